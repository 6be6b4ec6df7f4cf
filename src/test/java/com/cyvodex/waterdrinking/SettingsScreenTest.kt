/*
 * Drives the settings and user-profile screens under Robolectric and checks what their controls
 * store or show. Before each test, RxJava's io and computation schedulers are swapped for the
 * trampoline, so work the screens hand to them runs on the calling thread. The main looper is then
 * drained with idle() before each assertion. Two tests write to the default shared preferences
 * through UserSettingsRepository before building the activity, so the screen finds those values at
 * setup.
 */
package com.cyvodex.waterdrinking

import android.os.Looper
import android.preference.PreferenceManager
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.ad.SettingsFragment
import com.cyvodex.ad.UnitSystem
import com.cyvodex.ad.UserSettingsRepository
import com.cyvodex.waterdrinking.ui.components.settings.SettingsActivity
import com.cyvodex.waterdrinking.ui.components.userprofile.UserProfileActivity
import com.f2prateek.rx.preferences2.RxSharedPreferences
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

    /**
     * The schedulers are replaced before any activity is built, so Rx chains subscribed on io or
     * computation finish synchronously instead of after the assertions have read their values.
     */
    @Before
    fun rxNow() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
    }

    /**
     * Restores the default scheduler handlers so the trampoline override does not leak into other
     * tests run in the same process.
     */
    @After
    fun reset() = RxJavaPlugins.reset()

    /**
     * Runs every task queued on the main looper, including posts made by click handlers and
     * pending fragment transactions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Keeps only the digit characters and parses them, so "2,150 ml" gives 2150. Separators and
     * units are dropped, and a text with no digit makes toInt throw.
     */
    private fun digits(view: TextView) = view.text.toString().filter { it.isDigit() }.toInt()

    @Test
    fun choosingImperialInTheUnitSpinnerStoresIt() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idle()
        activity.onUserInteraction()

        // Position 1 of the unit spinner must map to imperial. The stored system is read back
        // through the view model's observable rather than from the view.
        activity.findViewById<Spinner>(R.id.unit_spinner).setSelection(1)
        idle()

        assertEquals(UnitSystem.IMPERIAL, activity.viewModel.getUserMeasurementSystem().blockingFirst())
    }

    @Test
    fun theSeventhTapOnTheVersionOpensTheHiddenSettings() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val version = activity.findViewById<TextView>(R.id.version_label)
        // Six clicks must leave fragment_container empty. Only the seventh click below must place
        // a SettingsFragment there.
        repeat(6) { version.performClick() }
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) == null)

        version.performClick()
        idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is SettingsFragment)
    }

    @Test
    fun aDailyVolumeInTheThousandsIsShownWithoutGroupingAndKeptOnConfirm() {
        // Uses the same default shared preferences the activity reads, and is written before the
        // activity is built, so imperial units and a custom volume of 1500 are in place at setup.
        val prefs = UserSettingsRepository(RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())))
        prefs.setMeasurementSystem(UnitSystem.IMPERIAL)
        prefs.setCustomVolume(1500f)
        val activity = Robolectric.buildActivity(UserProfileActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.volume_value).performClick()
        idle()
        // The dialog fragment is looked up by its tag once the click's transaction has run on the
        // idled looper. requireDialog throws if the fragment holds no dialog.
        val dialog = (activity.supportFragmentManager.findFragmentByTag("SET_VALUE_OTHER_DIALOG") as DialogFragment).requireDialog()

        // 1500 must appear as "1500", with no grouping separator such as "1,500". Confirming must
        // then store 1500 back within 0.01.
        assertEquals("1500", dialog.findViewById<EditText>(R.id.setValueInput).text.toString())
        dialog.findViewById<TextView>(R.id.setValueConfirm).performClick()
        idle()
        assertEquals(1500f, prefs.observeCustomVolume().blockingFirst(), 0.01f)
    }

    @Test
    fun thePregnantAndBreastfeedingSwitchesRaiseTheDailyTargetByTheirShownPresets() {
        UserSettingsRepository(RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())))
            .setMeasurementSystem(UnitSystem.METRIC)
        val activity = Robolectric.buildActivity(UserProfileActivity::class.java).setup().get()
        // Gender 0 with both switches off gives the baseline target. Each switch click must then
        // raise the shown target by the value shown in its preset field.
        activity.viewModel.setGender(0)
        activity.viewModel.setPregnant(false)
        activity.viewModel.setBreastfeeding(false)
        idle()
        val target = activity.findViewById<TextView>(R.id.daily_target_value)
        val before = digits(target)

        activity.findViewById<SwitchCompat>(R.id.pregnant_switch).performClick()
        idle()
        val pregnant = digits(target)
        // For example, if the target reads 2000 before and 2300 after the pregnant switch,
        // large_preset_value must read 300. The delta of 1.0 allows for rounding in the shown
        // values.
        assertEquals(digits(activity.findViewById(R.id.large_preset_value)).toDouble(), (pregnant - before).toDouble(), 1.0)

        activity.findViewById<SwitchCompat>(R.id.breastfeeding_switch).performClick()
        idle()
        // The breastfeeding raise is measured from the target with the pregnant switch already on,
        // so the two raises must add up and be compared against the small preset.
        assertEquals(digits(activity.findViewById(R.id.small_preset_value)).toDouble(), (digits(target) - pregnant).toDouble(), 1.0)
    }
}
