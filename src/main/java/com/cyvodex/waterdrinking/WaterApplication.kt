/*
 * Bootstraps the app, but only in the process whose name matches the expected package; any other
 * process returns before setup. The lateinit fields are filled by Hilt during super.onCreate(), so
 * nothing below that call may be reached earlier. onCreate then wires up analytics, consent, ads,
 * remote config, default CSV data, badges, challenges and reminder scheduling in a fixed order. A
 * BehaviorSubject holding today's normalized date is refreshed on every process resume, and
 * observeDailyTarget combines it with the stored target and drink unit to insert or update today's
 * target-history row. Helper methods can also fill the database with randomized past days of
 * targets and drinks.
 */
package com.cyvodex.waterdrinking

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.InstallationTokenResult
import com.cyvodex.ad.AnalyticsTracker
import com.cyvodex.ad.BadgeEarnedController
import com.cyvodex.ad.BooleanStrings
import com.cyvodex.ad.ChallengeManager
import com.cyvodex.ad.ConsentFlowListener
import com.cyvodex.ad.ConsentFlowWrapper
import io.reactivex.schedulers.Schedulers
import com.cyvodex.ad.DailyTarget
import com.cyvodex.ad.DailyTargetSaver
import com.cyvodex.ad.DailyTargetWithModificators
import com.cyvodex.ad.DrinkEntry
import com.cyvodex.ad.DrinkKeyProvider
import com.cyvodex.ad.DrinkNotificationScheduler
import com.cyvodex.ad.EventLogger
import com.cyvodex.ad.GetAppOpenCountUseCase
import com.cyvodex.ad.GetDailyTargetHistoryByDateUseCase
import com.cyvodex.ad.GetDailyTargetUseCase
import com.cyvodex.ad.GetUnitOfDrinkUseCase
import com.cyvodex.ad.HydrationContext
import com.cyvodex.ad.InsertDefaultBadgesDataFromCSVUseCase
import com.cyvodex.ad.InsertDefaultChallengesDataFromCSVUseCase
import com.cyvodex.ad.InsertDefaultDataFromCSVUseCase
import com.cyvodex.ad.InsertDrinkHistoryUseCase
import com.cyvodex.ad.IsOnboardingNeededUseCase
import com.cyvodex.ad.NextNotificationTimeAndVolumeCallback
import com.cyvodex.ad.PurchaseListener
import com.cyvodex.ad.PurchaseManager
import com.cyvodex.ad.ReactiveSetup
import com.cyvodex.ad.RemoteConfigManager
import com.cyvodex.ad.ReviewTrapConditionChecker
import io.reactivex.Flowable
import com.cyvodex.ad.SecretHeader
import com.cyvodex.ad.SetUserMeasurementSystemUseCase
import com.cyvodex.ad.SetWeatherTypeUseCase
import com.cyvodex.ad.ThirdPartySdkHelper
import com.cyvodex.ad.UnitConverter
import com.cyvodex.ad.UnitSystem
import com.cyvodex.ad.UpdateDailyTargetHistoryUseCase
import android.annotation.SuppressLint
import io.reactivex.disposables.CompositeDisposable
import com.cyvodex.ad.companion.base.AdCompanion
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Flowables
import io.reactivex.subjects.BehaviorSubject
import dagger.hilt.android.HiltAndroidApp
import io.reactivex.functions.BiFunction
import android.app.Application
import androidx.lifecycle.LifecycleObserver
import io.reactivex.BackpressureStrategy
import com.cyvodex.ad.DailyTargetHistory
import com.cyvodex.waterdrinking.utils.RemoteConfigLifecycleObserver
import com.cyvodex.waterdrinking.utils.UserPropertyController
import com.cyvodex.waterdrinking.utils.consent.ConsentLifecycleObserver
import com.cyvodex.consent.ConsentAdapter
import com.cyvodex.data.database.WaterDatabase
import com.cyvodex.domain.model.NextDrinkNotificationData
import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.domain.utils.enums.WeatherType
import com.cyvodex.secret.SecretAction
import com.cyvodex.secret.SecretSettings
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.Random
import javax.inject.Inject
import net.danlew.android.joda.JodaTimeAndroid

/**
 * Acts both as the Hilt application root and as a process-level LifecycleObserver. onAppResumed
 * only fires once onCreate has added this instance to ProcessLifecycleOwner.
 */
@HiltAndroidApp(Application::class)
class WaterApplication : Hilt_WaterApplication(), LifecycleObserver {

    @Inject
    lateinit var wdrAnalytics: AnalyticsTracker

    @Inject
    lateinit var insertDefaultDataFromCSVUseCase: InsertDefaultDataFromCSVUseCase

    @Inject
    lateinit var insertDefaultBadgesDataFromCSVUseCase: InsertDefaultBadgesDataFromCSVUseCase

    @Inject
    lateinit var insertDefaultChallengesDataFromCSVUseCase: InsertDefaultChallengesDataFromCSVUseCase

    /**
     * Saves real rows in insertOrUpdateDailyTarget and generated rows in insertRandomDailyTarget.
     */
    @Inject
    lateinit var insertDailyTargetHistoryUseCase: DailyTargetSaver

    @Inject
    lateinit var insertDrinkHistoryUseCase: InsertDrinkHistoryUseCase

    @Inject
    lateinit var updateDailyTargetHistoryUseCase: UpdateDailyTargetHistoryUseCase

    @Inject
    lateinit var getDailyTargetHistoryUseCase: GetDailyTargetHistoryByDateUseCase

    @Inject
    lateinit var isOnboardingNeededUseCase: IsOnboardingNeededUseCase

    @Inject
    lateinit var getDailyTargetUseCase: GetDailyTargetUseCase

    @Inject
    lateinit var getUnitOfDrinkUseCase: GetUnitOfDrinkUseCase

    @Inject
    lateinit var setUserMeasurementSystemUseCase: SetUserMeasurementSystemUseCase

    @Inject
    lateinit var waterDatabase: WaterDatabase

    @Inject
    lateinit var remoteConfigManager: RemoteConfigManager

    @Inject
    lateinit var consentFlowWrapper: ConsentFlowWrapper

    @Inject
    lateinit var remoteConfigLifecycleObserver: RemoteConfigLifecycleObserver

    @Inject
    lateinit var consentLifecycleObserver: ConsentLifecycleObserver

    @Inject
    lateinit var badgeEarnedController: BadgeEarnedController

    @Inject
    lateinit var challengeManager: ChallengeManager

    @Inject
    lateinit var setWeatherTypeTypeUseCase: SetWeatherTypeUseCase

    @Inject
    lateinit var reviewTrapConditionChecker: ReviewTrapConditionChecker

    @Inject
    lateinit var nextNotificationTimeAndVolumeCallback: NextNotificationTimeAndVolumeCallback

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var userPropertyController: UserPropertyController

    @Inject
    lateinit var getAppOpenCountUseCase: GetAppOpenCountUseCase

    /**
     * Starts with today's normalized date so the inner combineLatest in observeDailyTarget can
     * emit without waiting for a resume. Being a BehaviorSubject, it hands the latest date to each
     * new subscriber.
     */
    private val currentDateSubject: BehaviorSubject<GregorianCalendar> =
        BehaviorSubject.createDefault(DrinkKeyProvider.normalize(GregorianCalendar()))

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onAppResumed() {
        // Emits on every ON_RESUME, even when the date has not changed, so observeDailyTarget runs
        // again and rewrites the history row for the date that is current at that moment.
        currentDateSubject.onNext(DrinkKeyProvider.normalize(GregorianCalendar()))
    }

    @SuppressLint("CheckResult")
    override fun onCreate() {
        super.onCreate()
        // In every other process the whole startup sequence below is skipped.
        if (!isMainProcess()) {
            return
        }
        // Analytics is initialized before logAppOpenEvent logs through eventLogger.
        wdrAnalytics.initialize()
        JodaTimeAndroid.init(this)
        logAppOpenEvent()
        initConsent()
        initStartupComponents()
        observeDailyTarget()
        loadDefaultCsvData()
        // The container disposes itself inside the first callback, so the onboarding check runs
        // only once per launch.
        val disposableContainer = CompositeDisposable()
        disposableContainer.add(
            onboardingNeededObservable().subscribe { isOnboardingNeeded ->
                if (isOnboardingNeeded) {
                    // The locale-based unit system is only applied while onboarding is still
                    // pending, so a unit the user chose later is not overwritten.
                    applyMeasurementSystemForLocale(Locale.getDefault())
                }
                // Delivery goes through the main-thread scheduler, so this callback runs after
                // onCreate has already added the subscription to the container.
                disposableContainer.dispose()
            }
        )
        ReactiveSetup.setup()
        badgeEarnedController.attach(this)
        challengeManager.start()
        ProcessLifecycleOwner.get().lifecycle.addObserver(userPropertyController)
        // Adding this instance makes onAppResumed receive ON_RESUME. A process lifecycle observer
        // also receives the events needed to catch up to the current state when it is added.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        enableBootReceiver()
        initAnalyticsAndToken()
        observeNextDrinkNotification()
        initSecretSettings()
    }

    fun isMainProcess(): Boolean {
        val pid = Process.myPid()
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // runningAppProcesses may be null. In that case the method returns false and onCreate
        // skips all setup.
        activityManager.runningAppProcesses?.let {
            var i = 0
            while (i < it.size) {
                val info = it[i]
                if (info.pid == pid) {
                    val name = info.processName
                    // Matches only the pid of this process and only an exact, non-empty process
                    // name.
                    if (!TextUtils.isEmpty(name) && name == "com.drink.water.reminder.alarm.tracker") {
                        return true
                    }
                }
                i++
            }
        }
        return false
    }

    fun enableBootReceiver() {
        // DONT_KILL_APP keeps the running process alive while the component state changes. The
        // call runs on each launch of the main process.
        packageManager.setComponentEnabledSetting(
            ComponentName(this, BootReceiver::class.java),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    /** Generates drink history */

    fun insertRandomDailyTarget(date: GregorianCalendar) {
        // nextInt(270) yields 0..269, and anything below 21 is raised to 21. For example, 5
        // becomes 21 and 150 stays 150.
        val value = Random().nextInt(270).toDouble().let {
            if (it >= 21) {
                it
            } else {
                21.0
            }
        }

        // Every generated target is stored as imperial, with normal weather and lifestyle.
        insertDailyTargetHistoryUseCase.saveDailyTarget(
            DailyTargetWithModificators(
                value,
                UnitSystem.IMPERIAL,
                WeatherType.NORMAL,
                LifestyleType.NORMAL
            ),
            date
        )
    }

    fun insertRandomDrink(date: GregorianCalendar) {
        // size is 0..19 and icon is 1..37. typeId is 0 for every generated entry, whatever
        // typeName was picked.
        val drinkEntry = DrinkEntry(
            size = Random().nextInt(20).toDouble(),
            hydration = 1.0,
            icon = Random().nextInt(37) + 1,
            color = randomColorHex(),
            date = date,
            typeName = randomDrinkType(),
            typeId = 0L
        )
        insertDrinkHistoryUseCase.execute(drinkEntry)
    }

    @SuppressLint("CheckResult")
    fun refreshDailyTargetHistory(dailyTargetWithModifiers: DailyTargetWithModificators) {
        // firstElement takes a single snapshot of today's rows and then completes, so later writes
        // to those rows do not call insertOrUpdateDailyTarget again from this subscription. The
        // query runs on the io scheduler.
        getDailyTargetHistoryUseCase.execute(GregorianCalendar())
            .firstElement()
            .subscribeOn(Schedulers.io())
            .subscribe {
                insertOrUpdateDailyTarget(
                    dailyTargetWithModifiers,
                    it
                )
            }
    }

    private fun insertOrUpdateDailyTarget(
        dailyTargetWithModifiers: DailyTargetWithModificators,
        hydrationHistory: List<DailyTargetHistory>
    ) {
        // With no row for today, a new one is saved with the current time. Otherwise only the
        // first row is updated through copy, which keeps its remaining fields; any further rows
        // stay as they were.
        if (hydrationHistory.isEmpty()) {
            insertDailyTargetHistoryUseCase.saveDailyTarget(dailyTargetWithModifiers, GregorianCalendar())
        } else {
            updateDailyTargetHistoryUseCase.execute(
                hydrationHistory[0].copy(
                    dailyTarget = dailyTargetWithModifiers.value,
                    userMeasurementSystem = dailyTargetWithModifiers.unitSystem,
                    weatherType = dailyTargetWithModifiers.weatherType,
                    lifestyleType = dailyTargetWithModifiers.lifestyleType
                )
            )
        }
    }

    fun generateHistoryData() {
        val randomGenerator = Random()
        var isTodayExist: Boolean
        // gc starts as the current time; the loop below overwrites its date fields on every pass.
        val gc = GregorianCalendar().let {
            GregorianCalendar().apply {
                it.get(Calendar.DAY_OF_YEAR)
            }
        }
        // Each pass sets year 2018, January, and day of year i. The calendar's default lenient
        // mode rolls days past the year's end into later years: i=365 gives Dec 31 2018, and i=400
        // gives Feb 4 2019.
        for (i in 0..364 + gc.get(Calendar.DAY_OF_YEAR)) {
            gc.set(Calendar.YEAR, 2018)
            gc.set(Calendar.MONTH, 0)
            gc.set(Calendar.DAY_OF_YEAR, i)
            // Hour is 0..22 and minute is 0..58.
            gc.set(Calendar.HOUR_OF_DAY, randomGenerator.nextInt(23))
            gc.set(Calendar.MINUTE, randomGenerator.nextInt(59))

            // The clone gives each inserted entry its own calendar, because gc is mutated again on
            // the next pass.
            val clone = gc.clone() as GregorianCalendar
            isTodayExist =
                GregorianCalendar().run { clone.get(Calendar.DAY_OF_YEAR) == get(Calendar.DAY_OF_YEAR) && clone.get(Calendar.YEAR) == get(Calendar.YEAR) }
            // Stops before anything is inserted for a generated date that falls on today.
            if (isTodayExist) break

            insertRandomDailyTarget(clone)

            // With k drawn from 1..4, a day gets drinks only when i % k is non-zero. For example,
            // k=1 never adds drinks, while i=7 with k=3 leaves 1 and does add them.
            if (i % (randomGenerator.nextInt(4) + 1) != 0) {
                // nextInt(1) always returns 0, so the range is 0..0 and exactly one drink is
                // inserted per chosen day.
                for (j in 0..randomGenerator.nextInt(1)) {
                    insertRandomDrink(clone)
                }
            }
        }
    }

    fun randomColorHex(): String {
        // nextInt(5) yields 0..4, so each of the five listed colors is equally likely.
        return when (Random().nextInt(5)) {
            0 -> "#2196F5"
            1 -> "#FFAB00"
            2 -> "#BEA287"
            3 -> "#F56486"
            4 -> "#B97ED8"
            else -> "FF0000"
        }
    }

    fun randomDrinkType(): String {
        // Draws 0..4 in the same way, so each of the five type names is equally likely.
        return when (Random().nextInt(5)) {
            0 -> "WATER"
            1 -> "TEA"
            2 -> "SPRITE"
            3 -> "COFFEE"
            4 -> "ALCOHOL"
            else -> ""
        }
    }

    /**
     * Forwards each purchase to ThirdPartySdkHelper; the payload argument is not passed on.
     */
    private class PurchaseCallback : PurchaseListener {
        override fun onPurchase(
            purchaseToken: String,
            signature: String,
            payload: String?,
            sku: String
        ) {
            ThirdPartySdkHelper.recordPurchase(purchaseToken, signature, sku)
        }
    }

    fun applyMeasurementSystemForLocale(locale: Locale) {

        // Locale equality compares language, country, variant and script, so only exactly en_US
        // picks imperial. en_GB and es_US both get metric.
        if (locale == Locale.US) {
            setUserMeasurementSystemUseCase.execute(UnitSystem.IMPERIAL)
        } else {
            setUserMeasurementSystemUseCase.execute(UnitSystem.METRIC)
        }

    }

    fun getProcessLifecycleState(): Lifecycle.State {
        return ProcessLifecycleOwner.get().lifecycle.currentState
    }

    fun logAppOpenEvent() {
        eventLogger.logVersionCode(260014600)
    }

    fun initializeAdSdk() {
        AdCompanion.initialize(this, false, false)
    }

    fun initSecretSettings() {
        // Each SecretAction pairs a label from resources with a handler. The first handler sets
        // two Firebase user properties, and the second opens the AppLovin mediation debugger.
        val secretActions = listOf(
            SecretAction(getString(R.string.T7), { _, _ ->
                FirebaseAnalytics.getInstance(this).setUserProperty(
                    "local_gender",
                    "male"
                )
                FirebaseAnalytics.getInstance(this).setUserProperty(
                    "lifestyle_pregnant",
                    BooleanStrings.fromBoolean(true)
                )
            }),
            SecretAction(getString(R.string.S7), { _, _ ->
                AppLovinSdk.getInstance(this).showMediationDebugger()
            })
        )
        // The header is built from two strings and a drawable. The empty lambda passed second does
        // nothing.
        SecretSettings.init(
            SecretHeader(
                getString(R.string.W7),
                getString(R.string.X7),
                R.drawable.S3
            ),
            {},
            secretActions
        )
    }

    fun initConsent() {
        // The listener is given the application instance as its context.
        ConsentAdapter.initialize(
            ConsentFlowListener(this)
        )
    }

    fun initStartupComponents() {
        // The consent flow is started before the ad SDK and remote config are initialized. The
        // lifecycle observers are attached after that, and then the purchase listener and review
        // checker start.
        consentFlowWrapper.start()
        initializeAdSdk()
        remoteConfigManager.initialize()
        ProcessLifecycleOwner.get().lifecycle.addObserver(remoteConfigLifecycleObserver)
        ProcessLifecycleOwner.get().lifecycle.addObserver(consentLifecycleObserver)
        registerPurchaseListener()
        reviewTrapConditionChecker.start()
    }

    fun initAnalyticsAndToken() {
        ThirdPartySdkHelper.initialize(
            application = this,
            bazoteAppKey = "APP_KEY_PLACEHOLDER",
            debug = false,
            versionCode = 260014600,
            sendUserId = true
        )
        // getToken(false) returns the cached installation token unless a refresh is needed.
        // saveFirebaseToken drops a failed task or a null token.
        FirebaseInstallations.getInstance().getToken(false).addOnCompleteListener { tokenTask -> saveFirebaseToken(tokenTask) }
    }

    fun registerPurchaseListener() {
        PurchaseManager.setListener(PurchaseCallback())
    }

    @SuppressLint("CheckResult")
    fun subscribeOnboardingNeeded() {
        // Not called from onCreate. When invoked, it generates history data each time the use case
        // emits true.
        isOnboardingNeededUseCase.execute().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe { isOnboardingNeeded ->
                if (isOnboardingNeeded) {
                    generateHistoryData()
                }
            }
    }

    fun loadDefaultCsvData() {
        // Called from onCreate on the main thread. Drink types and drinks are opened as two asset
        // streams and passed together to one use case.
        insertDefaultDataFromCSVUseCase.execute(assets.open("drinkTypes.csv"), assets.open("drinks.csv"))
        insertDefaultBadgesDataFromCSVUseCase.execute(assets.open("badges.csv"))
        insertDefaultChallengesDataFromCSVUseCase.execute(assets.open("challenges.csv"))
    }

    @SuppressLint("CheckResult")
    fun observeDailyTarget() {
        // The inner combineLatest re-emits the stored target whenever the target changes or the
        // date subject emits. The outer combineLatest pairs that result with the drink unit,
        // giving a Pair of target and unit.
        Flowables.combineLatest(
            Flowable.combineLatest(
                getDailyTargetUseCase.execute(),
                currentDateSubject.toFlowable(BackpressureStrategy.LATEST),
                FirstValueCombiner<DailyTarget, GregorianCalendar, DailyTarget>()
            )
                .subscribeOn(Schedulers.io()),
            getUnitOfDrinkUseCase.execute()
        )
            .map {
                it.run {
                    val unitSystem: UnitSystem
                    val value: Double
                    // For unit "OZ" the stored value is kept and tagged imperial. Any other unit
                    // value is converted with UnitConverter.toMetric and tagged metric.
                    if (second == "OZ") {
                        unitSystem = UnitSystem.IMPERIAL
                        value = (first as DailyTarget).value
                    } else {
                        unitSystem = UnitSystem.METRIC
                        value = UnitConverter.toMetric((first as DailyTarget).value)
                    }

                    DailyTargetWithModificators(
                        value,
                        unitSystem,
                        weatherType = (first as DailyTarget).weatherType,
                        lifestyleType = (first as DailyTarget).lifestyleType
                    )
                }
            }
            .subscribe { refreshDailyTargetHistory(it) }
    }

    fun onboardingNeededObservable(): Flowable<Boolean> {
        // Queries on io and delivers on the main thread, so subscribers such as the one in
        // onCreate react on the main thread.
        return isOnboardingNeededUseCase.execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @SuppressLint("CheckResult")
    fun observeNextDrinkNotification() {
        nextNotificationTimeAndVolumeCallback.observe()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // An invalid value cancels any scheduled reminder, so each emission either
                // schedules a reminder or clears it.
                if (it.isValid) {
                    DrinkNotificationScheduler.schedule(this, it)
                } else {
                    DrinkNotificationScheduler.cancel(this)
                }
            }
    }

    private fun saveFirebaseToken(task: Task<InstallationTokenResult>) {
        // Failed token requests are ignored, and nothing is retried here.
        if (!task.isSuccessful) return
        task.result?.token?.let { token -> ThirdPartySdkHelper.saveToken(token) }
    }

    // Re-emits the daily target each time the current date changes.
    private class FirstValueCombiner<T1 : Any, T2 : Any, R : Any> : BiFunction<T1, T2, R> {
        /**
         * Returns the first argument unchanged; the date argument serves only as a trigger to emit
         * again. The unchecked cast requires R to be the same type as T1, as it is in its use with
         * DailyTarget.
         */
        override fun apply(it1: T1, it2: T2): R {
            val gc = it2 as GregorianCalendar
            return it1 as R
        }
    }
}
