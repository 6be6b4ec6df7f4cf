/*
 * Builds ManualDailyTargetViewModel from real use cases over an in-memory database and a private
 * preferences file. The test saves a manual target, then saves the default value back. Setup swaps
 * the io scheduler for trampoline, so io work runs on the calling thread and blockingFirst returns
 * without waiting.
 */
package com.cyvodex.ad

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.data.database.WaterDatabase
import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.domain.utils.enums.WeatherType
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.GregorianCalendar

/** The home screen's manual daily target over a database holding today's target. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Main-thread queries are allowed because, with trampoline, the queries run on the test
     * thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, WaterDatabase::class.java).allowMainThreadQueries().build()
    private val rxPrefs = RxSharedPreferences.create(context.getSharedPreferences("home_test", Context.MODE_PRIVATE))
    private val prefs: PreferenceStore = UserSettingsRepository(rxPrefs)
    private val targets: DailyTargetHistoryStore = DailyTargetHistoryRepository(db.dailyTargetHistoryDao(), DailyTargetHistoryMapper())
    private val targetRepository = DailyTargetRepositoryImpl(prefs, DefaultDailyTargetStrategy())
    private val unit = GetUnitOfDrinkUseCase(prefs)
    private val targetHistoryByDate = GetDailyTargetHistoryByDateUseCase(targets)
    private val badges = UpdateEventBadgeProgressUseCase(BadgeRepositoryImpl(db.badgeDao(), BadgeMapper(), db.badgeProgressDao(), BadgeProgressMapper(), BadgeWithProgressMapper(BadgeMapper())))

    @Before
    fun seed() {
        // Set before anything subscribes, and reset in close so that later tests get the real io
        // scheduler.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        prefs.setMeasurementSystem(UnitSystem.METRIC)
        // Today's target of 67.6 in metric becomes the history entry the view model loads.
        targets.insert(DailyTargetHistory(0, 67.6, UnitSystem.METRIC, GregorianCalendar(), WeatherType.NORMAL, LifestyleType.NORMAL))
    }

    @After
    fun close() {
        RxJavaPlugins.reset()
        db.close()
    }

    @Test
    fun aManualTargetReplacesTheDefaultAndTheDefaultClearsIt() {
        val manual = ObserveManualDailyTargetUseCase(targetRepository, prefs)
        val viewModel = ManualDailyTargetViewModel(
            unit, ObserveDefaultDailyTargetUseCase(targetRepository, prefs), SetManualDailyTargetUseCase(prefs),
            targetHistoryByDate, manual, ResetAllDailyTargetModifiersUseCase(targetRepository),
            badges, EventLoggerImpl(AnalyticsTracker(context as Application))
        )
        val targets = viewModel.observeDailyTargets().blockingFirst()
        // The loaded history entry is set as the previous active target before any save.
        viewModel.setPreviousActiveDailyTarget(targets.dailyTargetHistory)

        // Saves the amount at index 10 against today's default value, in ML.
        viewModel.saveManualTarget(viewModel.indexToAmount(10).toDouble(), targets.defaultDailyTarget.displayValue, "ML")

        val saved = viewModel.observeDailyTargets().blockingFirst()
        // The active target becomes the manual amount, 1150 give or take 1.
        assertEquals(1150.0, saved.activeDailyTarget.displayValue, 1.0)

        viewModel.saveManualTarget(targets.defaultDailyTarget.displayValue, targets.defaultDailyTarget.displayValue, "ML")
        // Saving the default value as the manual target clears it, leaving a stored manual value
        // of 0.0.
        assertEquals(0.0, manual.execute().blockingFirst().value, 0.0)
    }
}
