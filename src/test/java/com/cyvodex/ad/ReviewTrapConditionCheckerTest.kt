/*
 * Runs ReviewTrapConditionChecker over an in-memory database from InMemoryDatabaseFixture and
 * watches ReviewTrapConfig's state stream to see when the review prompt becomes due. drinkOn and
 * goalOn write drink and daily-target rows dated relative to today. settle pumps the main looper
 * so the database observations, the trigger store and the checker's coroutines on Dispatchers.Main
 * can propagate. The trigger sequence from ReviewTrapTriggersInitializer is registered before the
 * checker starts. The tests show that a second day with drinks makes the prompt due, and that
 * after a declined answer it waits for five more reached goals.
 */
package com.cyvodex.ad

import android.os.Looper
import androidx.startup.AppInitializer
import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.domain.utils.enums.WeatherType
import com.cyvodex.waterdrinking.InMemoryDatabaseFixture
import com.cyvodex.waterdrinking.utils.initializers.ReviewTrapTriggersInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class ReviewTrapConditionCheckerTest : InMemoryDatabaseFixture("review_trap_test") {
    private val targets = DailyTargetHistoryRepository(db.dailyTargetHistoryDao(), DailyTargetHistoryMapper())

    /**
     * daysAgo counts back from now, so 0 is today and 1 is yesterday; each call stores one 8 fl oz
     * water drink in imperial units.
     */
    private fun drinkOn(daysAgo: Int) {
        val date = GregorianCalendar().apply { add(Calendar.DAY_OF_YEAR, -daysAgo) }
        history.insert(DrinkRecordMapper.toRecord(DrinkEntry(0, 8.0, 1.0, 0, "#2196F5", date, "WATER", 1L), UnitSystem.IMPERIAL))
    }

    /** Lets the database, the trigger store and the main thread work until [done] or a time limit. */
    private fun settle(done: () -> Boolean = { false }) {
        // Runs at most 100 rounds of 20 ms, about 2 s. With the default condition it always runs
        // the full limit, which gives a late true state time to show before a false is asserted.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    /** The checker as the app starts it, over this test's tables and preferences. */
    private fun startChecker() = ReviewTrapConditionChecker(
        GetDailyGoalsAchievedCountUseCase(ObserveTargetStreakAndCompletionUseCase(targets, history)),
        GetDaysWithDrinksCountUseCase(GetAllDrinkHistoriesUseCase(history, prefs)),
        TriggersIncrementManager(context),
        UserDataRepository(prefs),
        CoroutineScope(Dispatchers.Main)
    ).start()

    @Test
    fun theReviewIsAskedForOnTheSecondDayOfUseNotOnTheFirst() {
        // As the manifest's startup provider does on a device: registers the review trap's trigger sequence.
        AppInitializer.getInstance(context).initializeComponent(ReviewTrapTriggersInitializer::class.java)
        // test() records every emitted state, so last() is the current one.
        val state = ReviewTrapConfig.observeState().test()
        startChecker()

        // Two drinks on the same day count as a single day with drinks, so after settling the
        // prompt is still not due.
        drinkOn(daysAgo = 1)
        drinkOn(daysAgo = 1)
        settle()
        assertFalse(state.values().last())

        // A drink today makes the second distinct day, which must turn the state true.
        drinkOn(daysAgo = 0)
        settle { state.values().last() }
        assertTrue(state.values().last())
    }

    @Test
    fun afterTheFirstAnswerTheReviewComesBackAtFiveMoreDailyGoalsNotAtFour() {
        val trap = AppInitializer.getInstance(context).initializeComponent(ReviewTrapTriggersInitializer::class.java)
        val state = ReviewTrapConfig.observeState().test()
        startChecker()
        // An 8 fl oz goal each day reached with one 8 fl oz drink.
        fun goalOn(daysAgo: Int) {
            // Each day gets a target of 8.0 fl oz, which the single 8 fl oz drink from drinkOn
            // reaches exactly.
            targets.insert(DailyTargetHistory(0, 8.0, UnitSystem.IMPERIAL, GregorianCalendar().apply { add(Calendar.DAY_OF_YEAR, -daysAgo) }, WeatherType.NORMAL, LifestyleType.NORMAL))
            drinkOn(daysAgo)
        }

        // Two consecutive days with drinks already make the prompt due, as in the first test.
        goalOn(10); goalOn(9)
        settle()
        assertTrue(state.values().last())
        // Declining must reset the state to false before counting starts again.
        trap.dismiss(ReviewTrapEvent.DECLINED)
        settle()
        assertFalse(state.values().last())

        // Four more reached goals, on days 8 to 5, must not bring the prompt back.
        for (daysAgo in 8 downTo 5) goalOn(daysAgo)
        settle()
        assertFalse(state.values().last())

        // The fifth goal after the answer, four days ago, brings it back.
        goalOn(4)
        settle { state.values().last() }
        assertTrue(state.values().last())
    }
}
