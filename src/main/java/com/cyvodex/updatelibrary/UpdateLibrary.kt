/*
 * Drives Play in-app updates for one host activity from a process-wide singleton. init must run
 * first; it builds the manager, the repository and both result launchers, then attaches an
 * observer that runs both checks on every resume. A regular check applies priority rules to the
 * saved start time and may launch a flow, recording when it started. Outcomes reach callers as
 * events, and flexible installs update the progress flow.
 */
package com.cyvodex.updatelibrary

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.cyvodex.ad.UpdateRepository
import com.cyvodex.ad.installStatuses
import com.cyvodex.ad.isUpdateDownloaded
import com.cyvodex.ad.isWithinOneDay
import com.cyvodex.ad.isWithinOneMonth
import com.cyvodex.ad.isWithinOneWeek
import com.cyvodex.ad.updateType
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@Keep
object UpdateLibrary {

    private lateinit var requestRegularUpdateLauncher: ActivityResultLauncher<IntentSenderRequest>
    /**
     * Held weakly so the singleton does not keep the activity alive; both launcher factories and
     * observeLifecycle give up if it is gone.
     */
    private lateinit var weakActivity: WeakReference<ComponentActivity>

    /**
     * When set, replaces the Play-reported priority in shouldStartUpdateFlow.
     */
    internal var debugPriority: Int? = null

    internal lateinit var repository: UpdateRepository

    /**
     * Zero replay plus one slot that drops the oldest means tryEmit always succeeds, but events
     * sent while nothing collects are lost.
     */
    private val mutableEventsFlow = MutableSharedFlow<UpdateEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val eventsFlow: SharedFlow<UpdateEvent> = mutableEventsFlow.asSharedFlow()

    private val mutableUpdateIsInProgress = MutableStateFlow(false)

    val updateIsInProgressStateFlow: StateFlow<Boolean> = mutableUpdateIsInProgress.asStateFlow()

    /**
     * Marks an update in progress whenever the reported status is in installStatuses(). It is
     * registered only for flexible flows and removed on destroy.
     */
    internal val installStateUpdateListener = InstallStateUpdatedListener { installState ->
        mutableUpdateIsInProgress.value =
            installStatuses().any { it == installState.installStatus() }
    }

    internal lateinit var forceUpdateLauncher: ActivityResultLauncher<IntentSenderRequest>

    internal lateinit var appUpdateManager: AppUpdateManager

    /**
     * Only a successful info request is acted on. Availabilities other than available and not
     * available change nothing.
     */
    internal fun checkForAppUpdate() {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (appUpdateInfo.isUpdateDownloaded()) {
                    mutableEventsFlow.tryEmit(UpdateEvent.UpdateDownloaded)
                } else {
                    // Runs in a coroutine because shouldStartUpdateFlow suspends to read the
                    // repository.
                    CoroutineScope(Dispatchers.IO).launch {
                        if (shouldStartUpdateFlow(appUpdateInfo)) {
                            startRegularUpdateFlow(appUpdateInfo)
                        }
                        // The scope is single-use: cancel it once the check is done
                        cancel()
                        // The coroutine is already cancelled here, so this throws at once and the
                        // coroutine ends.
                        awaitCancellation()
                    }
                }
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE) {
                // With no update pending, the saved start time is cleared, so the next update's
                // checks begin without one.
                repository.clearUpdateStartTime()
            }
        }
    }

    /**
     * Resumes an immediate update that Play still reports as developer-triggered and in progress,
     * relaunching it through the regular launcher.
     */
    internal fun checkForFrozenAppUpdate() {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateType() == AppUpdateType.IMMEDIATE && appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                startRegularUpdateFlow(appUpdateInfo)
            }
        }
    }

    private fun createForceUpdateLauncher(): ActivityResultLauncher<IntentSenderRequest>? =
        weakActivity.get()?.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { activityResult ->
            when (activityResult.resultCode) {
                // Success needs no event; any other code, including a user cancel, emits
                // UpdateFailed.
                Activity.RESULT_OK -> {}
                else -> {
                    mutableEventsFlow.tryEmit(UpdateEvent.UpdateFailed)
                }
            }
        }

    private fun createRequestRegularUpdateLauncher(): ActivityResultLauncher<IntentSenderRequest>? =
        weakActivity.get()?.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {}

    /**
     * Priority 1 uses only isWithinOneDay, 2 adds isWithinOneWeek, and 3 or 4 add
     * isWithinOneMonth. Any other value, such as 0 or 5, never starts a flow, whatever the saved
     * time.
     */
    internal suspend fun shouldStartUpdateFlow(appUpdateInfo: AppUpdateInfo): Boolean {
        val updatePriority = debugPriority ?: appUpdateInfo.updatePriority()
        val lastUpdateCheck = repository.readUpdateStartTime()
        return when (updatePriority) {
            2 -> lastUpdateCheck.isWithinOneDay() || lastUpdateCheck.isWithinOneWeek()
            3, 4 -> lastUpdateCheck.isWithinOneDay() || lastUpdateCheck.isWithinOneMonth()
            1 -> lastUpdateCheck.isWithinOneDay()
            else -> false
        }
    }

    internal fun startRegularUpdateFlow(appUpdateInfo: AppUpdateInfo) {
        val updateType = appUpdateInfo.updateType()
        if (updateType == AppUpdateType.FLEXIBLE) {
            appUpdateManager.registerListener(installStateUpdateListener)
        }
        // Saved before launching so the next shouldStartUpdateFlow reads this start time.
        repository.saveUpdateStartTime()
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            requestRegularUpdateLauncher,
            AppUpdateOptions.newBuilder(updateType).build()
        )
    }

    /**
     * Always requests an immediate flow with whatever info returns; a non-OK result emits
     * UpdateFailed. Calling before init fails on the unset lateinit fields.
     */
    fun forceUpdate() {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                forceUpdateLauncher,
                AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
            )
        }
    }

    /**
     * Must run before the activity is STARTED, since registerForActivityResult throws after that.
     * weakActivity must be set before the launcher factories read it.
     */
    fun init(activity: ComponentActivity) {
        weakActivity = WeakReference(activity)
        appUpdateManager = AppUpdateManagerFactory.create(activity)
        repository = UpdateRepository(activity.applicationContext)
        // If the activity is already gone, init stops here, leaving the regular launcher unset and
        // no observer attached.
        forceUpdateLauncher = createForceUpdateLauncher() ?: return
        requestRegularUpdateLauncher = createRequestRegularUpdateLauncher() ?: return
        observeLifecycle()
    }

    fun setDebugPriority(priority: Int) {
        debugPriority = priority
    }

    private fun observeLifecycle() {
        val owner = weakActivity.get() ?: return
        owner.lifecycle.addObserver(UpdateLifecycleObserver())
    }
}
