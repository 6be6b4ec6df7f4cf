/*
 * Declares a view model contract with no implementation. Subclasses take progress updates for a
 * UnitSystem, decide whether a possibly null progress value is allowed, format items as text, and
 * stream items and progress-with-text pairs as Flowables.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import io.reactivex.Flowable;
import kotlin.Pair;

public abstract class ProgressViewModel extends ViewModel {

	public abstract void updateProgress(float newProgress, @NonNull UnitSystem executor);

	public abstract boolean isEnabledFor(@Nullable Float progress, @NonNull UnitSystem executor);

	@NonNull
	public abstract Flowable<UnitSystem> observeItems();

	@NonNull
	public abstract String formatItem(@NonNull UnitSystem planet);

	@NonNull
	public abstract Flowable<Pair<Float, String>> observeStatus();
}
