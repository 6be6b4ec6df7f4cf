package com.cyvodex.ad.companion.base;

import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
public final class MuteController {
    @NonNull
    private final Context context;
    @Nullable
    private Integer lastVolume;

    public MuteController(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Keep
    public final void muteAndCacheVolume() {
        Object audioService = this.context.getSystemService("audio");
        AudioManager audioManager;
        if (audioService instanceof AudioManager) {
            audioManager = (AudioManager) audioService;
        } else {
            audioManager = null;
        }

        if (this.lastVolume != null) {
            // Already muted: keep the level cached before the first mute.
        } else if (audioManager != null) {
            // Stream 3 is the music stream. If the audio service is unavailable, 0 is cached, so a
            // later restore sets the volume to 0. A second call before a restore keeps the value
            // cached by the first call.
            this.lastVolume = Integer.valueOf(audioManager.getStreamVolume(3));
        } else {
            this.lastVolume = Integer.valueOf(0);
        }

        Object muteService = this.context.getSystemService("audio");
        AudioManager muteManager;
        if (muteService instanceof AudioManager) {
            muteManager = (AudioManager) muteService;
        } else {
            muteManager = null;
        }

        if (muteManager != null) {
            // Direction -100 is the mute adjustment. Flags 0 means no volume UI is shown.
            muteManager.adjustStreamVolume(3, -100, 0);
        }

    }

    @Keep
    public final void unmuteAndRestoreVolume() {
        AudioManager audioManager;
        // Nothing is restored until mute has run once. The cached value is cleared on restore, so
        // the next mute caches the level in effect then.
        if (this.lastVolume != null) {
            int volume = this.lastVolume.intValue();
            this.lastVolume = null;
            Object audioService = this.context.getSystemService("audio");
            if (audioService instanceof AudioManager) {
                audioManager = (AudioManager) audioService;
            } else {
                audioManager = null;
            }

            if (audioManager != null) {
                audioManager.setStreamVolume(3, volume, 0);
            }
        }

    }

    @NonNull
    public final Context getContext() {
        return this.context;
    }
}
