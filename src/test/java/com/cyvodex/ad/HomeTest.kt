package com.cyvodex.ad

import android.app.Application
import android.content.Context
import android.os.Looper
import android.widget.FrameLayout
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.data.database.WaterDatabase
import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.domain.utils.enums.WeatherType
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.observers.TestObserver
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit

/** The home screen's view model, cup strip and manual target over a seeded database (the screen itself waits for HomeActivity). */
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

    private val manualReminders = ManualNotificationRepository(db.manualNotificationDao())
    private val byDateVolume = GetActualHydratingVolumeByDateUseCase(byDate, prefs)
    private val dailyTarget = GetDailyTargetUseCase(DailyTargetUseCase(targetRepository, prefs))
    private val badges = UpdateEventBadgeProgressUseCase(BadgeRepositoryImpl(db.badgeDao(), BadgeMapper(), db.badgeProgressDao(), BadgeProgressMapper(), BadgeWithProgressMapper(BadgeMapper())))

    private fun homeViewModel() = HomeViewModel(
        DrinkADrinkUseCase(history, drinks),
        GetDailyModificatorsUseCase(dailyTarget, withoutModifications),
        GetRateUsStateUseCase(prefs),
        SetRateUsStateUseCase(prefs),
        byDate,
        GetOldestDrinkFromHistoryUseCase(history, prefs),
        targetHistoryByDate,
        GetLatestDrinksUseCase(drinks),
        unit,
        byDateVolume,
        SendUserToRatingUseCase(context),
        SendUserToFeedbackEmailUseCase(context),
        EventLoggerImpl(AnalyticsTracker(context as Application)),
        SetManageNotificationsCardAlreadyAppearedUseCase(notifications),
        GetShowManageNotificationsCardUseCase(notifications),
        withoutModifications,
        badges,
        ObserveChallengesForHomeUseCase(challenges),
        WakeUpTimeUseCase(notifications),
        PercentOfPassedDayUseCase(),
        ChangeChallengeStateUseCase(challenges),
        DeleteDrinkHistoryUseCase(history),
        DrinkingAdapterEvents(),
        SwitchAutoWeatherUseCase(),
        AdsParametersProvider(),
        NextNotificationTimeAndVolumeCallbackImpl(context, notifications, GetAllManualNotificationUseCase(manualReminders),
            dailyTarget, GetUserMeasurementSystemUseCase(prefs)),
        MakeMalePregnantForDebugUseCase(),
        ChallengeSnackbar.PublishActionCallback(),
        TriggersIncrementManager(context),
        PremiumWatcher(PremiumLibraryInitializer.create(context as Application, "en")),
        OctopusHolderInterfaceImpl(),
        GetIsIntroPaywallNeededUseCase(rxPrefs),
        SetIsOnboardingNeededUseCase(prefs),
        PremiumTriggersManager()
    )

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

    /** Waits (on the io threads' work) until the stream's latest value meets [condition], and returns it. */
    private fun <T : Any> awaitLast(observer: TestObserver<T>, condition: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 10_000
        while (observer.values().lastOrNull()?.let(condition) != true) {
            check(System.currentTimeMillis() < end) { "timed out; last value ${observer.values().lastOrNull()}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return observer.values().last()
    }

    @Test
    fun tappingACupRecordsADrinkNowThatTheDaysHistoryShowsUntilItIsDeleted() {
        val viewModel = homeViewModel()
        val events = DrinkingAdapterEvents()
        val adapter = DrinkListAdapter(events)
        adapter.setDrinks(viewModel.observeLatestDrinks().blockingFirst())
        val cup = adapter.drinks.first()
        events.drinkClicks().subscribe { viewModel.drinkADrink(it, "ML") }
        viewModel.getSelectedDateSubject().onNext(System.currentTimeMillis())
        val items = viewModel.getHomeItems().test()
        val day = viewModel.getUiState().test()
        assertTrue(items.awaitCount(1).values().last().none { it is DrinkItem })

        val holder = adapter.onCreateViewHolder(FrameLayout(context), DrinkListAdapter.VIEW_TYPE_ITEM)
        adapter.onBindViewHolder(holder, 1)
        (holder as DrinkViewHolder2).binding.clickArea.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val row = history.observeAll().blockingFirst().single()
        assertEquals(cup.drink.sizeOZ, row.size, 1e-9)
        assertTrue(System.currentTimeMillis() - row.date.timeInMillis < TimeUnit.MINUTES.toMillis(1))
        val drinkItem = awaitLast(items) { it.any { item -> item is DrinkItem } }.filterIsInstance<DrinkItem>().single()
        assertEquals(UnitConverter.toMetric(cup.drink.sizeOZ), drinkItem.drinkRecord.alcoholPercent, 1e-9)
        assertEquals(Math.round(UnitConverter.toMetric(cup.drink.sizeOZ * cup.drinkType.hydration)).toDouble(),
            awaitLast(day) { it.hydratingVolume.displayValue > 0.0 }.hydratingVolume.displayValue, 0.0)

        viewModel.deleteDrinkHistory(row.localId)

        awaitLast(items) { it.none { item -> item is DrinkItem } }
        assertTrue(history.observeAll().blockingFirst().isEmpty())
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
        viewModel.setPreviousActiveDailyTarget(targets.dailyTargetHistory)

        viewModel.saveManualTarget(viewModel.indexToAmount(10).toDouble(), targets.defaultDailyTarget.displayValue, "ML")

        val saved = viewModel.observeDailyTargets().blockingFirst()
        assertEquals(1150.0, saved.activeDailyTarget.displayValue, 1.0)

        viewModel.saveManualTarget(targets.defaultDailyTarget.displayValue, targets.defaultDailyTarget.displayValue, "ML")
        assertEquals(0.0, manual.execute().blockingFirst().value, 0.0)
    }
}
