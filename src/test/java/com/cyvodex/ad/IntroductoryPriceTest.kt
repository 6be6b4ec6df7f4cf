/*
 * Drives the introductory paywall dialog under Robolectric in two remote-config states. With
 * paywall version "1", it checks the three plans, the preselected yearly row and that a purchase
 * leaves the user without premium. With no version, it checks that the dialog closes itself and
 * clears the stored intro-paywall flag. Each test shows the fragment over a host activity through
 * showPaywall. tearDown empties the server values and refreshes so no version carries into the
 * next test.
 */
package com.cyvodex.ad

import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.helpustranslate.HelpUsTranslateActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.cyvodex.waterdrinking.Screens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class IntroductoryPriceTest {

    @After
    fun tearDown() {
        // Clearing the map alone would leave the last activated values in place; the refresh on
        // the next line fetches and activates the empty set.
        FirebaseRemoteConfig.serverValues.clear()
        RemoteConfigManager().refresh()
    }

    private fun showPaywall(): FragmentActivity {
        val activity = Robolectric.buildActivity(HelpUsTranslateActivity::class.java).setup().get()
        IntroductoryPriceFragment.newInstance().show(activity.supportFragmentManager, IntroductoryPriceFragment.TAG)
        // Idling runs the pending fragment transaction, so the fragment is attached and has a view
        // by the time the caller looks it up by TAG.
        ShadowLooper.idleMainLooper()
        return activity
    }

    /**
     * Reads a TextView's text as a String; an id missing from this view makes the call fail
     * instead of returning a default.
     */
    private fun View.texts(id: Int) = (findViewById<TextView>(id)).text.toString()

    @Test
    fun theIntroductoryPaywallShowsTheCatalogueOfferAndBuyingLeavesItUnpaid() {
        // the remote config's paywall version 1: the subscription variant
        FirebaseRemoteConfig.serverValues[IntroductoryPriceViewModel.VERSION_KEY] = "1"
        // The version is activated before the paywall is shown, so it is already in place when the
        // fragment starts.
        RemoteConfigManager().refresh()
        val activity = showPaywall()
        val fragment = activity.supportFragmentManager.findFragmentByTag(IntroductoryPriceFragment.TAG) as IntroductoryPriceFragment
        val root = fragment.requireView()
        val list = root.findViewById<RecyclerView>(R.id.h)

        // The plan list fills asynchronously; waitFor polls until the adapter holds all three
        // plans and returns false if it never does.
        assertTrue(Screens.waitFor { list.adapter!!.itemCount == 3 })
        // Robolectric gives the list no real layout pass; measuring and laying it out at 1080x1920
        // makes it bind its rows, so findViewHolderForAdapterPosition below returns non-null
        // holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        assertEquals("Try Premium", root.texts(R.id.f))
        val rows = (0 until 3).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("Monthly", "Yearly", "Lifetime"), rows.map { it.texts(R.id.n8) })
        // the yearly plan is picked first, and the buy button shows once the products are there
        assertEquals(listOf(false, true, false), rows.map { it.findViewById<android.widget.CheckBox>(R.id.d8).isChecked })
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.b).visibility)

        // buying: the billing client answers unpaid, so the purchase ends without premium and the paywall stays
        root.findViewById<View>(R.id.b).performClick()
        // The purchase answer arrives asynchronously; twenty rounds of idling with 10 ms sleeps
        // give it about 200 ms to settle before the checks.
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(IntroductoryPriceFragment.TAG))
        assertFalse(fragment.premiumWatcher.isPremium())
    }

    @Test
    fun withoutAPaywallVersionTheLoadingVariantClosesAndMarksTheIntroPaywallShown() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
        // commit writes synchronously, so the flag is stored before the fragment is created.
        preferences.edit().putBoolean("INTRO_PAYWALL_NEEDED", true).commit()

        val activity = showPaywall()

        // With no version set, the dialog has already dismissed itself by the time setup and
        // idling return.
        assertNull(activity.supportFragmentManager.findFragmentByTag(IntroductoryPriceFragment.TAG))
        // Clearing the flag may happen later, so it is polled; the default of true makes a missing
        // key count as still needed.
        assertTrue(Screens.waitFor { !preferences.getBoolean("INTRO_PAYWALL_NEEDED", true) })
    }
}
