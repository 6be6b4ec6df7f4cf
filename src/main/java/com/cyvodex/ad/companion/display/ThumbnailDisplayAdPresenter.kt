/*
 * Loads and shows one 180 by 180 thumbnail ad at a screen position that the companion's thumbnail
 * config gives in percent, and takes part in a shared display lock with other presenters.
 * setupThumbnail runs the init step before the load step, because loading goes through the ad
 * object that init creates. showThumbnail claims the global lock with type 256. It then shows a
 * loaded ad at once; otherwise it keeps the activity and observes its lifecycle until ON_PAUSE.
 * lockAdDisplay and unlockAdDisplay take lock changes for other types and start a new load once
 * the local lock reads free.
 */
package com.cyvodex.ad.companion.display

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.ogury.ed.OguryThumbnailAd
import com.ogury.ed.OguryThumbnailAdCallback

import io.presage.Presage
import io.presage.common.AdConfig

import unnamed.AdDisplayLock

@Keep
class ThumbnailDisplayAdPresenter(val context: Context) : LifecycleObserver, LockablePresenter {

    companion object {
        private const val MAX_WIDTH = 180
        private const val MAX_HEIGHT = 180
    }


    var adCompanion: AdCompanion = AdCompanion


    /**
     * Every load and show path is skipped while this lock reports locked.
     */
    private val displayLock = AdDisplayLock(256)
    private var thumbnailAd: OguryThumbnailAd? = null
    private var forceLoad: Boolean = false
    private var adClose: Boolean = false
    private var enabled: Boolean = true
    private var positionX: Int = 0
    private var positionY: Int = 0
    private var activity: Activity? = null

    /**
     * Converts pixels to dp by dividing by the screen density, e.g. 540 px at density 3.0 gives
     * 180 dp.
     */
    private fun dpFromPx(context: Context, f: Float): Float {
        return f / context.resources.displayMetrics.density
    }

    private fun initThumbailAd() {
        // Registration runs before the config check, so it happens even when the thumbnail is
        // missing or disabled.
        registerToGlobalLock()
        val thumbnailConfig = adCompanion.getAdConfig().getThumbnailConfig()
        // With no config or with thumbnails disabled, thumbnailAd stays null, so later loads do
        // nothing and showThumbnail returns early.
        if (thumbnailConfig != null && adCompanion.getAdConfig().isThumbnailEnabled()) {
            enabled = adCompanion.getAdConfig().isThumbnailEnabled()
            positionX = thumbnailConfig.getPositionX()
            positionY = thumbnailConfig.getPositionY()
            val adConfig = AdConfig(thumbnailConfig.getAdUnitId())
            // The SDK is started with the asset key before the ad object is built from the ad unit
            // id.
            Presage.getInstance().start(thumbnailConfig.getAssetKey(), context)
            thumbnailAd = OguryThumbnailAd(context, adConfig)
            thumbnailAd?.setCallback(object : OguryThumbnailAdCallback() {
            })
        }
    }

    private fun loadThumbnailAd() {
        // Skipped while locked or disabled; a null ad makes the call a no-op through the safe
        // call.
        if (!(displayLock.isLocked) && enabled) {
            thumbnailAd?.load(MAX_WIDTH,
                    MAX_HEIGHT)
        }
    }

    fun setupThumbnail() {
        initThumbailAd()
        loadThumbnailAd()
    }

    private fun registerToGlobalLock() {
        adCompanion.registerPresenterToGlobalLock(this)
    }

    private fun showAd(activity: Activity) {
        val displayMetrics = DisplayMetrics()
        activity.windowManager
                .defaultDisplay.getMetrics(displayMetrics)
        var x = 0
        var y = 0
        // Positions are percentages of the screen, centred on the thumbnail
        if (positionX != 0) {
            // Example: width 1080 px, density 3.0 and positionX 50 give 540 px, then 180 dp, minus
            // 90 (half of MAX_WIDTH in integer division), so x = 90. A position of 0 leaves the
            // coordinate at 0 without the half-size shift.
            x = (dpFromPx(context,
                    displayMetrics.widthPixels.toFloat() * (positionX.toFloat() / 100)) - MAX_WIDTH / 2).toInt()
        }
        if (positionY != 0) {
            y = (dpFromPx(context,
                    displayMetrics.heightPixels.toFloat() * (positionY.toFloat() / 100)) - MAX_HEIGHT / 2).toInt()
        }
        // showAd is called only from showThumbnail after its null check, so the assertion holds
        // there.
        thumbnailAd!!.show(activity, x, y)
    }

    fun showThumbnail(activity: Activity) {

        if (!(displayLock.isLocked) && enabled && thumbnailAd != null) {
            // The global lock is taken before the loaded check, so it is taken even when the ad is
            // not ready yet.
            adCompanion.lockGlobalAdDisplay(256)
            if (thumbnailAd!!.isLoaded) {
                showAd(activity)
            } else if (adClose) {
                adClose = false
                this.activity = activity
                ((this.activity as LifecycleOwner)).lifecycle.addObserver(this)
                forceLoad = true
                registerToGlobalLock()
                loadThumbnailAd()
            } else {
                this.activity = activity
                ((this.activity as LifecycleOwner)).lifecycle.addObserver(this)
                forceLoad = true
            }


        }
    }

    private fun unregisterFromGlobalLock() {
        adCompanion.unregisterPresenterFromGlobalLock(this)
    }


    /**
     * Synchronized on this instance, so lock and unlock calls from different threads run one at a
     * time.
     */
    @Keep
    @Synchronized
    override fun lockAdDisplay(type: Int): Boolean {
        // The lock type this presenter places on global ad display is ignored here
        return when (type) {
            256 -> {
                false
            }
            else -> {
                // The result is whatever displayLock.lock reports; a load starts only if that call
                // succeeded and the local lock still reads unlocked afterwards.
                val locked = displayLock.lock(type)
                if (!displayLock.isLocked && locked) {
                    loadThumbnailAd()
                }
                locked
            }
        }
    }

    @Keep
    @Synchronized
    override fun unlockAdDisplay(type: Int): Boolean {
        return when (type) {
            256 -> {
                false
            }
            else -> {
                // Mirrors lockAdDisplay: a successful unlock that leaves the local lock free
                // starts a new load.
                val unlocked = displayLock.unlock(type)
                if (!displayLock.isLocked && unlocked) {
                    loadThumbnailAd()
                }
                unlocked
            }
        }
    }


    /**
     * Stops observing and drops the stored activity so the presenter holds no reference to a
     * paused activity; the observer is added only in showThumbnail, which also sets activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        (this.activity as LifecycleOwner).lifecycle.removeObserver(this)
        activity = null
    }

}
