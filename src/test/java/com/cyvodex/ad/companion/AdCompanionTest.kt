/*
 * Initializes AdCompanion from remote-config server values and checks how ad zones reach the
 * screen. The statistics zone places a visible AppLovin banner with the configured ad unit in
 * StatisticsActivity's container. The premium lock holds that banner back until it is lifted. A
 * zone whose providers all fail ends in the callback's failure view. The @Before step sets the
 * zone and ad-unit values before initialize, so the first fetch already carries them.
 */
package com.cyvodex.ad.companion

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.applovin.mediation.ads.MaxAdView
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.display.AdLoadingCallback
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.lock.DisplayLock
import com.cyvodex.ad.companion.display.presenters.FallbackDisplayAdPresenter
import com.cyvodex.waterdrinking.databinding.LayoutStatisticsContainerBinding
import com.cyvodex.waterdrinking.ui.components.statistics.container.StatisticsActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.cyvodex.waterdrinking.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdCompanionTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun initialize() {
        // the statistics zone shows an AppLovin banner of its own ad unit
        FirebaseRemoteConfig.serverValues["adc_zone_statistics"] = """{"order": "al_banner"}"""
        FirebaseRemoteConfig.serverValues["adc_init_applovin"] = """{"bannerAdUnits": {"statistics": "statistics-banner"}}"""
        // as WaterApplication does: no debug, no consent
        AdCompanion.initialize(app, false, false)
    }

    @Test
    fun initializeFetchesTheConfigurationFromTheStandIn() {
        // the remote config stand-in answers without a server; the companion then counts as initialized
        assertTrue(Screens.waitFor { AdCompanion.isInitialized.value })
        assertTrue(AdCompanion.isZoneEnabled("home_page"))
    }

    private fun statisticsBannerContainer(): ViewGroup {
        // Waits until the fetched configuration has filled the statistics zone's ad stack before
        // the activity is started.
        assertTrue(Screens.waitFor { AdCompanion.configuration.getZone("statistics").getAdStack().isNotEmpty() })
        val activity = Robolectric.buildActivity(StatisticsActivity::class.java).setup().get()
        // The container is reached through the statistics view's binding, cast to its concrete
        // layout binding.
        return (activity.statisticsContainerMvvmView.binding as LayoutStatisticsContainerBinding).statisticsBannerAdContainer
    }

    /**
     * Returns the single visible MaxAdView child, or null when there is none or more than one.
     */
    private fun ViewGroup.shownBanner(): View? =
        (0 until childCount).map { getChildAt(it) }.singleOrNull { it is MaxAdView && it.visibility == View.VISIBLE }

    @Test
    fun aConfiguredStatisticsZoneShowsTheAppLovinBannerInItsContainer() {
        val container = statisticsBannerContainer()

        assertTrue(Screens.waitFor { container.shownBanner() != null })
        // The ad unit must be the one mapped to "statistics" under bannerAdUnits in the init
        // value.
        assertEquals("statistics-banner", (container.shownBanner() as MaxAdView).adUnitId)
    }

    @Test
    fun withThePremiumLockOnTheZoneShowsNoBannerUntilItIsLifted() {
        // what PremiumWatcher does while premium is active
        AdCompanion.lockGlobalAdDisplay(DisplayLock.PREMIUM_LOCK)
        val container = statisticsBannerContainer()

        // waitFor returns false only after its time limit, so this passes only if no banner shows
        // during the whole wait.
        assertFalse(Screens.waitFor { container.shownBanner() != null })
        AdCompanion.unlockGlobalAdDisplay(DisplayLock.PREMIUM_LOCK)
        assertTrue(Screens.waitFor { container.shownBanner() != null })
    }

    @Test
    fun zoneWhoseProvidersAreMissingShowsTheLoadingFailedView() {
        // Overriding sets the zone's order directly: two providers separated by ";", tried in
        // turn.
        AdCompanion.overrideConfigurationValues(mapOf("adc_zone_history_day_native" to """{"order": "smart_banner;applovin_banner"}"""))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val container = DisplayAdContainer(activity)
        val callback = object : AdLoadingCallback {
            // Distinct texts let the test tell the loading view from the failure view.
            override fun getLoadingView(isAppInstall: Boolean, parent: ViewGroup): View = TextView(parent.context).apply { text = "loading" }
            override fun getLoadingFailedView(parent: ViewGroup): View = TextView(parent.context).apply { text = "failed" }
        }
        // The presenter starts loading when constructed, so the instance does not need to be kept.
        FallbackDisplayAdPresenter("history_day_native", container, activity, callback)

        // smart's module is not in the build and "applovin_banner" names no ad type (AppLovin's banner is
        // "al_banner"): both fail, and the stack ends in the fallback view
        assertTrue(Screens.waitFor { container.childCount == 1 })
        // A single child reading "failed" means the loading view was replaced by the fallback
        // view.
        assertEquals("failed", (container.getChildAt(0) as TextView).text)
    }
}
