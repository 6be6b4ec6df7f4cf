/*
 * Kotlin single-argument lambda, shared through INSTANCE, that serves as the settings block passed
 * to remoteConfigSettings.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RemoteConfigSettingsInit extends Lambda implements Function1 {
    public static final RemoteConfigSettingsInit INSTANCE = new RemoteConfigSettingsInit();

    public RemoteConfigSettingsInit() {
        // Arity 1 matches the Function1 contract.
        super(1);
    }

    // Leaves the settings at their defaults.
    public final void configure(@NonNull FirebaseRemoteConfigSettings.Builder $this$remoteConfigSettings) {
        Intrinsics.checkNotNullParameter($this$remoteConfigSettings, "$this$remoteConfigSettings");
    }

    @Override
    public Object invoke(Object obj) {
        // The cast means an argument of any other type throws ClassCastException; the result is
        // always Unit.
        configure((FirebaseRemoteConfigSettings.Builder) obj);
        return Unit.INSTANCE;
    }
}
