/*
 * Drives ad rotation for one zone into a display container, tying the rotator to an Android
 * lifecycle, a lock and a pause switch. Lifecycle events start, stop and release the rotator, and
 * lock, unlock and pause requests route through internalStart or internalStop. internalStart only
 * starts rotation while the owner is resumed and the lock is clear. Requested configurations go
 * into a state flow; a collector pairs them with the rotator's advert state, filters them and
 * turns them into a stack reset, a reconfiguration or an expand controller hand-off. The running
 * configuration is kept separately from the requested one, and the provider starter reads it
 * whenever a controller is built.
 */
package com.cyvodex.ad.companion.display.presenters

import android.app.Activity
import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.cyvodex.ad.ActivityLifecycleListener
import com.cyvodex.ad.AdRotatorRequest
import com.cyvodex.ad.BackgroundTasks
import com.cyvodex.ad.BaseAdContainerManager
import com.cyvodex.ad.DefaultMasterSlaveController
import com.cyvodex.ad.Dispatchers
import com.cyvodex.ad.Flow
import com.cyvodex.ad.LifecycleOwner
import com.cyvodex.ad.MasterSlaveController
import com.cyvodex.ad.MutableStateFlow
import com.cyvodex.ad.ProviderSpec
import com.cyvodex.ad.StateFlow
import com.cyvodex.ad.collect
import com.cyvodex.ad.combine
import com.cyvodex.ad.conflate
import com.cyvodex.ad.debounce
import com.cyvodex.ad.distinctUntilChanged
import com.cyvodex.ad.filter
import com.cyvodex.ad.launch
import com.cyvodex.ad.lifecycleScope
import com.cyvodex.ad.map
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.CommonBannerConfig
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.expand.ExpandController
import com.cyvodex.ad.companion.display.lock.DisplayLock
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.providers.controller.AdTypeFilter
import com.cyvodex.ad.companion.display.providers.controller.FlexibleDisplayAdvertController
import com.cyvodex.ad.companion.display.rotation.DisplayAdRotator
import com.cyvodex.ad.companion.display.rotation.FlexibleAdRotatorFactory
import java.lang.ref.WeakReference

/**
 * Class responsible for controlling displaying ads in a [DisplayAdContainer].
 * Class automatically binds to the given [LifecycleOwner] and starts, stops and releases itself
 * on its onResume, onPause and onDestroy lifecycle events.
 */
@Keep
class FlexibleDisplayAdPresenter(
    activity: Activity,
    lifecycleOwner: LifecycleOwner,
    zoneName: String,
    targetParameters: HashMap<String, String>? = null,
    nativeAdFactory: NativeAdFactory? = null,
    expandController: ExpandController? = null,
    private val presenterCallback: BaseDisplayAdPresenter.PresenterCallback? = null
) : LockablePresenter, AdTypeFilter {

    /**
     * Held weakly, so every use tolerates a collected owner: observers are not registered,
     * coroutines are not launched and the owner counts as not resumed.
     */
    private var mLifecycleOwner: WeakReference<LifecycleOwner> = WeakReference(lifecycleOwner)
    private val masterSlaveController: MasterSlaveController = DefaultMasterSlaveController()
    /**
     * Lock state shared by lockAdDisplay, unlockAdDisplay and internalStart; start clears it on
     * each resume.
     */
    private val displayLock: DisplayLock =
        DisplayLock()
    private val adContainerManager = BaseAdContainerManager()
    /**
     * Receives container events through the provider spec and relays rotator start and stop to the
     * optional presenter callback.
     */
    private val displayAdPresenterCallback: DisplayAdPresenterCallback =
        DisplayAdPresenterCallback(adContainerManager, presenterCallback, activity)
    /**
     * Starts as false (not paused); pauseAdvert and resumeAdvert write it, and observePauseRotator
     * reacts to it.
     */
    private val pauseRotatorFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * The configuration the rotator was last set up with; it stays null until the first
     * reconfiguration, and the provider starters build no controller while it is null.
     */
    var currentRunningConfiguration: DisplayAdvertConfiguration? = null
    /**
     * Only an isEnabled value of exactly true counts as enabled; a null value behaves as disabled
     * in both shouldReconfiguration and the pause delay.
     */
    var commonBannerConfig: CommonBannerConfig = CommonBannerConfig()

    /**
     * Holds the last requested configuration, seeded from the constructor arguments;
     * setConfiguration replaces it.
     */
    private val currentConfigurationFlow: MutableStateFlow<DisplayAdvertConfiguration> =
        MutableStateFlow(
            DisplayAdvertConfiguration(
                zoneName,
                targetParameters,
                nativeAdFactory,
                expandController
            )
        )

    /**
     * The provider starter passes the spec's expand controller only when the running zone's stack
     * contains SMART_BANNER; otherwise the controller is built with null.
     */
    val displayAdRotator = FlexibleAdRotatorFactory.createAdRotator(
        AdCompanion.configuration,
        displayLock,
        { spec: ProviderSpec ->
            currentRunningConfiguration?.let { configuration ->
                spec.provideDisplayAdvertController(
                    presenter = this,
                    callback = spec.displayAdContainerCallback,
                    masterSlaveController = spec.masterSlaveController,
                    targetParameters = spec.targetParameters ?: HashMap(),
                    nativeAdRequest = spec.nativeAdRequest,
                    expandController2 = if (configuration.zone.zoneDetails.adStack.contains(AdType.SMART_BANNER)) spec.expandController2
                    else null
                )
            }
        },
        null,
        // forward rotator start and stop to the presenter callback
        object : DisplayAdRotator.AdRotatorCallback {
            override fun onRotatorStarted() {
                displayAdPresenterCallback.notifyPresenterStarted()
            }

            override fun onRotatorStopped() {
                displayAdPresenterCallback.notifyPresenterStoped()
            }

        },
        ::isLifecycleOwnerResumed
    )

    /**
     * Reads the requested zone, not the running one, so it reflects setConfiguration before the
     * collector has applied it.
     */
    override fun getAdStack(trim: Boolean): List<AdType> {
        return getCurrentZone().getAdStack(trim)
    }

    fun getCurrentZone(): Zone {
        return currentConfigurationFlow.value.zone
    }

    /**
     * Lifecycle listener that resets the rotator stack and prepares the rotation again
     * when the application comes back to the foreground.
     */
    private val resetRotatorTask = object : ActivityLifecycleListener {
        override fun onBackground(application: Application) {

        }

        // Stops with STACK_RESET and prepares rotation on a background task, but does not start;
        // rotation restarts through a later internalStart, for example on resume.
        override fun onForeground(application: Application) {
            BackgroundTasks.runTask { resetRotatorStack(this@FlexibleDisplayAdPresenter) }
        }

        private fun resetRotatorStack(presenter: FlexibleDisplayAdPresenter) {
            presenter.displayAdRotator.stop(DisplayAdRotator.StopCause.STACK_RESET)
            presenter.displayAdRotator.prepareRotation()
        }

    }

    /**
     * The observer and both collectors are attached only if the lifecycle owner is still reachable
     * at construction.
     */
    init {
        observeLifecycle(mLifecycleOwner.get()?.lifecycle)
        observePresenterConfiguration()
        observePauseRotator()
    }

    private fun observePauseRotator() {
        mLifecycleOwner.get()?.lifecycleScope?.launchWhenResumed {
            // pausing is delayed only while the common banner is enabled
            pauseRotatorFlow.debounce { if (it && commonBannerConfig.isEnabled == true) 1000L else 0L }.collect {
                // Both collectors run under launchWhenResumed, so pause and resume requests made
                // while the owner is not resumed are acted on once it resumes.
                if (it) {
                    internalStop(DisplayAdRotator.StopCause.INTERNAL)
                } else {
                    internalStart()
                }
            }
        }
    }

    /**
     * Observes and reacts to configuration changes from the current configuration flow.
     */
    private fun observePresenterConfiguration() {
        // Configuration changes are applied only while the owner is resumed; the rest of the time
        // they wait in the state flow.
        mLifecycleOwner.get()?.lifecycleScope?.launchWhenResumed {
            // Pairing with the rotator's advert state makes each state change re-run the checks,
            // so a rotator becoming exhausted can trigger a stack reset with an unchanged
            // configuration; the initialization flow only lets true values through.
            combine(
                currentConfigurationFlow,
                AdCompanion.isInitialized().filter { it },
                displayAdRotator.advertState
            ) { configuration, _, adState ->
                Pair(configuration, adState)
            }
                .changeConfigurationFilter()
                .conflate()
                .mapToAdvertControllerActionType()
                .distinctUntilChanged()
                .collect { action ->
                    when (action) {
                        // distinctUntilChanged drops an action equal to the previous one, so two
                        // StackReset actions in a row collapse into one, and a
                        // StopCurrentAndChangeConfiguration with an equal configuration is not
                        // applied twice.
                        AdvertControllerAction.StackReset -> stackResetAndRestart()
                        is AdvertControllerAction.StopCurrentAndChangeConfiguration -> stopCurrentAndChangeConfiguration(action.configuration)
                        is AdvertControllerAction.AttachExpandControllerToPrefetchedAd -> {
                            attachExpandControllerToPrefetchedAd(action.expandController)
                        }
                    }
                }
        }
    }

    /**
     * Passes on only the configurations that need a reconfiguration, an expand controller
     * attached to the prefetched ad or a stack reset.
     */
    private fun Flow<Pair<DisplayAdvertConfiguration, DisplayAdRotator.AdState>>.changeConfigurationFilter(): Flow<DisplayAdvertConfiguration> =
        this.filter { (newConfig, _) ->
            shouldReconfiguration(newConfig) || shouldAttachExpandControllerToPrefetchedAd(newConfig) || shouldResetStack(newConfig)
        }.map { it.first }

    /**
     * Determines what action should be applied based on newly collected configuration state.
     */
    private fun Flow<DisplayAdvertConfiguration>.mapToAdvertControllerActionType(): Flow<AdvertControllerAction> =
        this.map {
            // The order sets priority: when the common banner is disabled, shouldReconfiguration
            // is true for every configuration, so the attach branch is never reached; else is
            // reached only when the filter passed because shouldResetStack was true.
            when {
                shouldReconfiguration(it) -> {
                    AdvertControllerAction.StopCurrentAndChangeConfiguration(it)
                }
                shouldAttachExpandControllerToPrefetchedAd(it) -> {
                    AdvertControllerAction.AttachExpandControllerToPrefetchedAd(it.expandController)
                }

                else -> {
                    AdvertControllerAction.StackReset
                }
            }

        }

    /**
     * The expand controller is attached only if the current provider is a
     * FlexibleDisplayAdvertController and the controller is non-null; otherwise nothing happens.
     */
    fun attachExpandControllerToPrefetchedAd(expandController: ExpandController?) {
        (displayAdRotator.getCurrentProvider() as? FlexibleDisplayAdvertController)?.apply {
            expandController?.let { attachExpandController2(expandController) }
        }
    }

    /**
     * Stack and extras are unchanged and the rotator has no providers left.
     */
    fun shouldResetStack(it: DisplayAdvertConfiguration) =
        !isStackOrExtrasChanged(it) && displayAdRotator.isExhausted()


    /**
     * Checks the running configuration's stack, so it is false before the first reconfiguration
     * even if the new configuration carries an expand controller.
     */
    fun shouldAttachExpandControllerToPrefetchedAd(config: DisplayAdvertConfiguration): Boolean {
        val currentAdStack = currentRunningConfiguration?.zone?.zoneDetails?.adStack
        return (currentAdStack?.contains(AdType.SMART_BANNER) ?: false) &&
                config.expandController != null
    }

    /**
     * Example: with the common banner enabled, a switch from zone A to zone B with an identical
     * stack and extras reconfigures only if B's stack starts with a high-priority ad type; with
     * the banner disabled, any configuration reconfigures.
     */
    fun shouldReconfiguration(it: DisplayAdvertConfiguration) =
        commonBannerConfig.isEnabled != true || (isStackOrExtrasChanged(it) ||
                isZoneChangedAndStackStartsFromHighPriorityAdType(it))

    /**
     * Stops only when a provider is active, then prepares rotation again; the restart still
     * depends on the owner being resumed and the lock being clear.
     */
    fun stackResetAndRestart() {
        displayAdRotator.getCurrentProvider()?.apply { displayAdRotator.stop(DisplayAdRotator.StopCause.STACK_RESET) }
        displayAdRotator.prepareRotation()
        internalStart()
    }

    /**
     * Container data is cleared and the rotator stopped with RECONFIGURATION only when a provider
     * is active.
     */
    fun stopCurrentAndChangeConfiguration(configuration: DisplayAdvertConfiguration) {
        displayAdRotator.getCurrentProvider()?.apply {
            adContainerManager.clearContainerData()
            displayAdRotator.stop(DisplayAdRotator.StopCause.RECONFIGURATION)
        }
        // Must be set before the new spec is installed, because the provider starter reads
        // currentRunningConfiguration when it builds a controller, not the configuration passed
        // here.
        currentRunningConfiguration = configuration
        displayAdRotator.setProviderSpec(
            ProviderSpec(
                providerStarter = { spec: ProviderSpec ->
                    currentRunningConfiguration?.let { runningConfiguration ->
                        spec.provideDisplayAdvertController(
                            presenter = this,
                            callback = spec.displayAdContainerCallback,
                            masterSlaveController = spec.masterSlaveController,
                            targetParameters = spec.targetParameters ?: HashMap(),
                            nativeAdRequest = spec.nativeAdRequest,
                            expandController2 = if (runningConfiguration.zone.zoneDetails.adStack.contains(AdType.SMART_BANNER)) spec.expandController2
                            else null
                        )
                    }
                },
                configuration = AdCompanion.configuration,
                displayAdContainerCallback = displayAdPresenterCallback,
                masterSlaveController = masterSlaveController,
                targetParameters = configuration.targetParameters,
                nativeAdRequest = configuration.nativeAdFactory,
                expandController2 = configuration.expandController
            )
        )
        // A new spec alone does not start anything; prepareRotation and internalStart put the
        // rotator into use with it.
        displayAdRotator.prepareRotation()
        internalStart()
    }


    /**
     * With no running configuration this is true, so the first configuration counts as changed;
     * otherwise it compares stack contents and extras with the zone looked up for the new zone
     * name.
     */
    private fun isStackOrExtrasChanged(it: DisplayAdvertConfiguration) =
        currentRunningConfiguration?.zone?.zoneDetails?.let { current ->
            val newZoneDetails = AdCompanion.configuration.getZone(it.zoneName).zoneDetails
            !(current.adStack.contentEquals(newZoneDetails.adStack) && current.extras == newZoneDetails.extras)
        } ?: true

    // both sides are always evaluated
    private fun isZoneChangedAndStackStartsFromHighPriorityAdType(it: DisplayAdvertConfiguration) =
        (currentRunningConfiguration?.zoneName == it.zoneName).not() and it.zone.zoneDetails.adStack.first().isHighPriorityType()


    /**
     * False when the owner has been collected or its lifecycle is below RESUMED; the rotator also
     * uses this as its resumed check.
     */
    fun isLifecycleOwnerResumed() = mLifecycleOwner.get()?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) ?: false


    /**
     * Exposes the rotator's state flow directly; it is the same flow the configuration collector
     * pairs with.
     */
    val advertStateFlow: StateFlow<DisplayAdRotator.AdState>
        get() = displayAdRotator.advertState

    /**
     * Lifecycle handler delegation
     */
    private fun observeLifecycle(lifecycle: Lifecycle?) {
        // With a null lifecycle no observer is added, so start, stop and destroy are then never
        // called by lifecycle events.
        lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        start()
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        stop()
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        destroy()
                    }

                    else -> {
                    }
                }
            }

        })
    }

    /**
     * Removes the presenter from the ad type filter and the background tasks, then releases the
     * rotator; the global lock registration is removed on pause.
     */
    private fun destroy() {
        unregisterFromGlobalAdTypeFilter()
        unregisterBackgroundTask()
        displayAdRotator.release()

    }

    /**
     * Stops with LIFECYCLE and leaves the global lock; the background task and the ad type filter
     * stay registered until destroy.
     */
    private fun stop() {
        internalStop(DisplayAdRotator.StopCause.LIFECYCLE)
        unregisterFromGlobalLock()

    }

    private fun internalStop(stopCause: DisplayAdRotator.StopCause) {
        displayAdRotator.stop(stopCause)
    }

    private fun start() {
        // Clearing first drops locks held from a previous resumed period, so the internalStart
        // below is not blocked by them.
        displayLock.clear()
        registerToGlobalAdTypeFilter()
        registerToGlobalLock()
        internalStart()
        registerBackgroundTask()
    }

    @Keep
    @Synchronized
    override fun unlockAdDisplay(flags: Int): Boolean {
        // Rotation restarts only when this unlock succeeded and it left no lock in place; an
        // unlock that leaves other locks set keeps the rotator stopped.
        val unlock = displayLock.unlock(flags)
        if (!displayLock.isLocked() && unlock) {
            internalStart()
        }
        return unlock
    }

    /**
     * Null when the rotator has no current provider.
     */
    override val currentAdType: AdType?
        get() = displayAdRotator.getCurrentProvider()?.adType

    override fun isCurrentAdRunning() =
        displayAdRotator.isRunning()

    /**
     * Each start path goes through this check, so calls while paused by lifecycle or locked do
     * nothing.
     */
    private fun internalStart() {
        if (isLifecycleOwnerResumed() && !displayLock.isLocked()) {
            displayAdRotator.startRotation()
        }
    }

    @Keep
    @Synchronized
    override fun lockAdDisplay(flags: Int): Boolean {

        // lockAdDisplay and unlockAdDisplay are synchronized on the presenter, so their lock
        // updates and start or stop decisions do not interleave.
        val lock = displayLock.lock(flags)

        // A successful lock that leaves the lock still set stops with LOCK; one that leaves it
        // clear restarts instead.
        if (lock) {
            if (displayLock.isLocked()) {
                internalStop(DisplayAdRotator.StopCause.LOCK)
            } else {
                internalStart()
            }
        }

        return lock
    }

    /**
     * STOP stops with the STACK_RESET cause; RESET and UPDATE_INDEX are delegated to the rotator
     * without starting or stopping it.
     */
    override fun onAdRotatorRequest(request: AdRotatorRequest) {
        when (request) {
            AdRotatorRequest.STOP -> {
                displayAdRotator.stop(DisplayAdRotator.StopCause.STACK_RESET)
            }

            AdRotatorRequest.RESET -> {
                displayAdRotator.resetProvider()
            }

            AdRotatorRequest.UPDATE_INDEX -> {
                displayAdRotator.advanceIndex()
            }
        }
    }


    /**
     * Called only from destroy, so the task stays registered across pause and resume.
     */
    private fun unregisterBackgroundTask() {
        AdCompanion.removeBackgroundTask(resetRotatorTask)
    }

    /**
     * Called on every resume.
     */
    private fun registerBackgroundTask() {
        AdCompanion.addBackgroundTask(resetRotatorTask)
    }

    private fun unregisterFromGlobalLock() {
        AdCompanion.unregisterPresenterFromGlobalLock(this)
    }

    private fun registerToGlobalLock() {
        AdCompanion.registerPresenterToGlobalLock(this)
    }

    /**
     * The container update runs on the main dispatcher in the lifecycle scope; it is dropped if
     * the owner has been collected.
     */
    fun setDisplayAdContainer(displayAdContainer: DisplayAdContainer) {
        mLifecycleOwner.get()?.lifecycleScope?.launch(Dispatchers.Main) {
            adContainerManager.updateContainer(displayAdContainer)
        }
    }

    /**
     * Locks and then unlocks with the same flag; when the lock succeeds this stops the rotator
     * with LOCK, and if the unlock then leaves no lock set, rotation starts again.
     */
    fun reset() {
        lockAdDisplay(128)
        unlockAdDisplay(128)
    }

    /**
     * Only replaces the requested configuration; the presenter reacts to it later, in its resumed
     * collector.
     */
    fun setConfiguration(
        zoneName: String,
        expandController: ExpandController?,
        targetParameters: HashMap<String, String>?,
        nativeAdFactory: NativeAdFactory?
    ) {
        currentConfigurationFlow.value = DisplayAdvertConfiguration(
            zoneName,
            targetParameters,
            nativeAdFactory,
            expandController
        )
    }

    /**
     * The stop goes through observePauseRotator and may be delayed there; resumeAdvert restarts
     * without delay, subject to internalStart's checks.
     */
    fun pauseAdvert() {
        pauseRotatorFlow.value = true
    }

    fun resumeAdvert() {
        pauseRotatorFlow.value = false
    }

    /**
     * Each action maps to one presenter method in observePresenterConfiguration; data class and
     * data object equality lets distinctUntilChanged drop repeats.
     */
    sealed class AdvertControllerAction {
        data object StackReset : AdvertControllerAction()
        data class StopCurrentAndChangeConfiguration(val configuration: DisplayAdvertConfiguration) : AdvertControllerAction()

        data class AttachExpandControllerToPrefetchedAd(val expandController: ExpandController?) : AdvertControllerAction()
    }

    /**
     * Equality covers the zone name, target parameters, native ad factory and expand controller;
     * the zone itself is not stored.
     */
    data class DisplayAdvertConfiguration(
        val zoneName: String,
        val targetParameters: HashMap<String, String>?,
        val nativeAdFactory: NativeAdFactory?,
        val expandController: ExpandController?
    ) {
        companion object {
            const val EXCLUSIVE_KEY = "exclusive"
        }

        /**
         * Looked up from the global configuration on every access, so it follows changes to that
         * configuration.
         */
        val zone: Zone
            get() = AdCompanion.configuration.getZone(zoneName)

        /**
         * True only when the extras value under the exclusive key equals the Boolean true; a
         * missing key, null extras or a string "true" all give false.
         */
        fun isExclusive() = zone.zoneDetails.extras?.get(EXCLUSIVE_KEY) == true
    }
}
