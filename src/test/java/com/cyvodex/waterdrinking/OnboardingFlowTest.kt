/*
 * Walks the onboarding flow under a UK locale and a paused main looper, with Firebase's static
 * getInstance returning a mock so the logged events can be captured. The first test answers every
 * step, then checks the stored answers and the goal against DefaultDailyTargetStrategy, and then
 * the move to home. The second test seeds today's target and sets a goal through the manual
 * dialog. Helpers find views in whichever step fragment is current and advance the looper after
 * every action.
 */
package com.cyvodex.waterdrinking.ui.components.onboarding

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.ad.DailyTargetHistory
import com.cyvodex.ad.DailyTargetHistoryMapper
import com.cyvodex.ad.DailyTargetHistoryRepository
import com.cyvodex.ad.DailyTargetRepositoryImpl
import com.cyvodex.ad.DefaultDailyTargetStrategy
import com.cyvodex.ad.ManualDailyTargetDialog
import com.cyvodex.ad.OnboardingLifestyleFragment
import com.cyvodex.ad.OnboardingSurveyFragment
import com.cyvodex.ad.OnboardingJumpInFragment
import com.cyvodex.ad.UnitConverter
import com.cyvodex.ad.UnitSystem
import com.cyvodex.ad.UserSettingsRepository
import com.cyvodex.ad.WeightFragment
import com.cyvodex.data.database.WaterDatabase
import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.domain.utils.enums.WeatherType
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.customSwitch.CyvodexLabeledSwitch
import com.cyvodex.waterdrinking.ui.components.home.HomeActivity
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentCaptor
import org.mockito.ArgumentMatchers.any
import org.mockito.ArgumentMatchers.eq
import org.mockito.MockedStatic
import org.mockito.Mockito.atLeastOnce
import org.mockito.Mockito.mock
import org.mockito.Mockito.mockStatic
import org.mockito.Mockito.verify
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.time.Duration
import java.util.GregorianCalendar
import kotlin.math.roundToInt

/**
 * With a paused looper, main-thread work runs only when idle or idleFor is called, which is why
 * each action is followed by one of them.
 */
@RunWith(RobolectricTestRunner::class)
// a metric locale: the app starts en_US users in imperial units, the steps below begin in kg and ml
@Config(qualifiers = "en-rGB")
@LooperMode(LooperMode.Mode.PAUSED)
class OnboardingFlowTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Reads the settings the onboarding writes to the default shared preferences.
     */
    private val prefs = UserSettingsRepository(RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(context)))
    private val firebase: FirebaseAnalytics = mock(FirebaseAnalytics::class.java)
    private lateinit var statics: MockedStatic<FirebaseAnalytics>
    private lateinit var activity: OnboardingActivity

    @Before
    fun setUp() {
        // the analytics SDK as the app gets it, so the logged onboarding events can be read
        statics = mockStatic(FirebaseAnalytics::class.java)
        // The static mock has to be in place before the activity is built, so that every
        // getInstance call made by the app returns firebase.
        statics.`when`<FirebaseAnalytics> { FirebaseAnalytics.getInstance(any()) }.thenReturn(firebase)
        activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        idle()
    }

    @After
    fun tearDown() = statics.close()

    /**
     * Advances the paused clock by 700 ms and runs every task that falls due within that time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))

    /** Lets the background work (preference writes, database reads) reach the screen. */
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // The deadline is checked before each wait, so the test fails with the name of the
            // thing it was waiting for.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            idle()
        }
    }

    /**
     * Returns whichever step is currently in the container; !! fails if no fragment is there.
     */
    private fun step(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.containerView)!!

    private fun <T : View> view(id: Int): T = step().requireView().findViewById(id)

    private fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    private fun events(name: String): List<Bundle> {
        val params = ArgumentCaptor.forClass(Bundle::class.java)
        // Verifies at least one logEvent with this name and captures the Bundles of all such
        // calls, in call order.
        verify(firebase, atLeastOnce()).logEvent(eq(name), params.capture())
        return params.allValues
    }

    @Test
    fun aUserGoesThroughAllStepsAndStartsWithTheComputedGoal() {
        click(R.id.startButton)
        // gender: female enables "next"
        click(R.id.optionTwoButton)
        assertTrue(view<View>(R.id.nextButton).isEnabled)
        click(R.id.nextButton)

        // weight: 500 kg is refused and the flow stays on the weight step
        assertTrue(step() is WeightFragment)
        val input = view<EditText>(R.id.z3)
        input.setText("500")
        idle()
        // The next button on the weight step stays disabled for 500, and the flow does not move
        // on.
        assertFalse(view<View>(R.id.q7).isEnabled)
        assertTrue(step() is WeightFragment)
        // 30 counts in kg but not in lbs
        input.setText("30")
        idle()
        assertTrue(view<View>(R.id.q7).isEnabled)
        // Turning the switch off switches the input to lbs, and 30 then no longer passes.
        view<CyvodexLabeledSwitch>(R.id.U5).switch.isChecked = false
        idle()
        assertFalse(view<View>(R.id.q7).isEnabled)
        input.setText("150")
        idle()
        click(R.id.q7)

        // lifestyle: "Active" from the sheet, breastfeeding on
        assertTrue(step() is OnboardingLifestyleFragment)
        click(R.id.lifestyleButton)
        // The sheet's children are taken to be TextViews; the one whose text starts with the
        // active label is chosen.
        val sheet = (step() as OnboardingLifestyleFragment).lifestyleBottomDialog.requireView() as android.view.ViewGroup
        (0 until sheet.childCount).map { sheet.getChildAt(it) as TextView }
            .first { it.text.startsWith(context.getString(R.string.lifestyle_active)) }
            .performClick()
        idle()
        click(R.id.plus700Button)
        click(R.id.nextButton)

        // survey: two reasons, each logged
        assertTrue(step() is OnboardingSurveyFragment)
        val list = view<RecyclerView>(R.id.surveyList)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        click(R.id.surveyButton)
        // Runs the work due within 2 s so that the survey's events are logged and the next step is
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The reasons are logged in the order they were tapped, positions 0 then 1.
        assertEquals(listOf("health", "mood"), events("onboarding_reason_choose").map { it.getString("reason") })

        // jump-in: the goal the daily-target rules give for 150 lbs, female, active, breastfeeding
        assertTrue(step() is OnboardingJumpInFragment)
        await("the answers stored") { prefs.observeWeight().blockingFirst() > 0f && prefs.observeBreastfeeding().blockingFirst() }
        // The weight was entered as 150 lbs but is stored in kg, compared within 0.01.
        assertEquals(UnitConverter.poundsToKg(150f), prefs.observeWeight().blockingFirst(), 0.01f)
        assertEquals(2, prefs.observeGender().blockingFirst())
        assertEquals(LifestyleType.ACTIVE, prefs.observeDailyPhysicalEffort().blockingFirst())
        assertEquals(UnitSystem.IMPERIAL, prefs.observeMeasurementSystem().blockingFirst())
        // The expected goal comes from the same strategy and the same answers; the text shows it
        // rounded to an Int and followed by " oz".
        val ounces = DefaultDailyTargetStrategy().calculateDailyTarget(
            DailyTargetRepositoryImpl.UserPreferencesData(WeatherType.NORMAL, LifestyleType.ACTIVE, false, true, 0f, 0f),
            DailyTargetRepositoryImpl.UserBioData(2, 0f, UnitConverter.poundsToKg(150f)),
            UnitSystem.IMPERIAL
        )
        val goal = view<TextView>(R.id.dailyGoalText)
        await("the goal") { goal.text.isNotEmpty() }
        assertEquals(context.getString(R.string.w5, "${ounces.roundToInt()} oz"), goal.text.toString())
        assertEquals(context.getString(R.string.R6), view<TextView>(R.id.targetButton).text.toString())

        // the target button ends the onboarding and opens home
        click(R.id.targetButton)
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The onboarding activity finishes as it starts home.
        assertTrue(activity.isFinishing)
        assertEquals("automatic", events("onboarding_step_goal_set").last().getString("goal_type"))
        await("onboarding marked done") { !prefs.observeOnboarding().blockingFirst() }
    }

    @Test
    fun theManualButtonSetsAManualGoal() {
        // the dialog starts from today's stored target
        val db = Room.databaseBuilder(context, WaterDatabase::class.java, WaterDatabase.DATABASE_NAME).build()
        // The target is inserted on an io thread, because this database does not allow main-thread
        // queries.
        Single.fromCallable {
            DailyTargetHistoryRepository(db.dailyTargetHistoryDao(), DailyTargetHistoryMapper())
                .insert(DailyTargetHistory(dailyTarget = 1500.0, userMeasurementSystem = UnitSystem.METRIC, date = GregorianCalendar(), weatherType = WeatherType.NORMAL, lifestyleType = LifestyleType.NORMAL))
        }.subscribeOn(Schedulers.io()).blockingGet()
        // Goes straight to the jump-in step, skipping the earlier steps.
        activity.showJumpInFragment()
        idle()

        click(R.id.manualTargetButton)
        val dialog = activity.supportFragmentManager.findFragmentByTag("ManualDailyTargetDialog") as ManualDailyTargetDialog
        val slider = dialog.requireView().findViewById<SeekBar>(R.id.targetSeekBar)
        // A max above 0 shows that the dialog has loaded its range of targets.
        await("the dialog's targets") { slider.max > 0 }
        // 650 ml and 50 ml steps: step 27 is 2000 ml
        slider.progress = 27
        assertEquals("2000 ml", dialog.requireView().findViewById<TextView>(R.id.targetValueText).text.toString())
        dialog.requireView().findViewById<View>(R.id.saveButton).performClick()
        idle()
        await("the manual goal stored") { prefs.observeManualDailyTarget().blockingFirst() > 0f }
        // The manual goal is stored in fl oz: the 2000 ml chosen is compared as toOz(2000).
        assertEquals(UnitConverter.toOz(2000.0).toFloat(), prefs.observeManualDailyTarget().blockingFirst(), 0.01f)
        db.close()

        click(R.id.targetButton)
        // The last goal event must now say "manual", and the target button still opens home.
        assertEquals("manual", events("onboarding_step_goal_set").last().getString("goal_type"))
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
