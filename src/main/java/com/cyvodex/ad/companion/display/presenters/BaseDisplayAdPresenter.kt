/*
 * Shows a zone's display ads in a container and drives the ad rotator from locks, lifecycle calls
 * and app backgrounding. The zone request is resolved to a Zone in the companion configuration,
 * and the rotator is built lazily on first use. It gets a ZoneAdSource that calls back into this
 * presenter, and view events are forwarded to PresenterDelegate. The shared DisplayLock is checked
 * by lock and unlock, which stop or resume the rotator, and resuming also needs the subclass to
 * report its lifecycle owner as resumed. Expected order: create, start, stop, destroy.
 */
package com.cyvodex.ad.companion.display.presenters

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.cyvodex.ad.ActivityLifecycleListener
import com.cyvodex.ad.AdRotatorRequest
import com.cyvodex.ad.AdProviderFactory
import com.cyvodex.ad.BaseAdContainerManager
import com.cyvodex.ad.DefaultMasterSlaveController
import com.cyvodex.ad.MasterSlaveController
import com.cyvodex.ad.UiExecutor
import com.cyvodex.ad.ZoneAdSource
import com.cyvodex.ad.ZoneRequest
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.AdFormat
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.AdContainerManager
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.expand.ExpandController
import com.cyvodex.ad.companion.display.lock.DisplayLock
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.providers.controller.AdTypeFilter
import com.cyvodex.ad.companion.display.rotation.AdRotatorFactory
import com.cyvodex.ad.companion.display.rotation.DefaultAdRotatorFactory
import com.cyvodex.ad.companion.display.rotation.DisplayAdRotator
import com.cyvodex.ad.companion.util.ExtraMargins

/**
 * Construction needs a non-null adContainerManager whose container is non-null and whose context
 * is an Activity. Otherwise the delegate initializer throws while the object is being built.
 */
abstract class BaseDisplayAdPresenter(
    /**
     * Zone request object, with basic data about advertisement.
     */
    private val zoneRequest: ZoneRequest,
    var displayAdContainer: DisplayAdContainer,

    var targetParameters: HashMap<String, String>? = null,

    /**
     * Callback returning result of requesting advertisement.
     */
    private val presenterCallback: PresenterCallback? = null,

    /**
     * Interface controlling expanded advertisements.
     */
    private val expandController: ExpandController? = null,

    /**
     * All source rotators [DisplayAdRotator] callback.
     */
    private val adRotatorCallback: DisplayAdRotator.AdRotatorCallback? = null,
    val masterSlaveController: MasterSlaveController = DefaultMasterSlaveController(),
    open val adContainerManager: AdContainerManager? = BaseAdContainerManager(displayAdContainer),
    val nativeAdFactory: NativeAdFactory? = null
) : DisplayAdPresenterCallback, DisplayAdPresenterLifecycle, LockablePresenter, AdTypeFilter {
    @Keep
    interface PresenterCallback {
        fun adShown()
        fun adHidden()
    }

    /**
     * The double-bang calls throw a NullPointerException and the cast throws a ClassCastException
     * as soon as any of those assumptions fails.
     */
    private val delegate = PresenterDelegate(
        adContainerManager!!,
        presenterCallback,
        adContainerManager!!.container!!.context as Activity
    )

    open var adRotatorFactory: AdRotatorFactory = DefaultAdRotatorFactory
    var adCompanion: AdCompanion = AdCompanion

    private val displayLock = DisplayLock()

    /**
     * Marks the presenter started before starting the rotator. It does nothing while the subclass
     * reports the owner as not resumed.
     */
    private fun resumeRotatorIfResumed() {
        if (isLifecycleOwnerResumed()) {
            notifyPresenterStarted()
            displayAdRotator?.start()
        }
    }

    @Keep
    @Synchronized
    override fun lockAdDisplay(lockId: Int): Boolean {
        // Whether the lock call succeeded decides if anything happens. The lock state afterwards
        // decides whether the rotator stops or resumes.
        val lock = displayLock.lock(lockId)
        if (lock) {
            if (displayLock.isLocked()) {
                stopRotator(DisplayAdRotator.RotatorStopReason.LOCK)
            } else {
                resumeRotatorIfResumed()
            }
        }
        return lock
    }

    /**
     * The presenter is marked stopped even when there is no rotator, for example when the zone is
     * disabled.
     */
    fun stopRotator(cause: DisplayAdRotator.RotatorStopReason) {
        displayAdRotator?.stop(cause)
        notifyPresenterStoped()
    }

    override val isPresenterStarted: Boolean
        get() = delegate.isPresenterStarted

    override fun notifyPresenterStarted() {
        delegate.notifyPresenterStarted()
    }

    override fun notifyPresenterStoped() {
        delegate.notifyPresenterStoped()
    }

    /**
     * Going to the background resets the rotator's ad stack on the UI thread. Coming back to the
     * foreground does nothing.
     */
    private val resetRotatorTask = object : ActivityLifecycleListener {

        override fun onForeground(application: Application) {
        }

        override fun onBackground(application: Application) {
            UiExecutor.post {
                displayAdRotator?.stackReset()
            }
        }
    }

    fun registerResetRotatorTask() {
        adCompanion.addBackgroundTask(resetRotatorTask)
    }

    /**
     * Built on first access and cached. If the zone was disabled at that moment, this stays null
     * for the presenter's lifetime, even if the zone is enabled later.
     */
    val displayAdRotator: DisplayAdRotator? by lazy { buildRotator(zoneRequest) }

    /**
     * Create ad provider from given [Zone].
     */
    fun createAdProvider(zone: Zone): AdProviderFactory {
        // The source gets this presenter as its display callback, so ready, hide and rotator
        // requests come back through the overrides below.
        return ZoneAdSource(
            zoneProvider = { zone },
            adConfigurationManager = adCompanion.configuration,
            displayAdPresenterCallback = this,
            masterSlaveController = masterSlaveController,
            targetParameters = targetParameters,
            nativeAdFactory = nativeAdFactory,
            expandController = expandController
        )
    }

    override fun create() {
        registerToGlobalAdTypeFilter()
    }

    override fun getAdStack(includeAll: Boolean): List<AdType> {
        // A child request looks up the child zone by zone and child id; any other request uses the
        // plain zone id.
        val zone: Zone = if (zoneRequest.isChild()) {
            AdCompanion.configuration.getChildZone(zoneRequest.zoneId(), zoneRequest.childId())
        } else {
            AdCompanion.configuration.getZone(zoneRequest.zoneId())
        }
        return zone.getAdStack(includeAll)
    }

    override val currentAdType: AdType?
        get() = getCurrentAdAdType()

    /**
     * Return ad type currently displayed by this presenter.
     * @return null if ad was not started yet.
     */
    fun getCurrentAdAdType(): AdType? {
        // Null until the rotator exists and has a current ad.
        return displayAdRotator?.currentAd?.adType()
    }

    override val container: ViewGroup?
        get() = delegate.container

    fun buildRotator(zoneRequest: ZoneRequest): DisplayAdRotator? {
        // The zone is resolved once here, and the provider lambda below keeps returning this same
        // instance.
        val zone: Zone = if (zoneRequest.isChild()) {
            adCompanion.configuration.getChildZone(zoneRequest.zoneId(), zoneRequest.childId())
        } else {
            adCompanion.configuration.getZone(zoneRequest.zoneId())
        }

        if (!zone.isEnabled()) return null

        // The rotator shares this presenter's DisplayLock and asks isLifecycleOwnerResumed before
        // running, so it follows the same lock and lifecycle state as the presenter.
        val rotator = adRotatorFactory.createAdRotator(
            adCompanion.configuration,
            displayLock,
            ::isLifecycleOwnerResumed,
            createAdProvider(zone),
            adRotatorCallback,
            { zone }
        )

        return rotator
    }

    override val isAdPresented: Boolean
        get() = delegate.isAdPresented

    /**
     * Reports false when no rotator could be built.
     */
    override fun isCurrentAdRunning() = displayAdRotator?.isRunning ?: false

    fun registerGlobalLock() {
        adCompanion.registerPresenterToGlobalLock(this)
    }

    abstract fun isLifecycleOwnerResumed(): Boolean

    fun unregisterResetRotatorTask() {
        adCompanion.removeBackgroundTask(resetRotatorTask)
    }


    override val activity: Activity
        get() = delegate.activity

    override fun onAdViewPresentedStateChanged(isPresented: Boolean) {
        delegate.onAdViewPresentedStateChanged(isPresented)
    }

    override fun onAdViewReadyToDisplay(
        adView: View?,
        reason: String?,
        margins: ExtraMargins?,
        adFormat: AdFormat?
    ) {
        delegate.onAdViewReadyToDisplay(adView, reason, margins, adFormat)
    }

    override fun onAdViewReadyToHide(adView: View?, adFormat: AdFormat?) {
        delegate.onAdViewReadyToHide(adView, adFormat)
    }

    override fun onAdRotatorRequest(request: AdRotatorRequest) {
        when (request) {
            // A STOP request is recorded with the LOCK reason, the same reason a display lock
            // uses.
            AdRotatorRequest.STOP -> stopRotator(DisplayAdRotator.RotatorStopReason.LOCK)
            AdRotatorRequest.RESET -> displayAdRotator?.reset()
            AdRotatorRequest.UPDATE_INDEX -> displayAdRotator?.updateStackIndex()
        }
    }

    override fun destroy() {
        // Releases the rotator but does not stop it or unregister the global lock, so stop is
        // expected to run first.
        unregisterFromGlobalAdTypeFilter()
        displayAdRotator?.release()
    }

    override fun start() {
        // Clears the locks first, so a lock left over from an earlier session cannot keep the
        // rotator stopped after start.
        displayLock.clear()
        registerGlobalLock()
        resumeRotatorIfResumed()
        registerResetRotatorTask()
    }

    @Keep
    @Synchronized
    override fun unlockAdDisplay(lockId: Int): Boolean {
        // Resumes only when this unlock succeeded and no lock remains. For example, with two lock
        // ids held, releasing one leaves the rotator stopped.
        val unlock = displayLock.unlock(lockId)
        if (!displayLock.isLocked() && unlock) {
            resumeRotatorIfResumed()
        }
        return unlock
    }

    override fun stop() {
        // The LIFECYCLE reason separates this stop from lock-driven stops.
        stopRotator(DisplayAdRotator.RotatorStopReason.LIFECYCLE)
        unregisterGlobalLock()
        unregisterResetRotatorTask()
    }

    fun unregisterGlobalLock() {
        adCompanion.unregisterPresenterFromGlobalLock(this)
    }

}
