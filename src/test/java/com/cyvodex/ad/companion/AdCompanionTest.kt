package com.cyvodex.ad.companion

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.display.AdLoadingCallback
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.lock.DisplayLock
import com.cyvodex.ad.companion.display.presenters.DisplayAdPresenter
import com.cyvodex.ad.companion.display.presenters.FallbackDisplayAdPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AdCompanionTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun waitFor(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return condition()
    }

    @Before
    fun initialize() {
        // as WaterApplication does: no debug, no consent
        AdCompanion.initialize(app, false, false)
    }

    @Test
    fun initializeFetchesTheConfigurationFromTheStandIn() {
        // the remote config stand-in answers without a server; the companion then counts as initialized
        assertTrue(waitFor { AdCompanion.isInitialized.value })
        assertTrue(AdCompanion.isZoneEnabled("home_page"))
    }

    @Test
    fun premiumLockStopsAPresenterAndUnlockStartsItAgain() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val presenter = DisplayAdPresenter("home_page", DisplayAdContainer(activity), activity)
        assertTrue(presenter.isPresenterStarted)

        AdCompanion.lockGlobalAdDisplay(DisplayLock.PREMIUM_LOCK)
        assertTrue(AdCompanion.isLocked(DisplayLock.PREMIUM_LOCK))
        assertFalse(presenter.isPresenterStarted)
        // already locked: a second lock changes nothing
        assertFalse(presenter.lockAdDisplay(DisplayLock.PREMIUM_LOCK))

        AdCompanion.unlockGlobalAdDisplay(DisplayLock.PREMIUM_LOCK)
        assertFalse(AdCompanion.isLocked(DisplayLock.PREMIUM_LOCK))
        assertTrue(presenter.isPresenterStarted)
    }

    @Test
    fun zoneWhoseProvidersAreMissingShowsTheLoadingFailedView() {
        AdCompanion.overrideConfigurationValues(mapOf("adc_zone_history_day_native" to """{"order": "smart_banner;applovin_banner"}"""))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val container = DisplayAdContainer(activity)
        val callback = object : AdLoadingCallback {
            override fun getLoadingView(isAppInstall: Boolean, parent: ViewGroup): View = TextView(parent.context).apply { text = "loading" }
            override fun getLoadingFailedView(parent: ViewGroup): View = TextView(parent.context).apply { text = "failed" }
        }
        FallbackDisplayAdPresenter("history_day_native", container, activity, callback)

        // neither provider is in the build: both fail, and the stack ends in the fallback view
        assertTrue(waitFor { container.childCount == 1 })
        assertEquals("failed", (container.getChildAt(0) as TextView).text)
    }
}
