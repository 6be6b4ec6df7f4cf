package com.cyvodex.waterdrinking

import android.os.Looper
import android.widget.Spinner
import android.widget.TextView
import com.cyvodex.ad.SettingsFragment
import com.cyvodex.ad.UnitSystem
import com.cyvodex.waterdrinking.ui.components.settings.SettingsActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    @Before
    fun rxNow() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() = RxJavaPlugins.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun choosingImperialInTheUnitSpinnerStoresIt() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idle()
        activity.onUserInteraction()

        activity.findViewById<Spinner>(R.id.unit_spinner).setSelection(1)
        idle()

        assertEquals(UnitSystem.IMPERIAL, activity.viewModel.getUserMeasurementSystem().blockingFirst())
    }

    @Test
    fun theSeventhTapOnTheVersionOpensTheHiddenSettings() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val version = activity.findViewById<TextView>(R.id.version_label)
        repeat(6) { version.performClick() }
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) == null)

        version.performClick()
        idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is SettingsFragment)
    }
}
