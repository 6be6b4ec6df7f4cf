/*
 * ConfigurationProvider that holds no values: every lookup returns null, observing a string gives
 * an empty flow, and fetching does nothing. Callers must supply their own defaults.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvodex.ad.companion.configuration.ConfigurationProvider;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class NoOpConfigurationProvider implements ConfigurationProvider {
    @Override
    public void fetchConfiguration(@NonNull Function0<Unit> function0) {
        // Only the argument is checked; the success callback is never invoked, so code that waits
        // for it to report a fetch will not continue.
        Intrinsics.checkNotNullParameter(function0, "successfullyFetched");
    }

    @Override
    @Nullable
    public Integer getInt(@NonNull String str) {
        Intrinsics.checkNotNullParameter(str, "key");
        // Null is returned for any non-null key, so callers cannot tell a missing key from an
        // unset one.
        return null;
    }

    @Override
    @Nullable
    public String getString(@NonNull String str) {
        Intrinsics.checkNotNullParameter(str, "key");
        return null;
    }

    @Override
    @NonNull
    public Flow<String> observeString(@NonNull String str) {
        Intrinsics.checkNotNullParameter(str, "key");
        return FlowKt.emptyFlow();
    }

    @Override
    public void overrideConfigurationValues(@NonNull Map<String, String> map) {
        // Override handling is delegated to the interface's default implementation rather than
        // stored here.
        ConfigurationProvider.DefaultImpls.overrideConfigurationValues(this, map);
    }
}
