/*
 * Sets up the ad SDK and holds its process-wide state: configuration, provider startup, background
 * tracking, global display locks, ad-type filters, zone background colors and logging switches. An
 * initialize call stores the application and builds an AdConfiguration from the provider, then
 * optionally starts consent and fetches the configuration. When the fetch callback runs, providers
 * start in parallel on the IO dispatcher, signal controllers are registered and isInitialized
 * turns true. Activity resume and pause events feed BackgroundStateController, which drives tasks
 * such as LoggingStopTask. Lock calls update one DisplayLock and are forwarded to each registered
 * LockablePresenter.
 */
package com.cyvodex.ad.companion.base

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.cyvodex.ad.ActivityLifecycleListener
import com.cyvodex.ad.AdCompanionLoggerImpl
import com.cyvodex.ad.AdConfigurationHelper
import com.cyvodex.ad.AdEventReporter
import com.cyvodex.ad.AdLog
import com.cyvodex.ad.ApplicationStateProvider
import com.cyvodex.ad.BackgroundStateController
import com.cyvodex.ad.DefaultDirectAdAppearance
import com.cyvodex.ad.FirebaseConfigurationProvider
import com.cyvodex.ad.NoOpConfigurationProvider
import com.cyvodex.ad.ScreenMode
import com.cyvodex.ad.SimpleActivityLifecycleCallbacks
import com.cyvodex.ad.normalizeZoneName
import com.cyvodex.ad.companion.R
import com.cyvodex.ad.companion.base.analytics.AdCompanionLogger
import com.cyvodex.ad.companion.configuration.ConfigurationProvider
import com.cyvodex.ad.companion.configuration.IAdConfiguration
import com.cyvodex.ad.companion.configuration.impl.AdConfiguration
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.DirectAdAppearance
import com.cyvodex.ad.companion.configuration.model.RevenueData
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.configuration.model.adItemData.AdItemData
import com.cyvodex.ad.companion.configuration.utils.ZoneDetailsNotFoundException
import com.cyvodex.ad.companion.display.lock.DisplayLock
import com.cyvodex.ad.companion.display.lock.GlobalLock
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.cyvodex.ad.companion.display.providers.ProviderAvailabilityChecker
import com.cyvodex.ad.companion.display.providers.controller.AdTypeFilter
import com.cyvodex.ad.companion.display.utils.MuteAudioController
import com.cyvodex.ad.companion.logging.LoggingManager
import com.cyvodex.ad.companion.util.KeyValueString
import com.cyvodex.ad.companion.util.isBigScreenByResources
import com.cyvodex.consent.ConsentAdapter
import com.cyvodex.consent.impl.DefaultCMPImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Calls to the AdCompanionLogger interface go to an AdCompanionLoggerImpl instance created
 * together with this object.
 */
object AdCompanion : GlobalLock, AdCompanionLogger by AdCompanionLoggerImpl(),
    AdTypeFilterController {

    const val TAG = "ADC"
    const val TAG_EXPAND = "ADC_EXPAND"
    /**
     * Assigned by initializeSdk; because it is lateinit, disableAdvertsOnPhoneLandscape or
     * isPhoneLandscape throws if called before that.
     */
    lateinit var application: Application

    @Keep
    var debug: Boolean = false

    @get:Keep
    val ADCompanionVersion: String
        get() = "3540000"
    /**
     * Replaced on every initializeSdk call, while muteAudioController below is created only on the
     * first call and kept afterwards.
     */
    lateinit var adCompanionCallback: AdCompanionCallback
    lateinit var muteAudioController: MuteAudioController

    @Keep
    @set:Synchronized
    @get:Synchronized
    @set:Keep
    @get:Keep
    var globalTargetingParameters: List<KeyValueString>? = null

    /**
     * Created only on the first initializeSdk call; until then addBackgroundTask and
     * removeBackgroundTask silently do nothing.
     */
    private lateinit var backgroundStateController: BackgroundStateController
    private var logger: AdCompanionLogger? = null

    @Keep
    @set:Synchronized
    @get:Synchronized
    @set:Keep
    @get:Keep
    var loggingEnabled: Boolean = false
    private val loggingDelegate: LoggingManager = LoggingManager
    private val logTree = AdLog.DebugTree()

    /**
     * Set to true only at the end of onConfigurationFetched and never reset to false here.
     */
    private val initializedState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Lazy, so ProcessLifecycleOwner is only touched when the first coroutine is launched.
     */
    val scope: LifecycleCoroutineScope by lazy {
        ProcessLifecycleOwner.get().lifecycleScope
    }

    @Keep
    fun initialize(
        application: Application,
        debug: Boolean,
        useConsent: Boolean = true,
    ) {
        // Uses a callback object that overrides nothing.
        initialize(application, debug, object : AdCompanionCallback {}, useConsent)
    }

    @Keep
    fun initialize(
        application: Application,
        debug: Boolean,
        callback: AdCompanionCallback,
        useConsent: Boolean = true,
    ) {
        // Uses the Firebase Remote Config provider from createConfigurationProvider.
        initializeSdk(application, debug, createConfigurationProvider(), callback, useConsent)
    }

    /**
     * Can run more than once: the configuration, callback and consent setup are redone each time,
     * while the mute and background controllers are kept from the first run.
     */
    fun initializeSdk(
        application: Application,
        debug: Boolean,
        configurationProvider: ConfigurationProvider = createConfigurationProvider(),
        callback: AdCompanionCallback = object : AdCompanionCallback {},
        useConsent: Boolean = true,
    ) {
        this.application = application
        this.debug = debug
        this.configurationProvider = configurationProvider
        // Replaces the configuration built with NoOpConfigurationProvider when the object was
        // created, so anything read before this line sees NoOp-based values.
        configuration = AdConfiguration(AdConfigurationHelper(), configurationProvider)
        logger = AdCompanionLoggerImpl()
        if (useConsent) {
            ConsentAdapter.initialize(DefaultCMPImpl(application))
        }
        // Provider startup, signal registration and the initialized flag all wait for this
        // callback from the configuration fetch.
        configuration.fetchConfiguration { onConfigurationFetched(application) }
        // Without debug no tree is planted here, and trees that are already planted stay in place.
        if (this.debug) {
            plantLogTreeIfMissing()
        }
        adCompanionCallback = callback
        if (!::muteAudioController.isInitialized) {
            muteAudioController = MuteAudioController(application)
        }
        if (!::backgroundStateController.isInitialized) {
            backgroundStateController = BackgroundStateController(ApplicationStateProvider(application))
        }
        // Unregister first so repeated initialization doesn't register the callbacks twice
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    /**
     * The flag turns true right after the provider coroutine is launched, so observers can see
     * true before any provider has finished initializing.
     */
    private fun onConfigurationFetched(application: Application) {
        initializeProviders(application, configuration)
        AdCompanionSignals.registerSignalControllers(application, configuration)
        initializedState.value = true
    }

    private fun initializeProviders(
        application: Application,
        configuration: IAdConfiguration,
    ) {
        // Any uncaught exception in this coroutine goes to CoroutineErrorHandler.
        scope.launch(Dispatchers.IO + CoroutineErrorHandler()) {
            // Each provider initializes in its own async; if providersSettings or the provider
            // list is null, nothing runs.
            configuration.providersSettings?.providers?.map { provider ->
                async {
                    // If getProviderCore returns null, the pair holds null, but the provider name
                    // is still logged below.
                    provider.providerName to ProviderAvailabilityChecker.getProviderCore(provider)?.initialize(application)
                }
            }?.map { deferred ->
                val providerName = deferred.await().first
                AdLog.tag(TAG).log("provider $providerName was initialized as soon as possible")
            }
        }
    }

    /**
     * Lock type 2 is held while the device counts as a phone in landscape and released otherwise.
     */
    private fun handleOrientationChange(newConfig: Configuration) {
        if (isPhoneLandscape(newConfig)) {
            lockGlobalAdDisplay(2)
        } else {
            unlockGlobalAdDisplay(2)
        }
    }

    /**
     * Before initializeSdk has run, the task is dropped without an error.
     */
    internal fun addBackgroundTask(backgroundAwareTask: ActivityLifecycleListener) {
        if (::backgroundStateController.isInitialized) {
            backgroundStateController.addTask(backgroundAwareTask)
        }
    }

    internal fun removeBackgroundTask(backgroundAwareTask: ActivityLifecycleListener) {
        if (::backgroundStateController.isInitialized) {
            backgroundStateController.removeTask(backgroundAwareTask)
        }
    }

    // All registered LockablePresenter classes
    private val lockablePresenters: MutableSet<LockablePresenter> = HashSet()
    /**
     * Its lockState is handed to every presenter when it registers.
     */
    private val displayLock: DisplayLock = DisplayLock()
    /**
     * Keys are normalized zone names, so add and lookup must both pass through normalizeZoneName.
     */
    private val backgroundColors: HashMap<String, String> = HashMap()

    @Keep
    @set:Synchronized
    @get:Synchronized
    @set:Keep
    @get:Keep
    var directAdAppearance: DirectAdAppearance = DefaultDirectAdAppearance

    @Keep
    @set:Synchronized
    @get:Synchronized
    @set:Keep
    @get:Keep
    var smartBannersEnabled: Boolean = true

    /**
     * A pause reports true and a resume reports false to BackgroundStateController; switching
     * activities gives a pause followed by a resume.
     */
    private val activityLifecycleCallbacks: Application.ActivityLifecycleCallbacks =
        object : SimpleActivityLifecycleCallbacks() {
            override fun onActivityResumed(activity: Activity) {
                backgroundStateController.updateActivityState(false, activity.application)
            }

            override fun onActivityPaused(activity: Activity) {
                backgroundStateController.updateActivityState(true, activity.application)
            }
        }

    // Forces big or small screen logic regardless of the device's resources
    internal var screenMode: ScreenMode = ScreenMode.NO_FORCED

    private val isForcedBigScreen: Boolean
        get() = screenMode === ScreenMode.FORCED_BIG_SCREEN

    private val isForcedSmallScreen: Boolean
        get() = screenMode === ScreenMode.FORCED_SMALL_SCREEN

    private fun createConfigurationProvider(): ConfigurationProvider {
        return FirebaseConfigurationProvider(FirebaseRemoteConfig.getInstance())
    }

    fun isBigScreen(): Boolean {
        // && binds tighter than ||, so FORCED_BIG_SCREEN always gives true, FORCED_SMALL_SCREEN
        // always gives false, and NO_FORCED uses the resource result.
        return !isForcedSmallScreen && isBigScreenByResources() || isForcedBigScreen
    }

    /**
     * The contains check keeps the tree from being planted twice when both debug initialization
     * and startLogging run.
     */
    private fun plantLogTreeIfMissing() {
        if (!AdLog.trees().contains(logTree)) {
            AdLog.plant(logTree)
        }
    }

    /**
     * Removes every planted tree, not only logTree, but only when debug is false.
     */
    private fun uprootLogTreesIfNotDebug() {
        if (!debug) {
            AdLog.uprootAll()
        }
    }

    /**
     * Mark that from now on all the Banner Ads on specified zone should have a solid color background.
     *
     * @param zoneName      zone id on which banner background is to be changed
     * @param color         the color the banner background is to be
     */
    @Keep
    fun addBackgroundColorForZone(zoneName: String, color: String) {
        // Stored under the normalized name, matching the lookup by
        // normalizeZoneName(zone.zoneName).
        backgroundColors[normalizeZoneName(zoneName)] = color
    }

    fun getRevenueOrDefault(specifiedRevenue: RevenueData?, adType: AdType): RevenueData? {
        // An invalid or null revenue falls back to the configuration's revenue for adType, which
        // itself can be null.
        return specifiedRevenue?.takeIf { it.isValid() } ?: configuration.getProviderRevenue(adType)
    }

    /**
     * From now on adverts will be disabled in phone landscape mode
     */
    @Keep
    fun disableAdvertsOnPhoneLandscape() {
        // Applies the current orientation immediately, then again on every configuration change
        // through the callback registered below.
        handleOrientationChange(application.resources.configuration)
        application.registerComponentCallbacks(object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                handleOrientationChange(newConfig)
            }

            override fun onLowMemory() {
            }
        })
    }

    override fun setAdTypeFilter(adTypeSet: Set<AdType>) {
        // All ad-type filter operations are forwarded to typeFilterDelegate.
        typeFilterDelegate.setAdTypeFilter(adTypeSet)
    }

    override fun excludeAdType(adTypeSet: Set<AdType>) {
        typeFilterDelegate.excludeAdType(adTypeSet)
    }

    override fun registerPresenterToGlobalAdTypeFilter(adTypeFilter: AdTypeFilter) {
        typeFilterDelegate.registerPresenterToGlobalAdTypeFilter(adTypeFilter)
    }

    override fun includeAdType(adTypeSet: Set<AdType>) {
        typeFilterDelegate.includeAdType(adTypeSet)
    }

    override fun unregisterPresenterFromGlobalAdTypeFilter(adTypeFilter: AdTypeFilter) {
        typeFilterDelegate.unregisterPresenterFromGlobalAdTypeFilter(adTypeFilter)
    }

    private val typeFilterDelegate = AdTypeFilterControllerImpl()

    /**
     * Callers set exactly one of lock or unlock; with neither set, presenters are iterated but
     * nothing is called.
     */
    @Synchronized
    private fun notifyPresenters(lockType: Int, lock: Boolean = false, unlock: Boolean = false) {
        for (presenter in lockablePresenters) {
            if (lock) {
                presenter.lockAdDisplay(lockType)
            }
            if (unlock) {
                presenter.unlockAdDisplay(lockType)
            }
        }
    }

    @Keep
    @Synchronized
    override fun lockGlobalAdDisplay(lockType: Int) {
        // The lock is recorded before presenters are notified, so a presenter calling isLocked
        // from its callback already sees it locked.
        displayLock.lock(lockType)
        notifyPresenters(lockType, lock = true)
    }

    @Keep
    @Synchronized
    override fun unlockGlobalAdDisplay(lockType: Int) {
        // Unlocking runs in reverse order: presenters are notified while the lock is still
        // recorded, and only then is it released.
        notifyPresenters(lockType, unlock = true)
        displayLock.unlock(lockType)
    }

    @Keep
    @Synchronized
    override fun isLocked(lockType: Int): Boolean {
        return displayLock.isLocked(lockType)
    }

    @Keep
    @Synchronized
    override fun registerPresenterToGlobalLock(presenter: LockablePresenter) {
        lockablePresenters.add(presenter)
        // A presenter that registers late gets the combined current lock state at once;
        // registering it again does not add a duplicate, but lockAdDisplay is still called again.
        presenter.lockAdDisplay(displayLock.lockState)
    }

    @Keep
    @Synchronized
    override fun unregisterPresenterFromGlobalLock(presenter: LockablePresenter) {
        lockablePresenters.remove(presenter)
    }

    /**
     * Start verbose logging of events in AdCompanion
     */
    @Keep
    fun startLogging(application: Application) {
        // Registers LoggingStopTask, so logging stops when the app goes to the background.
        addBackgroundTask(LoggingStopTask)
        loggingEnabled = true
        loggingDelegate.startLogging(application)
        plantLogTreeIfMissing()
    }

    /**
     * Stop verbose logging of events in AdCompanion
     */
    @Keep
    fun stopLogging(application: Application) {
        // The log tree planted in startLogging stays planted only in debug builds.
        removeBackgroundTask(LoggingStopTask)
        loggingEnabled = false
        loggingDelegate.stopLogging(application)
        uprootLogTreesIfNotDebug()
    }

    fun getZoneExtra(zoneName: String, extraName: String): Any? {
        // Returns null both when the zone details are missing and when the extra is absent.
        return getZoneExtras(zoneName)?.get(extraName)
    }

    /**
     * @return map of extras or null if the zone details are not found
     */
    @Keep
    fun getZoneExtras(zoneName: String): Map<String, Any>? {
        return try {
            // Only ZoneDetailsNotFoundException is turned into null; other exceptions still reach
            // the caller.
            configuration.getZone(zoneName).zoneDetails.extras
        } catch (e: ZoneDetailsNotFoundException) {
            null
        }
    }

    @Keep
    fun isZoneEnabled(zoneName: String): Boolean {
        // There is no catch here, so an exception from getZone reaches the caller.
        return configuration.getZone(zoneName).isEnabled()
    }

    /**
     * Override configuration provider's values by yours
     *
     * @param overrideValues values in format [parameterName, parameterValue]
     */
    @Keep
    fun overrideConfigurationValues(overrideValues: Map<String, String>) {
        // Before initializeSdk this goes to the NoOpConfigurationProvider default.
        configurationProvider.overrideConfigurationValues(overrideValues)
    }

    @Keep
    fun reportCustomImpression(trackingUrl: String) {
        AdEventReporter.reportCustomImpression(trackingUrl)
    }

    /**
     * Report an ad item that was added.
     *
     * @param adItemData the added ad item
     */
    @Keep
    fun reportAddedItem(adItemData: AdItemData) {
        AdEventReporter.reportAddedItem(adItemData, false)
    }

    /**
     * To enable observation of AdCompanion initialization state
     */
    @get:Keep
    val isInitialized: StateFlow<Boolean>
        get() = initializedState.asStateFlow()

    @Keep
    fun onConsentChanged() {
        ConsentAdapter.onConsentMayChanged()
    }

    /**
     * stopLogging removes this task itself, so it fires only once per startLogging.
     */
    object LoggingStopTask : ActivityLifecycleListener {
        override fun onForeground(application: Application?) {
        }

        override fun onBackground(application: Application?) {
            // Does nothing when the application is null.
            application?.let { stopLogging(it) }
        }
    }

    @get:Keep
    var configurationProvider: ConfigurationProvider = NoOpConfigurationProvider()

    /**
     * Starts out built on the NoOp provider and is replaced in initializeSdk.
     */
    @get:Keep
    var configuration: IAdConfiguration = AdConfiguration(AdConfigurationHelper(), configurationProvider)
    private var defaultBackgroundColor: String? = null

    @Keep
    fun setDefaultBackgroundColor(color: String) {
        defaultBackgroundColor = color
    }

    internal fun getBackgroundColorForZone(zone: Zone): String? {
        // A color set for the zone wins over the default color; the result is null if neither is
        // set.
        return backgroundColors[normalizeZoneName(zone.zoneName)] ?: defaultBackgroundColor
    }

    internal fun isBigScreenResource(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.is_big_screen)
    }

    internal fun isPhoneLandscape(newConfig: Configuration): Boolean {
        // Reads the resource directly instead of calling isBigScreen, so screenMode has no effect
        // here; a big-screen device never counts as a phone in landscape.
        return !isBigScreenResource(application) && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
}
