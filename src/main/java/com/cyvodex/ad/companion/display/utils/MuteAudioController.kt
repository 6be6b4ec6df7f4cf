/*
 * Saves the music stream volume and sets that stream to zero, then writes the saved value back.
 * Restoring does nothing unless a mute saved a volume first.
 */
package com.cyvodex.ad.companion.display.utils

import android.app.Application
import android.content.Context
import android.media.AudioManager

/**
 * Mutes media while an interstitial plays and gives the volume back after it.
 */
class MuteAudioController(application: Application) {
    private val audioManager = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    private var cachedVolume: Int? = null

    fun muteInterstitialAndCacheVolume() {
        val manager = audioManager ?: return
        // Only the first mute saves the volume, so muting twice keeps the original level: a volume
        // of 7 is saved, a second mute sees 0 but leaves 7 saved, and restore sets 7.
        if (cachedVolume == null) cachedVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC)
        manager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
    }

    fun restorePreInterstitialVolume() {
        val volume = cachedVolume ?: return
        audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
        cachedVolume = null
    }
}
