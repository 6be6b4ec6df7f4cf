package com.cyvodex.ad

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.display.lock.DisplayLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import com.cyvodex.waterdrinking.Screens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val initializer = PremiumLibraryInitializer.create(app, "en")
    private var latest: PremiumState2? = null
    private val collector: Job = CoroutineScope(Dispatchers.Unconfined).launch {
        initializer.observePremiumState().collect { latest = it }
    }

    private fun stateWithOffers(): PremiumState2 {
        initializer.resume()
        assertTrue(Screens.waitFor { latest?.offers?.size == 3 })
        return latest!!
    }

    @After
    fun tearDown() {
        collector.cancel()
        AdCompanion.unlockGlobalAdDisplay(DisplayLock.PREMIUM_LOCK)
    }

    @Test
    fun offeredProductsComeFromTheBillingClientWithTheirPrices() {
        val offers = stateWithOffers().offers.map { it.discountInfo }

        // subscriptions first, then the one-time product, as the app asks for them
        assertEquals(listOf("P1M", "P1Y", "drinkwater_lifetime"), offers.map { it.productId })
        assertEquals(listOf("$4.99", "$19.99", "$29.99"), offers.map { it.formattedPrice })
        assertEquals(listOf(4_990_000L, 19_990_000L, 29_990_000L), offers.map { it.priceAmountMicros })
        assertEquals("catalogue-P1Y", offers[1].offerToken)
    }

    @Test
    fun premiumIsNotActiveWhileTheBillingClientAnswersUnpaid() {
        val state = stateWithOffers()

        assertFalse(state.isPremiumActive())
        assertEquals(false, PremiumStateUtils.isPremium(state))
        assertNull(state.premiumInfo())
    }

    @Test
    fun aPurchaseFlowEndsWithoutAPurchase() {
        val heard = mutableListOf<String>()
        PurchaseManager.setListener(object : PurchaseListener {
            override fun onPurchase(purchaseToken: String, signature: String, payload: String?, sku: String) {
                heard += sku
            }
        })
        val lifetime = stateWithOffers().offers.last().discountInfo
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        initializer.startPurchase(activity, lifetime)
        ShadowLooper.idleMainLooper()

        assertTrue(heard.isEmpty())
        assertFalse(latest!!.isPremiumActive())
    }

    @Test
    fun premiumWatcherKeepsAdsUnlockedWhileNotPremium() {
        AdCompanion.lockGlobalAdDisplay(DisplayLock.PREMIUM_LOCK)

        val watcher = PremiumWatcher(initializer)

        assertTrue(Screens.waitFor { !AdCompanion.isLocked(DisplayLock.PREMIUM_LOCK) })
        assertFalse(watcher.isPremium())
    }

    @Test
    fun premiumWatcherLocksAdsWhenAPaidStateIsSeen() {
        // a test-side premium source: the billing client answers unpaid, so the owned product is set here
        val lifetime = stateWithOffers().offers.last().discountInfo
        val paidSource = Mockito.mock(PremiumLibraryInitializer::class.java)
        Mockito.`when`(paidSource.observePremiumState()).thenReturn(flowOf(PremiumState2(inAppPurchases = listOf(lifetime))))

        val watcher = PremiumWatcher(paidSource)

        assertTrue(Screens.waitFor { AdCompanion.isLocked(DisplayLock.PREMIUM_LOCK) })
        assertTrue(watcher.isPremium())
        assertEquals("drinkwater_lifetime", watcher.getPremiumStatusFlow().value?.premiumInfo()?.ownedProduct?.productId)
    }
}
