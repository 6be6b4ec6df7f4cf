/*
 * Rotates through the current zone's ad stack, creating a provider for the entry at stackIndex,
 * starting it and arming a load timeout. Provider results come back through onAdProviderResult: a
 * loaded advert cancels the timeout, and a failure either steps to the next stack entry or stops
 * and schedules a restart from index 0 after the global fail delay. TimedActionManager fires the
 * timeout and restart actions set in init. Most entry points (start, reset, stop, stackReset,
 * failure handling) launch a coroutine and run under one mutex, so stackIndex, running and the
 * current provider change in one sequence at a time.
 */
package com.cyvodex.ad.companion.display.rotation

import com.cyvodex.ad.AdBanner
import com.cyvodex.ad.AdLog
import com.cyvodex.ad.AdProvider
import com.cyvodex.ad.AdProviderFactory
import com.cyvodex.ad.AdvertTracker
import com.cyvodex.ad.InterstitialAdProvider
import com.cyvodex.ad.OMPExceptionHandler
import com.cyvodex.ad.ProviderResult
import com.cyvodex.ad.TimedActionManager
import com.cyvodex.ad.UiExecutor
import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.base.analytics.AdvertInfo
import com.cyvodex.ad.companion.configuration.IAdConfiguration
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.lock.DisplayLock
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.lang.ref.WeakReference

/**
 * Class responsible for AdType rotation logic. It manages whole advert rotation and try to display an advert
 *
 * @param adConfiguration Configuration containing all needed data
 * @param resumeCheckMethod extra condition needed to resume advert
 */

open class DisplayAdRotator(
    private val adConfiguration: IAdConfiguration,
    private val displayLock: DisplayLock,
    private val resumeCheckMethod: () -> Boolean,
    private val callback: AdRotatorCallback? = null,
    var providerFactory: AdProviderFactory? = null,
    private val timedActionManager: TimedActionManager = TimedActionManager(),
    private val getCurrentAdZone: () -> Zone,
) : AdProviderCallback {
    /**
     * Held by every coroutine launched here; start, reset, stop and the failure path therefore
     * never interleave their stop, advance and start steps.
     */
    private val mutex = Mutex()

    var banner: AdBanner? = null

    /**
     * Position in the zone's ad stack; createAdProvider reads getAdStack()[stackIndex], so an
     * index past the end makes it return null instead of a provider.
     */
    private var stackIndex = 0
    /**
     * Set by onAdLoaded and onAdDisplayed and cleared only by a LIFECYCLE stop; internalStop uses
     * them to log first-load and first-display failures.
     */
    private var hasLoaded = false
    private var hasDisplayed = false

    /** False leaves out the first-load failure event (DisplayAdSettings.trackLoadEvent). */
    var trackLoadEvent = true

    /**
     * Moves BEFORE_LOADING → STARTED_LOADING → LOADED → STARTED_DISPLAYING → DISPLAYED as provider
     * events arrive; afterAdvertFailed sets it back to BEFORE_LOADING.
     */
    private val stateFlow: MutableStateFlow<AdRotatorState> =
        MutableStateFlow(AdRotatorState.BEFORE_LOADING)
    val state: StateFlow<AdRotatorState>
        get() = stateFlow.asStateFlow()

    /**
     * The timer actions go through this weak reference, so TimedActionManager holds no strong
     * reference to the rotator; once it is collected both actions do nothing.
     */
    private val weakSelf = WeakReference(this)

    init {
        // The first action runs when a started timeout expires, the second when a scheduled
        // restart is due.
        timedActionManager.setActions({
            weakSelf.get()?.onTimeout()
        }, {
            weakSelf.get()?.restartAfterDelay()
        })
    }

    /**
     * Set true by tryStart after the provider starts and false by internalStop; tryStart refuses
     * to start while it is true.
     */
    private var running = false

    val isRunning: Boolean
        @Synchronized get() = running

    private var _currentAd: AdProvider? = null

    val currentAd: AdProvider?
        @Synchronized get() = _currentAd

    fun setBannerEnabled(enabled: Boolean) {
        banner?.setEnabled(enabled)
    }

    /**
     * Returns null when no factory is set, when stackIndex is outside the stack (for example index
     * 3 in a three-entry stack) or when the factory throws; a created provider is registered with
     * AdvertTracker under this rotator's hash.
     */
    private fun createAdProvider(): AdProvider? {
        try {
            providerFactory?.let { providerFactory ->
                val adZone = getCurrentAdZone()
                val adType = adZone.getAdStack()[stackIndex]
                return providerFactory.create(
                    adType,
                    this
                ).also { adProvider ->
                    AdvertTracker.addAdvert(
                        AdvertInfo(
                            zone = adZone.zoneName,
                            advertControllerHash = adProvider.hashCode(),
                            rotatorHash = hashCode(),
                            adType = adType,
                            childZoneDetails = adZone.childZoneDetails,
                        )
                    )
                }
            }
        } catch (th: Exception) {
            // a provider that cannot be created is treated as no provider
        }
        return null
    }

    /**
     * Cancelling the timeout keeps the pending timer from failing an advert that has already
     * loaded; the ready callback is posted to the UI executor.
     */
    private fun onAdLoaded(adType: AdType) {
        stateFlow.value = AdRotatorState.LOADED

        hasLoaded = true

        UiExecutor.post {
            callback?.providerReadyForDisplay(adType)
        }

        timedActionManager.cancelTimeout()
    }

    /**
     * Falls back to AdType.UNKNOWN when no provider is set, then takes the normal failure path
     * with reason TIMEOUT.
     */
    internal fun onTimeout() {
        val adType: AdType = _currentAd?.adType() ?: AdType.UNKNOWN
        AdLog.tag("ADC")
            .log(
                "${getCurrentAdZone()}, $adType - failed by timeout (${
                    adTimeoutSeconds(adType)
                }s)"
            )
        afterAdvertFailed(adType, FailReason.TIMEOUT)
    }

    private fun adTimeoutSeconds(adType: AdType): Int {
        return adConfiguration.adGlobalTimeout.getTimeoutForAd(adType)
    }

    internal val isFirstAd: Boolean
        get() = stackIndex == 0

    /**
     * The configured delay is in seconds, so 5 gives 5000 ms for scheduleRestart.
     */
    private val failDelayMillis: Int
        get() = adConfiguration.adGlobalFailDelay * 1000

    /**
     * True while an entry follows the current one: with three entries, index 1 gives 3 > 2 (true)
     * and index 2 gives 3 > 3 (false).
     */
    private val hasNextAd: Boolean
        get() = getCurrentAdZone().getAdStack().size > stackIndex + 1

    /**
     * Only a Boolean true under "ignoreDuplicates" counts; a missing key, missing extras or any
     * other value gives false.
     */
    private val ignoresDuplicates: Boolean
        get() = getCurrentAdZone().zoneDetails.extras?.get("ignoreDuplicates") == true

    /**
     * Cancels a pending restart so it cannot rebuild the provider a second time after this reset.
     */
    private fun resetStack() {
        timedActionManager.cancelRestart()
        stackIndex = 0
        updateCurrentAd(createAdProvider())
    }

    /**
     * Reads the zone again on every call, so the answer follows whatever zone getCurrentAdZone
     * returns now.
     */
    internal fun isCurrentAdInStack(): Boolean =
        getCurrentAdZone().getAdStack().contains(_currentAd?.adType())

    /**
     * Starts only when not already running, not display-locked, the resume check passes and the
     * current provider is absent or still in the stack; the timeout is armed last with the
     * provider's timeout in milliseconds.
     */
    private fun tryStart() {
        if (!running && !displayLock.isLocked() && resumeCheckMethod() && (_currentAd == null || isCurrentAdInStack())) {
            if (_currentAd == null) {
                updateCurrentAd(createAdProvider())
            }
            _currentAd?.let {
                AdLog.tag("ADC")
                    .log("${getCurrentAdZone()}  start() all clear, AdType ${it.adType()}")
                AdvertTracker.onAdvertStarted(_currentAd?.hashCode() ?: 0)
                callback?.rotatorStarted()
                it.start()
                running = true
                timedActionManager.startTimeout(timeoutMillis(it))
            }
        } else {
            // While an interstitial rotation is running but not loading or loaded, start is called
            // on the provider again so it loads the next interstitial.
            if (running && isWaitingForInterstitial()) {
                _currentAd?.start()
                AdLog.tag("ADC")
                    .log("${getCurrentAdZone()} start() AdType ${_currentAd?.adType()} load next interstitial")
            } else {
                AdLog.tag("ADC")
                    .log("${getCurrentAdZone()}  start() wont start; !isRunning ${!running}, !isLocked ${!displayLock.isLocked()}, resumeCheckMethod ${resumeCheckMethod()}, isCurrentAdStillExistsInStack ${isCurrentAdInStack()}")
            }
        }
    }

    /**
     * Start rotation. However if currentAd is null new Advert is generated and displayed
     */
    open fun start() {
        // Returns at once; tryStart runs later on AdCompanion.scope once the mutex is free.
        AdCompanion.scope.launch(OMPExceptionHandler.handler()) {
            mutex.withLock {
                tryStart()
            }
        }
    }

    /**
     * A 10-second timeout for the ad type gives 10000 ms.
     */
    internal fun timeoutMillis(adProvider: AdProvider): Int = adTimeoutSeconds(adProvider.adType()) * 1000

    /**
     * True for an interstitial provider in BEFORE_LOADING, STARTED_DISPLAYING or DISPLAYED.
     */
    internal fun isWaitingForInterstitial(): Boolean {
        val value = stateFlow.value
        return _currentAd is InterstitialAdProvider && value != AdRotatorState.STARTED_LOADING && value != AdRotatorState.LOADED
    }

    /**
     * No bounds check; callers call it only after hasNextAd is true.
     */
    internal fun advanceStack() {
        stackIndex++
    }

    /**
     * The banner stays disabled while loading and is re-enabled after the next provider result.
     */
    override fun onAdLoadStarted(adType: AdType) {
        callback?.providerStartLoading(adType)

        stateFlow.value = AdRotatorState.STARTED_LOADING

        setBannerEnabled(false)
    }

    /**
     * A visibility report is ignored unless the advert has reached LOADED first.
     */
    internal fun markStartedDisplaying() {
        if (stateFlow.value == AdRotatorState.LOADED) {
            stateFlow.value = AdRotatorState.STARTED_DISPLAYING
        }
    }

    /**
     * Whatever the result, the banner is re-enabled afterwards.
     */
    override fun onAdProviderResult(adProviderResult: ProviderResult, adType: AdType, debugLoggerMsg: String?) {
        AdLog.tag("ADC").log("${getCurrentAdZone()}: $adType - $adProviderResult,$debugLoggerMsg")
        when (adProviderResult) {
            ProviderResult.ADVERT_READY -> onAdLoaded(adType)
            ProviderResult.INITIALIZATION_ERROR -> afterAdvertFailed(
                adType, FailReason.INITIALIZATION_ERROR
            )
            ProviderResult.NO_ADS_AVAILABLE -> afterAdvertFailed(
                adType, FailReason.NO_ADS_AVAILABLE, debugLoggerMsg
            )
            ProviderResult.ADVERT_VIEWED -> onAdDisplayed(adType)
            ProviderResult.ADVERT_STARTED_BEING_VISIBLE -> markStartedDisplaying()
        }
        setBannerEnabled(true)
    }

    @VisibleForTesting
    @MainThread
    fun onNoAdsAvailable() {
        // Unlike afterAdvertFailed, this runs on the caller's thread without the mutex, without
        // resetting state and without the providerFailed callback.
        if (hasNextAd) {
            stopCurrentAndStepForward(FailReason.NO_ADS_AVAILABLE, null)
        } else {
            stopCurrentAndRestartAfterDelay(FailReason.NO_ADS_AVAILABLE, null)
        }

        setBannerEnabled(true)
    }

    /**
     * Sets DISPLAYED and hasDisplayed before telling the callback.
     */
    private fun onAdDisplayed(adType: AdType) {
        stateFlow.value = AdRotatorState.DISPLAYED
        hasDisplayed = true

        callback?.providerViewed(adType)
    }

    /**
     * Stop currently running AdType. Then it switches for the next one (stackIndex+1), generates it and tries to starts it.
     */
    private fun stopCurrentAndStepForward(reason: FailReason, details: String?) {
        // internalStop clears running first, which tryStart requires before it will start the
        // provider for the next entry.
        AdLog.tag("ADC").log("${getCurrentAdZone()} stopCurrentAndStepForwad()")
        internalStop(reason, details)
        advanceStack()
        updateCurrentAd(createAdProvider())
        tryStart()
    }

    /**
     * After stopping, TimedActionManager calls restartAfterDelay once failDelayMillis has passed.
     */
    private fun stopCurrentAndRestartAfterDelay(reason: FailReason, details: String?) {
        AdLog.tag("ADC").log("${getCurrentAdZone()}  stopCurrentAndRestartAfterDelay()")
        internalStop(reason, details)
        timedActionManager.scheduleRestart(failDelayMillis)
    }

    /**
     * A first-load failure is logged only when running, nothing has loaded and trackLoadEvent is
     * on; a first-display failure only when running, nothing has displayed and the provider
     * reports loaded.
     */
    private fun internalStop(reason: StopReason, details: String? = null) {
        val adName = getCurrentAdZone().zoneName

        if (!hasLoaded && running && trackLoadEvent) {
            AdCompanion.logAdFailFirstLoad(_currentAd?.adType(), adName, reason, details)
        }

        if (!hasDisplayed && running && _currentAd?.isLoaded() == true) {
            AdCompanion.logAdFailFirstDisplay(_currentAd?.adType(), adName, reason, details)
        }

        // Other reasons keep both flags, so those failure events are logged at most once until a
        // LIFECYCLE stop.
        if (reason == RotatorStopReason.LIFECYCLE) {
            hasLoaded = false
            hasDisplayed = false
        }

        AdLog.tag("ADC")
            .log("$adName  stop(), AdType ${_currentAd?.adType()}, reason $reason")
        // The provider is stopped but kept as _currentAd, so a later tryStart restarts the same
        // provider.
        timedActionManager.cancelTimeout()
        timedActionManager.cancelRestart()
        AdvertTracker.onAdvertStopped(_currentAd?.hashCode() ?: 0)
        callback?.rotatorStopped()
        _currentAd?.stop()
        running = false
    }

    /**
     * indexOf gives -1 when the current type is no longer in the stack or no provider is set.
     */
    internal fun updateStackIndex() {
        stackIndex = getCurrentAdZone().getAdStack().indexOf(_currentAd?.adType())
    }

    /**
     * The callback learns whether the rotator steps forward or restarts the stack, decided by
     * hasNextAd before the stop.
     */
    internal fun afterAdvertFailed(adType: AdType, reason: FailReason, details: String? = null) {
        AdCompanion.scope.launch(OMPExceptionHandler.handler()) {
            mutex.withLock {
                stateFlow.value = AdRotatorState.BEFORE_LOADING

                if (hasNextAd) {
                    callback?.providerFailed(adType, reason, AfterMatch.STEP_FORWARD)
                    stopCurrentAndStepForward(reason, details)
                } else {
                    callback?.providerFailed(adType, reason, AfterMatch.RESTART_STACK)
                    stopCurrentAndRestartAfterDelay(reason, details)
                }
            }
        }
    }

    /**
     * Stops with STACK_RESET, returns to the first stack entry with a fresh provider and tries to
     * start it, all under one lock.
     */
    fun reset() {
        AdCompanion.scope.launch(OMPExceptionHandler.handler()) {
            mutex.withLock {
                internalStop(RotatorStopReason.STACK_RESET)
                resetStack()
                tryStart()
            }
        }
    }

    /**
     * internalStop already cleared running, so updateCurrentAd here swaps the provider without
     * another stop.
     */
    @MainThread
    internal fun restartAfterDelay() {
        AdCompanion.scope.launch(OMPExceptionHandler.handler()) {
            mutex.withLock {
                AdLog.tag("ADC").log("${getCurrentAdZone()}  restartAfterDelay")
                stackIndex = 0
                updateCurrentAd(createAdProvider())
                tryStart()
            }
        }
    }

    /**
     * Returns to the first entry with a fresh provider but does not start it.
     */
    fun stackReset() {
        AdCompanion.scope.launch(OMPExceptionHandler.handler()) {
            mutex.withLock {
                resetStack()
            }
        }
    }

    /**
     * Changes the flag directly, without starting or stopping the provider or the timers.
     */
    @Synchronized
    fun setRunning(isRunning: Boolean) {
        this.running = isRunning
    }

    @Synchronized
    internal fun updateCurrentAd(adProvider: AdProvider?) {
        // Stops the running provider with DISTINCT_CONSTRAINT before replacing it; when duplicates
        // are ignored it is replaced without that stop and running stays unchanged.
        if (running && !ignoresDuplicates) {
            internalStop(RotatorStopReason.DISTINCT_CONSTRAINT)
        }
        _currentAd = adProvider
    }

    /**
     * The stop runs later under the mutex; the provider is stopped but kept for a later start.
     */
    open fun stop(noAdReason: StopReason, details: String? = null) {
        AdCompanion.scope.launch(OMPExceptionHandler.handler()) {
            mutex.withLock {
                internalStop(noAdReason, details = details)
            }
        }
    }

    /**
     * Runs without the mutex; AdvertTracker.clear is called before this rotator's own entry is
     * removed.
     */
    fun release() {
        AdvertTracker.clear()
        AdvertTracker.removeRotator(hashCode())
        updateCurrentAd(null)
        timedActionManager.release()
    }

    /**
     * Shared by both enums so internalStop and the failure logs take either kind of reason.
     */
    interface StopReason

    enum class RotatorStopReason : StopReason {
        LOCK,
        LIFECYCLE,
        RECONFIGURATION,
        STACK_RESET,
        DISTINCT_CONSTRAINT,
    }

    enum class FailReason : StopReason {
        INITIALIZATION_ERROR,
        NO_ADS_AVAILABLE,
        TIMEOUT,
    }

    /**
     * Passed to providerFailed: STEP_FORWARD when another stack entry remains, RESTART_STACK when
     * the stack restarts after the fail delay.
     */
    enum class AfterMatch {
        STEP_FORWARD,
        RESTART_STACK
    }

    enum class AdRotatorState {
        BEFORE_LOADING,
        STARTED_LOADING,
        LOADED,
        STARTED_DISPLAYING,
        DISPLAYED
    }

    /**
     * Every method has an empty default, so implementers override only what they need;
     * providerReadyForDisplay is posted to the UI executor, the others run on the rotator's
     * calling thread.
     */
    interface AdRotatorCallback {
        fun providerReadyForDisplay(adType: AdType) {}

        fun providerViewed(adType: AdType) {}

        fun providerStartLoading(adType: AdType) {}

        fun providerFailed(adType: AdType, failReason: FailReason, afterMatch: AfterMatch) {}

        fun rotatorStopped() {}

        fun rotatorStarted() {}
    }
}
