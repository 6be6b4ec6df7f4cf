/*
 * Drives the premium paywall under Robolectric and checks that neither choosing a plan nor owning
 * an unverified purchase turns premium on. openPaywall builds the library initializer and a
 * PremiumWatcher from it before the activity is set up, so each test can read premium status
 * through that watcher afterwards. The tests poll with Screens.waitFor, then idle the main looper
 * so that posted view updates land before the assertions. Billing state lives in BillingClient's
 * shared lists, which tearDown clears together with the premium ad lock.
 */
package com.cyvodex.premium.ui

import android.app.Application
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.cyvodex.ad.PremiumLibraryInitializer
import com.cyvodex.ad.PremiumWatcher
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.display.lock.DisplayLock
import com.cyvodex.premium.core.R
import com.cyvodex.premium.ui.customViews.TitleCardView
import com.cyvodex.waterdrinking.Screens
import com.cyvodex.waterdrinking.ui.components.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * The watcher is assigned here, so any test that reads watcher must call this first. The
     * activity is then taken through create, start and resume by setup().
     */
    private fun openPaywall(): PremiumActivity {
        val initializer = PremiumLibraryInitializer.create(app, "en")
        watcher = PremiumWatcher(initializer)
        return Robolectric.buildActivity(PremiumActivity::class.java).setup().get()
    }

    /**
     * This is lateinit and only openPaywall sets it; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var watcher: PremiumWatcher

    /**
     * Gives the index of the child the products flipper currently shows, so the tests can compare
     * pages by number.
     */
    private fun PremiumActivity.page() = findViewById<ViewFlipper>(R.id.productsFlipper).displayedChild

    /**
     * Joins the card's type and value texts with one space, for example "Yearly" and "$19.99" give
     * "Yearly $19.99".
     */
    private fun TitleCardView.shown() = "${type_tv.text} ${value.text}"

    @After
    fun tearDown() {
        // ownedPurchases is static state that outlives a test, so a purchase added by one test
        // would otherwise be seen by the next.
        BillingClient.ownedPurchases.clear()
        // Unlocks the premium display lock so that a later test starts with ads unlocked.
        AdCompanion.unlockGlobalAdDisplay(DisplayLock.PREMIUM_LOCK)
    }

    @Test
    fun paywallListsTheCataloguePlansAndChoosingOneStartsThePurchaseFlowWhileStayingUnpaid() {
        val activity = openPaywall()

        assertTrue(Screens.waitFor { activity.page() == 2 })
        // Runs the main-thread work posted after the page switch, so the card texts are filled in
        // before they are read.
        ShadowLooper.idleMainLooper()
        val cards = listOf(R.id.productsOfferFirstCard, R.id.productsOfferSecondCard, R.id.productsOfferThirdCard)
            .map { activity.findViewById<TitleCardView>(it) }
        assertEquals(listOf("Monthly $4.99", "Yearly $19.99", "Lifetime $29.99"), cards.map { it.shown() })

        // The second card is the yearly one; the change button then starts the purchase for the
        // selected card.
        cards[1].performClick()
        activity.findViewById<TextView>(R.id.productsOfferChangeBtn).performClick()

        assertTrue(Screens.waitFor { BillingClient.launchedFlows.isNotEmpty() })
        // The newest launched flow must carry exactly one product, and its id "P1Y" ties it to the
        // yearly card picked above.
        assertEquals("P1Y", BillingClient.launchedFlows.last().productDetailsParamsList.single().productDetails!!.productId)
        ShadowLooper.idleMainLooper()
        assertEquals(2, activity.page())
        assertFalse(watcher.isPremium())
        assertFalse(AdCompanion.isLocked(DisplayLock.PREMIUM_LOCK))
    }

    @Test
    fun anOwnedButUnverifiedPurchaseLeavesPremiumOffOnThePaywallHomeAndAdLock() {
        // the billing stand-in reports the yearly subscription as owned; no verification passes it
        BillingClient.ownedPurchases += Purchase(listOf("P1Y"), "token-P1Y", "order-1", "signature", Purchase.PurchaseState.PURCHASED, true)

        val activity = openPaywall()

        // A non-null value means the watcher has settled a premium status, so the following
        // assertions read a decided state.
        assertTrue(Screens.waitFor { watcher.getPremiumStatusFlow().value != null })
        ShadowLooper.idleMainLooper()
        assertEquals(2, activity.page())
        assertFalse(watcher.isPremium())
        assertFalse(AdCompanion.isLocked(DisplayLock.PREMIUM_LOCK))

        // This marks onboarding as done, in the same way AppLauncher does for a returning user,
        // before home is opened.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ONBOARDING", false).commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // RxJava's test() subscribes a TestObserver that records every value, so the test can
        // check both the count and the content of the emissions.
        val homePremium = home.viewModel.observePremium().test()
        assertTrue(Screens.waitFor { homePremium.values().isNotEmpty() })
        // The list holds exactly one value, false, so home never reported premium at any point.
        assertEquals(listOf(false), homePremium.values())
        assertEquals(View.VISIBLE, home.displayAdPresenter.displayAdContainer.visibility)
    }
}
