/*
 * Keeps one lazily created holder around the default Firebase Remote Config instance and offers a
 * typed read of one key. Construction applies settings built by RemoteConfigSettingsInit through
 * setConfigSettingsAsync; callers reach the holder through COMPANION.getInstance, which creates it
 * on first use.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfigHolder {
    @NonNull
    public static final Companion COMPANION = new Companion();
    @NonNull
    public static final String PICTURES_SIZE_KEY = "BaitAdsPicturesSize";
    @Nullable
    public static RemoteConfigHolder instance;
    @NonNull
    public final FirebaseRemoteConfig remoteConfig = RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE);
    @NonNull
    public final FirebaseRemoteConfigSettings remoteConfigSettings = RemoteConfigKt.remoteConfigSettings(RemoteConfigSettingsInit.INSTANCE);

    public static final class Companion {
        private Companion() {
        }

        @NonNull
        public final RemoteConfigHolder getInstance() {
            // The first call stores a new holder in the static field; later calls return that same
            // object unless setStoredInstance replaced it.
            if (RemoteConfigHolder.getStoredInstance() == null) {
                RemoteConfigHolder.setStoredInstance(new RemoteConfigHolder());
            }
            RemoteConfigHolder holder = RemoteConfigHolder.getStoredInstance();
            Intrinsics.checkNotNull(holder);
            return holder;
        }
    }

    private RemoteConfigHolder() {
        // Settings are applied asynchronously, so this call can return before they take effect.
        this.remoteConfig.setConfigSettingsAsync(this.remoteConfigSettings);
    }

    public static final RemoteConfigHolder getStoredInstance() {
        return instance;
    }

    public static final void setStoredInstance(RemoteConfigHolder holder) {
        RemoteConfigHolder.instance = holder;
    }

    @NonNull
    public final FirebaseRemoteConfig getRemoteConfig() {
        return this.remoteConfig;
    }

    public final int getBaitAdsPicturesSize() {
        // Narrowing cast: a remote value of 3000000000 becomes -1294967296, and a missing key
        // reads as the Firebase default long, 0.
        return (int) this.remoteConfig.getLong(PICTURES_SIZE_KEY);
    }
}
