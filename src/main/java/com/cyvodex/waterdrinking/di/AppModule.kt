/*
 * Declares the app-wide Hilt bindings. AppModule builds concrete objects: the Room database and
 * its DAOs, the shared preferences wrapper, a Gson instance, a process-long coroutine scope and an
 * executor. AppBindings maps the app's interfaces to their implementation classes. Everything is
 * installed in SingletonComponent, but only providers marked @Singleton are created once; unscoped
 * providers run again on each injection.
 */
package com.cyvodex.waterdrinking.di

import android.app.Application
import com.cyvodex.ad.PremiumLibraryInitializer
import com.cyvodex.waterdrinking.utils.initializers.PremiumLibraryAutoStartInitializer
import com.cyvodex.ad.AdjustmentsControllerCallback
import com.cyvodex.ad.AdjustmentsControllerCallbackImpl
import com.cyvodex.ad.ChallengeOnClickCallback
import com.cyvodex.ad.ChallengeOnClickEvents
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.PreferenceManager
import androidx.room.Room
import com.cyvodex.ad.BadgeDao
import com.cyvodex.ad.BadgeProgressDao
import com.cyvodex.ad.BadgeRepository
import com.cyvodex.ad.BadgeRepositoryImpl
import com.cyvodex.ad.ChallengeDao
import com.cyvodex.ad.ChallengesRepository
import com.cyvodex.ad.ChallengesRepositoryImpl
import com.cyvodex.ad.DailyTargetHistoryDao
import com.cyvodex.ad.DailyTargetHistoryRepository
import com.cyvodex.ad.DailyTargetHistoryStore
import com.cyvodex.ad.DailyTargetPrefRepository
import com.cyvodex.ad.DailyTargetRepositoryImpl
import com.cyvodex.ad.DailyTargetStrategy
import com.cyvodex.ad.DefaultDailyTargetStrategy
import com.cyvodex.ad.DrawableContract
import com.cyvodex.ad.DrinkDao
import com.cyvodex.ad.DrinkHistoryDao
import com.cyvodex.ad.DrinkTypeDao
import com.cyvodex.ad.EventLogger
import com.cyvodex.ad.EventLoggerImpl
import com.cyvodex.ad.ManualNotificationDaoApi
import com.cyvodex.ad.NextNotificationTimeAndVolumeCallback
import com.cyvodex.ad.NextNotificationTimeAndVolumeCallbackImpl
import com.cyvodex.ad.NotificationPrefImpl
import com.cyvodex.ad.NotificationRepository
import com.cyvodex.ad.OctopusDrawablesDataRepository
import com.cyvodex.ad.OctopusPreferencesStore
import com.cyvodex.ad.PreferenceStore
import com.cyvodex.ad.UserSettingsRepository
import com.cyvodex.data.database.WaterDatabase
import com.cyvodex.data.database.pref.OctopusPreferencesImpl
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.gson.Gson
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.Executor
import javax.inject.Named
import javax.inject.Singleton

/** The app's graph: the database and its DAOs, the preferences, and the stores behind the use cases. */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    /**
     * One database for the whole process: a second Room instance on the same file would keep its
     * own connections and invalidation tracking, so observers of one would miss writes made
     * through the other.
     */
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): WaterDatabase =
        Room.databaseBuilder(context, WaterDatabase::class.java, WaterDatabase.DATABASE_NAME).build()

    /**
     * The DAO providers are unscoped. Each injection calls the database's getter, and because the
     * database is a singleton, every DAO reaches the same store.
     */
    @Provides
    fun provideDrinkTypeDao(db: WaterDatabase): DrinkTypeDao = db.drinkTypeDao()

    @Provides
    fun provideDrinkDao(db: WaterDatabase): DrinkDao = db.drinkDao()

    @Provides
    fun provideDrinkHistoryDao(db: WaterDatabase): DrinkHistoryDao = db.drinkHistoryDao()

    @Provides
    fun provideManualNotificationDao(db: WaterDatabase): ManualNotificationDaoApi = db.manualNotificationDao()

    @Provides
    fun provideDailyTargetHistoryDao(db: WaterDatabase): DailyTargetHistoryDao = db.dailyTargetHistoryDao()

    @Provides
    fun provideBadgeDao(db: WaterDatabase): BadgeDao = db.badgeDao()

    @Provides
    fun provideBadgeProgressDao(db: WaterDatabase): BadgeProgressDao = db.badgeProgressDao()

    @Provides
    fun provideChallengeDao(db: WaterDatabase): ChallengeDao = db.challengeDao()

    /**
     * Injection points must ask for this exact name. It wraps the default shared preferences, the
     * same file PreferenceManager returns elsewhere, so values written through either path are
     * seen by both.
     */
    @Provides
    @Singleton
    @Named("RX_SHARED_PREFERENCES_QUALIFIER")
    fun provideRxSharedPreferences(@ApplicationContext context: Context): RxSharedPreferences =
        RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(context))

    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    /**
     * A plain Context resolves to the Application itself, not to an activity, so objects holding
     * it do not keep a screen alive.
     */
    @Provides
    fun provideContext(application: Application): Context = application

    /**
     * SupervisorJob lets one child coroutine fail on its own without cancelling its siblings or
     * the scope. Nothing here cancels the scope, so its work runs on the Default dispatcher for as
     * long as the process lives.
     */
    @Provides
    @Singleton
    @Named("ApplicationScope")
    fun provideApplicationScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * The process-wide lifecycle: it reaches STARTED when the first activity starts and drops back
     * shortly after the last one stops, giving a foreground/background signal rather than a single
     * screen's lifecycle.
     */
    @Provides
    @Named("AppLifecycle")
    fun provideAppLifecycle(): Lifecycle = ProcessLifecycleOwner.get().lifecycle

    @Provides
    @Singleton
    @Named("DISC_EXECUTOR_NAME")
    fun provideDiscExecutor(): Executor = com.cyvodex.ad.discExecutor

    /**
     * The scheduler is the DrinkNotificationScheduler object itself, so every injection gets the
     * same object even though this provider has no scope.
     */
    @Provides
    fun provideNotificationScheduler(): com.cyvodex.ad.NotificationScheduler = com.cyvodex.ad.DrinkNotificationScheduler

    /** The one premium library instance, made by its start-up initializer. */
    @Provides
    fun providePremiumLibraryInitializer(application: Application): PremiumLibraryInitializer =
        androidx.startup.AppInitializer.getInstance(application).initializeComponent(PremiumLibraryAutoStartInitializer::class.java)
}

@Module
@InstallIn(SingletonComponent::class)
abstract class AppBindings {
    @Binds
    abstract fun preferenceStore(impl: UserSettingsRepository): PreferenceStore

    @Binds
    abstract fun eventLogger(impl: EventLoggerImpl): EventLogger

    @Binds
    abstract fun continualRemindersViewHolderCallback(impl: com.cyvodex.ad.ContinualRemindersSetting): com.cyvodex.ad.ContinualRemindersViewHolderCallback

    @Binds
    abstract fun nextNotificationTimeAndVolumeCallback(impl: NextNotificationTimeAndVolumeCallbackImpl): NextNotificationTimeAndVolumeCallback

    @Binds
    abstract fun notificationRepository(impl: NotificationPrefImpl): NotificationRepository

    @Binds
    abstract fun dailyTargetPrefRepository(impl: DailyTargetRepositoryImpl): DailyTargetPrefRepository

    @Binds
    abstract fun dailyTargetStrategy(impl: DefaultDailyTargetStrategy): DailyTargetStrategy

    @Binds
    abstract fun dailyTargetHistoryStore(impl: DailyTargetHistoryRepository): DailyTargetHistoryStore

    @Binds
    abstract fun badgeRepository(impl: BadgeRepositoryImpl): BadgeRepository

    @Binds
    abstract fun challengesRepository(impl: ChallengesRepositoryImpl): ChallengesRepository

    /**
     * ChallengesRepositoryImpl answers for five interfaces. They share one object only if the
     * class itself carries a scope annotation; otherwise each injection of one of these interfaces
     * builds a separate instance.
     */
    @Binds
    abstract fun challengeSource(impl: ChallengesRepositoryImpl): com.cyvodex.ad.ChallengeSource

    @Binds
    abstract fun challengeProgressSource(impl: ChallengesRepositoryImpl): com.cyvodex.ad.ChallengeProgressSource

    @Binds
    abstract fun challengeStatusRepository(impl: ChallengesRepositoryImpl): com.cyvodex.ad.ChallengeStatusRepository

    @Binds
    abstract fun challengeUpdater(impl: ChallengesRepositoryImpl): com.cyvodex.ad.ChallengeUpdater

    /**
     * Challenge results are handled by ChallengesController, the same controller type
     * DialogObserverModule hands to the challenges-passed observer.
     */
    @Binds
    abstract fun challengeResultHandler(impl: com.cyvodex.ad.ChallengesController): com.cyvodex.ad.ChallengeResultHandler

    @Binds
    abstract fun drawableContract(impl: OctopusPreferencesImpl): DrawableContract

    @Binds
    abstract fun octopusDrawablesDataRepository(impl: OctopusPreferencesStore): OctopusDrawablesDataRepository

    @Binds
    abstract fun adjustmentsControllerCallback(impl: AdjustmentsControllerCallbackImpl): AdjustmentsControllerCallback

    @Binds
    abstract fun challengeOnClickCallback(impl: ChallengeOnClickEvents): ChallengeOnClickCallback

    @Binds
    abstract fun adsParametersCallback(provider: com.cyvodex.ad.AdsParametersProvider): com.cyvodex.ad.AdsParametersCallback

    @Binds
    abstract fun bindBadgesCallback(callback: com.cyvodex.ad.BadgesFragmentRecyclerAdapterCallbackImpl): com.cyvodex.ad.BadgesFragmentRecyclerAdapterCallback

    @Binds
    abstract fun bindChallengesCallback(callback: com.cyvodex.ad.ChallengesFragmentRecyclerAdapterCallbackImpl): com.cyvodex.ad.ChallengesFragmentRecyclerAdapterCallback
}
