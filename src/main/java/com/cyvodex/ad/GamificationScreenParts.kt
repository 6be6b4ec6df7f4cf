/*
 * Supports the gamification congratulations dialog, the challenge snackbar and the challenge
 * details screen. The two view models do not touch views. GamificationDialogViewModel passes badge
 * and challenge ids to use cases that write a shown flag, and it logs the dialog's events.
 * ChallengeDetailsViewModel joins several streams: the observed challenge mapped to a model,
 * tomorrow's wake-up time, and the snackbar's undo stream. It also sends state changes and their
 * log events. RayAnimator, the snackbar content callback and the bindings act on inflated views;
 * each binding fills every view property when it is built.
 */
package com.cyvodex.ad

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.domain.model.ChallengeWithProgress
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.gamification.challenges.model.ChallengeModel
import com.google.android.material.snackbar.BaseTransientBottomBar
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import javax.inject.Inject

/** The congratulations dialog's work: marks what it showed and logs what the user does. */
@HiltViewModel
class GamificationDialogViewModel @Inject constructor(
    private val updateBadgeProgressShowedUseCase: UpdateBadgeProgressShowedUseCase,
    private val updateChallengeShowedUseCase: UpdateChallengeShowedUseCase,
    private val eventLogger: EventLogger
) : BaseViewModel() {
    /** True once a challenge's congratulations were on screen. */
    var challengeDialogVisible = false
        private set

    /**
     * Sets the badge's shown flag to true and returns whatever the use case's execute returns, so
     * the caller decides whether and where it runs.
     */
    fun trackBadgeShown(badgeId: Long) = updateBadgeProgressShowedUseCase.execute(badgeId, true)

    /**
     * The use case takes the first emission of every row tied to this id and rewrites each one
     * with wasShown set, so a single call can update more than one row.
     */
    fun trackChallengeShown(challengeId: Long) = updateChallengeShowedUseCase.execute(challengeId, true)

    /**
     * Only this method sets the flag, and nothing in this class sets it back to false, so after
     * the first challenge dialog it stays true for the life of the view model.
     */
    fun markChallengeDialogVisible() {
        challengeDialogVisible = true
    }

    fun logBadgeKey(badgeKey: String) = eventLogger.logBadgeEarned(badgeKey)

    fun logChallengeKey(challengeKey: String) = eventLogger.logChallengeCompleted(challengeKey)

    /**
     * Both action handlers log the tab view with the POPUP enter type, while a restart from the
     * details screen logs LEFTMENU.
     */
    fun onBadgeActionClicked() = eventLogger.logBadgesTabView(EventLoggerImpl.EnterType.POPUP)

    fun onChallengeActionClicked() = eventLogger.logChallengesTabView(EventLoggerImpl.EnterType.POPUP)
}

/** The app's own screens shown over the current one, by number (4: the congratulations). */
object ScreenEvents {
    /**
     * A set, so showing the same screen number twice keeps one entry, and a single dismissal
     * removes it.
     */
    private val shownScreens = mutableSetOf<Int>()

    @JvmStatic
    fun onScreenShown(screen: Int) {
        shownScreens.add(screen)
    }

    @JvmStatic
    fun onScreenDismissed(screen: Int) {
        shownScreens.remove(screen)
    }
}

/** Turns the rays behind a badge or challenge slowly round. */
object RayAnimator {
    @JvmStatic
    fun animate(rayImage: ImageView) {
        // One full turn every 20 seconds at constant speed, repeating without end; it starts at
        // once, even before the view is attached to a window.
        val animator = ObjectAnimator.ofFloat(rayImage, View.ROTATION, 0f, 360f).apply {
            duration = 20_000L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
        // Cancelling on detach stops an endless animator for a view that is off screen. A
        // cancelled animator reports isStarted as false, so on reattach it starts again from 0
        // degrees rather than from where it stopped.
        rayImage.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (!animator.isStarted) animator.start()
            }

            override fun onViewDetachedFromWindow(v: View) {
                animator.cancel()
            }
        })
    }
}

/**
 * Uses the system density, not a context's: at density 2.0, 16.toPx() gives 32f.
 */
fun Int.toPx(): Float = this * Resources.getSystem().displayMetrics.density

object DateTimeUtils {
    /** The day and the time of day of [millis] in the user's formats. */
    @JvmStatic
    fun formatDateAndTime(millis: Long, context: Context): Pair<String, String> {
        val date = Date(millis)
        // Both formats follow the context's locale, and the time also follows the device's
        // 12/24-hour setting; the pair's first element is the date and the second is the time.
        return DateFormat.getDateFormat(context).format(date) to DateFormat.getTimeFormat(context).format(date)
    }
}

/** Fades the snackbar's content in and out with the bar. */
class ChallengeSnackbarContentCallback(private val binding: ChallengeSnackbarBinding) : BaseTransientBottomBar.ContentViewCallback {
    override fun animateContentIn(delay: Int, duration: Int) {
        // Each direction first sets the opposite alpha, so the fade always covers its full range
        // whatever alpha an earlier animation left.
        binding.root.alpha = 0f
        binding.root.animate().alpha(1f).setStartDelay(delay.toLong()).setDuration(duration.toLong()).start()
    }

    override fun animateContentOut(delay: Int, duration: Int) {
        binding.root.alpha = 1f
        binding.root.animate().alpha(0f).setStartDelay(delay.toLong()).setDuration(duration.toLong()).start()
    }
}

/** One challenge's details: its model, the next wake-up time, its state changes and their logging. */
@HiltViewModel
class ChallengeDetailsViewModel @Inject constructor(
    private val observeChallengeByIdUseCase: ObserveChallengeByIdUseCase,
    private val changeChallengeStateUseCase: ChangeChallengeStateUseCase,
    private val challengeModelMapper: ChallengeModelMapper,
    private val wakeUpTimeUseCase: WakeUpTimeUseCase,
    private val snackbarActionCallback: ChallengeSnackbar.ActionCallback,
    private val eventLogger: EventLogger
) : BaseViewModel() {
    /**
     * Every emission of the observed challenge is mapped again, so the screen gets a fresh model
     * each time the stored challenge changes.
     */
    fun getChallenge(challengeId: Long): Flowable<ChallengeModel> =
        observeChallengeByIdUseCase.execute(challengeId).map { challenge: ChallengeWithProgress -> challengeModelMapper.map(challenge) }

    /** Tomorrow's wake-up time: a postponed challenge starts then. */
    fun getWakeUpTime(): Flowable<Long> =
        wakeUpTimeUseCase.execute(GregorianCalendar().apply { add(Calendar.DAY_OF_YEAR, 1) })
            .toFlowable(BackpressureStrategy.LATEST)

    /** The challenges whose start the user undid from the snackbar. */
    fun getChallengesToReset(): Observable<Long> = snackbarActionCallback.actionObservable

    /**
     * Returns the same callback whose actionObservable getChallengesToReset exposes, so the
     * snackbar's action and the undo stream go through one instance.
     */
    fun getSnackbarData(): ChallengeSnackbar.ActionCallback = snackbarActionCallback

    /** The screen adds no targeting of its own to its banner. */
    fun getAdParameters(): HashMap<String, String> = HashMap()

    /**
     * Through the use case, STARTED also stamps the current time as the start date, so a restart
     * counts from now; any other state changes only the state.
     */
    fun updateChallengeState(challengeId: Long, state: ChallengeStatus) = changeChallengeStateUseCase.execute(challengeId, state)

    fun onChallengeLoaded(challengeType: String) = eventLogger.logChallengeDetails(challengeType)

    fun onChallengeStarted(challengeType: String) = eventLogger.logChallengeStarted(challengeType)

    fun onChallengeRestarted(challengeType: String) =
        eventLogger.logChallengeRestarted(challengeType, EventLoggerImpl.EnterType.LEFTMENU)
}

// --- View bindings of the gamification layouts (the views the screens look up) ---

class RayBackgroundBinding(rootView: View) : RootBinding<View>(rootView) {
    val rayBackgroundImage: ImageView = rootView.need(R.id.rayBackgroundImage)
}

/**
 * Every view property is filled in the constructor from the inflated root, so the layout must hold
 * each id used here.
 */
class DialogGamificationCongratsBinding(rootView: View) : RootBinding<View>(rootView) {
    val icon: ImageView = rootView.need(R.id.congratsIcon)
    val title: TextView = rootView.need(R.id.congratsTitle)
    val description: TextView = rootView.need(R.id.congratsDescription)
    val earnedText: TextView = rootView.need(R.id.congratsEarnedText)
    val actionButton: Button = rootView.need(R.id.congratsActionButton)
    val closeButton: View = rootView.need(R.id.congratsCloseButton)
    /**
     * The ray background is a nested view with its own binding, which finds its image inside that
     * view rather than in the dialog root.
     */
    val rayBackground = RayBackgroundBinding(rootView.need(R.id.congratsRayBackground))

    companion object {
        // Passes parent and attachToParent straight to the inflater; with attachToParent false,
        // the parent only supplies the root's layout params.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            DialogGamificationCongratsBinding(inflater.inflate(R.layout.dialog_gamification_congrats, parent, attachToParent))
    }
}

class ChallengeSnackbarBinding(rootView: View) : RootBinding<View>(rootView) {
    /**
     * The container is the inflated root itself, not a child found by id.
     */
    val snackbarContainer: View = rootView
    val snackbarText: TextView = rootView.need(R.id.snackbarText)
    val snackbarAction: View = rootView.need(R.id.snackbarAction)
    val snackbarActionTv: TextView = rootView.need(R.id.snackbarActionTv)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ChallengeSnackbarBinding(inflater.inflate(R.layout.challenge_snackbar, parent, attachToParent))
    }
}

class ActivityChallengeDetailsBinding(rootView: View) : RootBinding<View>(rootView) {
    val toolbar: Toolbar = rootView.need(R.id.challengeDetailsToolbar)
    val scrollView: NestedScrollView = rootView.need(R.id.challengeDetailsScroll)
    val challengeDetailsBannerAdContainer: DisplayAdContainer = rootView.need(R.id.challengeDetailsBannerAdContainer)
    val headerBackground: View = rootView.need(R.id.challengeDetailsHeader)
    val iconImage: ImageView = rootView.need(R.id.challengeDetailsIcon)
    val finishedBadge: View = rootView.need(R.id.challengeDetailsFinishedBadge)
    val failedIcon: View = rootView.need(R.id.challengeDetailsFailedIcon)
    val titleText: TextView = rootView.need(R.id.challengeDetailsTitle)
    val descriptionText: TextView = rootView.need(R.id.challengeDetailsDescription)
    val inProgressGroup: View = rootView.need(R.id.challengeDetailsInProgress)
    val postponedGroup: View = rootView.need(R.id.challengeDetailsPostponed)
    val progressBar: ProgressBar = rootView.need(R.id.challengeDetailsProgressBar)
    val progressText: TextView = rootView.need(R.id.challengeDetailsProgressText)
    val challengeDetailStartBtn: Button = rootView.need(R.id.challengeDetailStartBtn)
    val challengeDetailGiveupBtn: Button = rootView.need(R.id.challengeDetailGiveupBtn)
    val challengeDetailRestartBtn: Button = rootView.need(R.id.challengeDetailRestartBtn)
    val basicBenefitText: TextView = rootView.need(R.id.challengeDetailsBasicBenefit)
    val healthBenefit1Text: TextView = rootView.need(R.id.challengeDetailsBenefit1)
    val healthBenefitIcon1Text: TextView = rootView.need(R.id.challengeDetailsBenefitIcon1)
    val healthBenefit2Text: TextView = rootView.need(R.id.challengeDetailsBenefit2)
    val healthBenefitIcon2Text: TextView = rootView.need(R.id.challengeDetailsBenefitIcon2)
    val healthBenefit3Text: TextView = rootView.need(R.id.challengeDetailsBenefit3)
    val healthBenefitIcon3Text: TextView = rootView.need(R.id.challengeDetailsBenefitIcon3)

    companion object {
        // Inflated without a parent, so the root's layout_ attributes have no parent to apply to
        // until the view is added, for example as an activity's content.
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityChallengeDetailsBinding(inflater.inflate(R.layout.activity_challenge_details, null, false))
    }
}
