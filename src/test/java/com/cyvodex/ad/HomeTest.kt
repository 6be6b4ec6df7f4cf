package com.cyvodex.ad

import android.app.Application
import android.content.Context
import android.widget.FrameLayout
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit

/** The manual daily target of the home screen over a seeded database (the screen itself waits for HomeActivity). */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = Room.inMemoryDatabaseBuilder(context, WaterDatabase::class.java).allowMainThreadQueries().build()
    private val rxPrefs = RxSharedPreferences.create(context.getSharedPreferences("home_test", Context.MODE_PRIVATE))
    private val prefs: PreferenceStore = UserSettingsRepository(rxPrefs)
    private val history = DrinkHistoryRepository(db.drinkHistoryDao(), DrinkHistoryMapper())
    private val drinks = DrinkRepository(db.drinkDao(), DrinkMapper())
    private val targets: DailyTargetHistoryStore = DailyTargetHistoryRepository(db.dailyTargetHistoryDao(), DailyTargetHistoryMapper())
    private val targetRepository = DailyTargetRepositoryImpl(prefs, DefaultDailyTargetStrategy())
    private val byDate = GetDrinkHistoryByDateUseCase(history, prefs)
    private val unit = GetUnitOfDrinkUseCase(prefs)
    private val targetHistoryByDate = GetDailyTargetHistoryByDateUseCase(targets)
    private val withoutModifications = GetDailyTargetWithoutModificationsUseCase(targetRepository, prefs)
    private val notifications = NotificationPrefImpl(rxPrefs)
    private val challenges = ChallengesRepositoryImpl(db.challengeDao(), ChallengesMapper(), history, targets)

    @Before
    fun seed() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        prefs.setMeasurementSystem(UnitSystem.METRIC)
        InsertDefaultDataFromCSVUseCase(db.drinkTypeDao(), db.drinkDao())
            .execute(context.assets.open("drinkTypes.csv"), context.assets.open("drinks.csv"))
        // A returning user: the strip shows the cups drunk before, latest first.
        drinks.getAll().first().let { drinks.update(it.copy(lastDrinkingDate = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1))) }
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
            UpdateEventBadgeProgressUseCase(BadgeRepositoryImpl(db.badgeDao(), BadgeMapper(), db.badgeProgressDao(), BadgeProgressMapper(), BadgeWithProgressMapper(BadgeMapper())))
        )
        val targets = viewModel.observeDailyTargets().blockingFirst()
        viewModel.setPreviousActiveDailyTarget(targets.dailyTargetHistory)

        viewModel.saveManualTarget(viewModel.indexToAmount(10).toDouble(), targets.defaultDailyTarget.displayValue, "ML")

        val saved = viewModel.observeDailyTargets().blockingFirst()
        assertEquals(1150.0, saved.activeDailyTarget.displayValue, 1.0)

        viewModel.saveManualTarget(targets.defaultDailyTarget.displayValue, targets.defaultDailyTarget.displayValue, "ML")
        assertEquals(0.0, manual.execute().blockingFirst().value, 0.0)
    }
}
