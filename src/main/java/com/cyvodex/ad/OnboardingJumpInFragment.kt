/*
 * Runs an onboarding screen that plays a timed intro and then reveals the user's daily goal with
 * two ways to accept or change it. Each onResume reads the screen height, loads four tips from
 * string resources, resets the views, starts a progress fill and launches a chain of animators. In
 * that chain, each animator's end callback swaps the tip text and starts the next one, until the
 * tip area slides off the top and the summary panel rises from below. The activity-scoped
 * OnboardingViewModel supplies the goal label and receives completion, while a fragment-scoped
 * JumpInViewModel supplies the main button text. The padding animators are reused fields that
 * onStop strips and cancels.
 */
package com.cyvodex.ad

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.onboarding.jumpin.JumpInViewModel
import com.jakewharton.rxbinding3.view.clicks
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Hilt generates Hilt_OnboardingJumpInFragment from this annotation and performs injection through
 * it, so the class must keep extending that generated base.
 */
@AndroidEntryPoint(Fragment::class)
class OnboardingJumpInFragment :
    Hilt_OnboardingJumpInFragment() {

    /**
     * Holds the inflated layout only between onCreateView and onDestroyView; every view access
     * goes through binding, so nothing may touch views outside that window.
     */
    private var _binding: FragmentOnboardingJumpInBinding? = null

    /**
     * Scoped to the host activity, so fragments of that activity asking for OnboardingViewModel
     * share this instance; this fragment reads the goal label from it and reports completion to
     * it.
     */
    private val mainViewModelLazy: Lazy<OnboardingViewModel> =
        activityViewModels<OnboardingViewModel>()
    val mainViewModel: OnboardingViewModel
        get() = this.mainViewModelLazy.value

    /**
     * Non-null access to _binding; the !! throws NullPointerException before onCreateView or after
     * onDestroyView, for example from a listener firing after the view is gone.
     */
    private val binding
        get() = _binding!!

    /**
     * Display height in pixels, set in onResume before resetViews and the animations read it; it
     * stays 0 until then, which would make every off-screen offset zero.
     */
    private var screenHeight = 0f

    // Dynamic values from resources
    private lateinit var tipHeader: String
    /**
     * Filled by loadTipTexts with the second line of four string resources; indices 0 to 3 are
     * read directly, so it needs at least four entries before resetViews and the tip chain run.
     */
    private val tipTexts = ArrayList<String>()

    // Padding animators for the tip carousel
    private val paddingSlideOutA = createTopPaddingOutAnimator()
    /**
     * These animators, together with paddingSlideOutA above, are built when the fragment object is
     * constructed and restarted on each pass through the tip chain; each A, B and C group carries
     * one tip change, and every update writes the tip text's top padding.
     */
    private val paddingSlideInA = createTopPaddingInAnimator()
    private val paddingSlideOutDelayedA = createDelayedTopPaddingOutAnimator()
    private val paddingSlideInB = createTopPaddingInAnimator()
    private val paddingSlideOutDelayedB = createDelayedTopPaddingOutAnimator()
    private val paddingSlideInC = createTopPaddingInAnimator()
    private val paddingSlideOutDelayedC = createDelayedTopPaddingOutAnimator()

    /**
     * Scoped to this fragment, unlike mainViewModel, so it lives and dies with the fragment and
     * only supplies the main button's label.
     */
    private val jumpInViewModel: Lazy<JumpInViewModel> =
        viewModels<JumpInViewModel>()

    private val viewModel: JumpInViewModel
        get() = this.jumpInViewModel.value

    /**
     * Inflates without attaching to the container, because the fragment manager adds the returned
     * root view itself.
     */
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        defaultRef: Bundle?
    ): View {
        this._binding =
            FragmentOnboardingJumpInBinding.inflate(layoutInflater, viewGroup, false)
        return binding.root as View
    }

    /**
     * Runs after onStop has already removed the chain listeners, so these cancels only halt an
     * animator still running before the binding its update listener writes to is cleared.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this.paddingSlideOutA.cancel()
        this.paddingSlideInA.cancel()
        this.paddingSlideOutDelayedA.cancel()
        this.paddingSlideInB.cancel()
        this.paddingSlideOutDelayedB.cancel()
        this.paddingSlideInC.cancel()
        this.paddingSlideOutDelayedC.cancel()
        // Cleared after the cancels, so no animator is left running that could call binding once
        // it is null.
        this._binding = null
    }

    /**
     * All setup lives here, so the whole sequence replays each time the screen becomes visible
     * again; AutoDispose's scope() ends these subscriptions at the matching event, onPause, so the
     * next resume does not stack a second set.
     */
    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        // Must precede resetViews and startTipChain, which use it for off-screen offsets; a 2000
        // px display puts the summary panel 2000 px below and slides the tips to -2000.
        this.screenHeight = this.resources.displayMetrics.heightPixels.toFloat()
        mainViewModel.emitIntValue(-1)
        // Subscribed on the io scheduler but observed on the main thread, because
        // onDailyGoalChanged writes to a TextView.
        mainViewModel.observeLabel()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope()).subscribe { onDailyGoalChanged(it) }
        // RxBinding emits one item per click; each click on the main button reports completion
        // through emitDone on the shared model.
        binding.targetButton.clicks().autoDispose(scope())
            .subscribe {
                this.onTargetButtonClicked(
                    it
                )
            }
        binding.manualTargetButton.clicks().autoDispose(scope())
            .subscribe { this.onManualTargetButtonClicked(it) }
        // Order matters: tips must be loaded before resetViews shows the header and tipTexts[0],
        // and the views must be reset before the chain starts fading them in.
        loadTipTexts()
        resetViews()
        startTipChain()
    }

    /**
     * Re-formats the goal sentence every time the shared model emits a new label.
     */
    private fun onDailyGoalChanged(label: String) {
        with(binding) {
            dailyGoalText.text = getDailyGoalText(label)
        }
    }

    /**
     * The click payload is ignored; only the event itself matters.
     */
    private fun onTargetButtonClicked(value: Any) {
        mainViewModel.emitDone()
    }

    /**
     * Shows the manual target dialog under a fixed tag on the fragment manager this fragment is
     * attached to; requireFragmentManager throws if the fragment is detached.
     */
    private fun onManualTargetButtonClicked(value: Any) {
        ManualDailyTargetDialog.newInstance()
            .show(this.requireFragmentManager(), "ManualDailyTargetDialog")
    }

    /**
     * Listeners are removed before cancelling because cancel() on a running animator reports
     * onAnimationEnd, which would otherwise start the next step of the chain; removing them also
     * keeps the next onResume from adding its set on top of the old one.
     */
    override fun onStop() {
        super.onStop()
        this.paddingSlideOutA.removeAllListeners()
        this.paddingSlideInA.removeAllListeners()
        this.paddingSlideOutDelayedA.removeAllListeners()
        this.paddingSlideInB.removeAllListeners()
        this.paddingSlideOutDelayedB.removeAllListeners()
        this.paddingSlideInC.removeAllListeners()
        this.paddingSlideOutDelayedC.removeAllListeners()
        this.paddingSlideOutA.cancel()
        this.paddingSlideInA.cancel()
        this.paddingSlideOutDelayedA.cancel()
        this.paddingSlideInB.cancel()
        this.paddingSlideOutDelayedB.cancel()
        this.paddingSlideInC.cancel()
        this.paddingSlideOutDelayedC.cancel()
    }

    /**
     * Sets the button label once per created view, taken from the fragment-scoped view model using
     * the current context.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding.targetButton.text = viewModel.getButtonText(this.requireContext())
    }

    /**
     * Moves top padding from 0 to SLIDE_DISTANCE (-100 dp, converted by DimensionUtils.dpToPx)
     * over 600 ms; used once per pass as the first tip's exit.
     */
    private fun createTopPaddingOutAnimator(): ValueAnimator {
        return ValueAnimator.ofInt(
            DimensionUtils.dpToPx(0).toInt(),
            DimensionUtils.dpToPx(SLIDE_DISTANCE).toInt()
        ).apply {
            this.setDuration(PADDING_SLIDE_DURATION)
            this.addUpdateListener { this@OnboardingJumpInFragment.applyTopPaddingA(it) }
        }
    }

    /**
     * Moves top padding from TIP_SLIDE_OFFSET (50 dp) down to 0 over 400 ms, so each new tip
     * enters with extra top padding that shrinks away.
     */
    private fun createTopPaddingInAnimator(): ValueAnimator {
        return ValueAnimator.ofInt(
            DimensionUtils.dpToPx(TIP_SLIDE_OFFSET).toInt(),
            DimensionUtils.dpToPx(0).toInt()
        ).apply {
            this.setDuration(PADDING_IN_DURATION)
            this.addUpdateListener { this@OnboardingJumpInFragment.applyTopPaddingB(it) }
        }
    }

    // Delayed out animator with start delay - for chained sequence
    private fun createDelayedTopPaddingOutAnimator(): ValueAnimator {
        // Same 0 to -100 dp range as the first exit, but over 400 ms after a 600 ms start delay,
        // so each tip that has slid in stays still for 600 ms before it leaves.
        return ValueAnimator.ofInt(
            DimensionUtils.dpToPx(0).toInt(),
            DimensionUtils.dpToPx(SLIDE_DISTANCE).toInt()
        ).apply {
            this.setDuration(PADDING_OUT_DURATION)
            this.setStartDelay(PADDING_OUT_DELAY)
            this.addUpdateListener { this@OnboardingJumpInFragment.applyTopPaddingC(it) }
        }
    }

    /**
     * animatedValue is an Int from ofInt, read through its string form; only the top padding is
     * animated, and left, right and bottom are forced to 0 on every frame.
     */
    private fun applyTopPaddingA(valueAnimator: ValueAnimator) {
        with(binding) {
            tipText.setPadding(
                0,
                valueAnimator.animatedValue.toString().toInt(),
                0,
                0
            )
        }
    }

    /**
     * Same as applyTopPaddingA; attached to the slide-in animators.
     */
    private fun applyTopPaddingB(valueAnimator: ValueAnimator) {
        with(binding) {
            tipText.setPadding(
                0,
                valueAnimator.animatedValue.toString().toInt(),
                0,
                0
            )
        }
    }

    /**
     * Same as applyTopPaddingA; attached to the delayed exit animators.
     */
    private fun applyTopPaddingC(valueAnimator: ValueAnimator) {
        with(binding) {
            tipText.setPadding(
                0,
                valueAnimator.animatedValue.toString().toInt(),
                0,
                0
            )
        }
    }

    /**
     * Drives the summary panel's vertical offset; startTipSequence animates it from screenHeight
     * to 0, which brings the panel up from below the screen.
     */
    private fun applyHeaderTranslation(valueAnimator: ValueAnimator) {
        binding.summaryContainer.setTranslationY(valueAnimator.animatedValue.toString().toFloat())
    }

    /**
     * Fades the view from alpha 0 to 1 over 800 ms, starting at once, and returns the running
     * animator so callers can attach an end listener.
     */
    private fun startFadeIn(view: View): ValueAnimator {
        return ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            this.setDuration(FADE_DURATION)
            this.addUpdateListener { applyViewAlpha(view, it) }
            this.start()
        }
    }

    /**
     * Slides the progress bar, its label, the tip header and the tip text up by one screen height;
     * all four start together with the same 800 ms duration, so the returned tip text animator
     * marks when they finish.
     */
    private fun startEntranceAnimators(): ValueAnimator {
        slideOutView(binding.progressView)
        slideOutView(binding.progressLabel)
        slideOutView(binding.tipHeaderText)
        return slideOutView(binding.tipText)
    }

    /**
     * Clears segments from an earlier resume, sets a scale of 100, adds a small 0.1 starting value
     * at once, then schedules the fill to 100 after INTRO_DELAY.
     */
    private fun startProgressAnimation() {
        binding.progressView.clearSegments()
        binding.progressView.setMaxProgress(MAX_PROGRESS)
        binding.progressView.addValue(
            0.1,
            ContextCompat.getColor(requireContext(), R.color.R0),
            "",
            1.0,
            false
        )
        scheduleProgress(INTRO_DELAY, MAX_PROGRESS)
    }

    /**
     * Maybe.timer emits a single 0L after the delay, off the main thread; observeOn moves the
     * update back to the main thread, and autoDispose drops it if the fragment pauses first, in
     * which case the fill is never applied.
     */
    private fun scheduleProgress(delay: Long, progress: Double) {
        Maybe.timer(delay, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { updateProgress(progress, it) }
    }

    /**
     * The time argument is the timer's emission and is unused; the 5400 ms duration is set just
     * before adding the value, and with the 600 ms intro delay the scheduled steps span 6000 ms.
     */
    private fun updateProgress(progress: Double, time: Long?) {
        binding.progressView.setAnimationDuration(PROGRESS_DURATION)
        binding.progressView.addValue(
            progress,
            ContextCompat.getColor(requireContext(), R.color.R0),
            "",
            1.0,
            false
        )
    }

    /**
     * Puts each view in its pre-animation state: header and first tip shown, summary panel pushed
     * one screen height below, goal text, icon and both buttons transparent, and the views that
     * slide off back at translation 0, so a replay after resume starts clean.
     */
    private fun resetViews() {
        binding.tipHeaderText.setText(tipHeader)
        binding.tipText.setText(tipTexts[0])
        binding.summaryContainer.setTranslationY(screenHeight)
        binding.manualTargetButton.setAlpha(0.0f)
        binding.targetButton.setAlpha(0.0f)
        binding.dailyGoalText.setAlpha(0.0f)
        binding.summaryIcon.setAlpha(0.0f)

        // Reset parent translations
        binding.progressView.setTranslationY(0.0f)
        binding.progressView.setTranslationY(0.0f)
        binding.progressLabel.setTranslationY(0.0f)
        binding.tipHeaderText.setTranslationY(0.0f)
        binding.tipText.setTranslationY(0.0f)
        startProgressAnimation()
    }

    /**
     * Each resource is split on newline; the first line of the first resource becomes the header
     * and the second line of each becomes a tip, so each string needs at least two lines or the
     * indexing throws IndexOutOfBoundsException.
     */
    private fun loadTipTexts() {
        val tip1Lines = resources.getString(R.string.I6).split("\n")
        val tip2Lines = this.resources.getString(R.string.J6).split("\n")
        val tip3Lines = this.resources.getString(R.string.K6).split("\n")
        val tip4Lines = this.resources.getString(R.string.L6).split("\n")

        tipHeader = tip1Lines[0]
        this.tipTexts.add(tip1Lines[1])
        this.tipTexts.add(tip2Lines[1])
        this.tipTexts.add(tip3Lines[1])
        this.tipTexts.add(tip4Lines[1])
    }

    /**
     * Starts both fades together; let discards the tip text's animator and returns the header's,
     * whose end begins the tip chain, and both last 800 ms.
     */
    private fun startHeaderAnimation(): ValueAnimator {
        return startFadeIn(binding.tipText).let { startFadeIn(binding.tipHeaderText) }
    }

    /**
     * Returns early if the fragment is no longer resumed, so the reveal is skipped when the chain
     * ends after onPause but before onStop removes the listeners.
     */
    private fun startTipSequence() {
        if (!isResumed)
            return
        startFadeIn(binding.summaryIcon)
        // The panel rises from screenHeight to 0 over 600 ms; the listener is attached after
        // start() yet still gets the end callback, which comes on a later frame, and only then do
        // the goal text and both buttons fade in.
        ValueAnimator.ofFloat(screenHeight, 0.0f).apply {
            this.setDuration(TIP_FADE_DURATION)
            this.addUpdateListener { applyHeaderTranslation(it) }
            this.start()
            this.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationStart(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                    this@OnboardingJumpInFragment.startFadeIn(
                        this@OnboardingJumpInFragment.binding.dailyGoalText
                    )
                    this@OnboardingJumpInFragment.startFadeIn(
                        this@OnboardingJumpInFragment.binding.targetButton
                    )
                    this@OnboardingJumpInFragment.startFadeIn(
                        this@OnboardingJumpInFragment.binding.manualTargetButton
                    )
                }
            })
        }
    }

    // Cycles through the tips, then slides the progress area out and shows the summary
    private fun startTipChain() {

        // With the constants, the timeline is an 800 ms header fade, a 600 ms first exit, then
        // three rounds of 400 ms entry, 600 ms hold and 400 ms exit, then an 800 ms slide-off, so
        // startTipSequence begins about 6400 ms after the chain starts.
        this.startHeaderAnimation()
            .addListener(object : Animator.AnimatorListener {

                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationStart(animator: Animator) {}

                // Each step adds its end listener just before starting the next animator; because
                // the animators are fields, these listeners stay attached until onStop removes
                // them.
                override fun onAnimationEnd(animator: Animator) {
                    paddingSlideOutA
                        .addListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animator: Animator) {}
                            override fun onAnimationStart(animator: Animator) {}
                            override fun onAnimationCancel(animator: Animator) {}

                            override fun onAnimationEnd(animator: Animator) {
                                // The text is swapped while the padding sits at its exit value, so
                                // the new tip is visible as the slide-in animator jumps it to 50
                                // dp and eases it back to 0.
                                binding.tipText.setText(tipTexts[1])
                                paddingSlideInA
                                    .addListener(object : Animator.AnimatorListener {
                                        override fun onAnimationRepeat(animator: Animator) {}
                                        override fun onAnimationStart(animator: Animator) {}
                                        override fun onAnimationCancel(animator: Animator) {}
                                        override fun onAnimationEnd(animator: Animator) {
                                            paddingSlideOutDelayedA
                                                .addListener(object :
                                                    Animator.AnimatorListener {
                                                    override fun onAnimationRepeat(animator: Animator) {}
                                                    override fun onAnimationStart(animator: Animator) {}
                                                    override fun onAnimationCancel(animator: Animator) {}
                                                    override fun onAnimationEnd(animator: Animator) {
                                                        // Third tip, using the same swap-then-enter pattern
                                                        // as tipTexts[1].
                                                        binding.tipText.setText(tipTexts[2])
                                                        paddingSlideInB
                                                            .addListener(object :
                                                                Animator.AnimatorListener {
                                                                override fun onAnimationRepeat(animator: Animator) {}
                                                                override fun onAnimationStart(animator: Animator) {}
                                                                override fun onAnimationCancel(animator: Animator) {}
                                                                override fun onAnimationEnd(animator: Animator) {
                                                                    paddingSlideOutDelayedB.addListener(object :
                                                                        Animator.AnimatorListener {
                                                                        override fun onAnimationRepeat(
                                                                            animator: Animator
                                                                        ) {
                                                                        }

                                                                        override fun onAnimationStart(
                                                                            animator: Animator
                                                                        ) {
                                                                        }

                                                                        override fun onAnimationCancel(
                                                                            animator: Animator
                                                                        ) {
                                                                        }

                                                                        override fun onAnimationEnd(
                                                                            animator: Animator
                                                                        ) {
                                                                            // Last tip; index 3 needs all four resources to have
                                                                            // loaded.
                                                                            binding.tipText.setText(tipTexts[3])
                                                                            paddingSlideInC.addListener(object :
                                                                                Animator.AnimatorListener {
                                                                                override fun onAnimationRepeat(
                                                                                    animator: Animator
                                                                                ) {
                                                                                }

                                                                                override fun onAnimationStart(
                                                                                    animator: Animator
                                                                                ) {
                                                                                }

                                                                                override fun onAnimationCancel(
                                                                                    animator: Animator
                                                                                ) {
                                                                                }

                                                                                override fun onAnimationEnd(
                                                                                    animator: Animator
                                                                                ) {
                                                                                    paddingSlideOutDelayedC.addListener(object :
                                                                                        Animator.AnimatorListener {
                                                                                        override fun onAnimationRepeat(
                                                                                            animator: Animator
                                                                                        ) {
                                                                                        }

                                                                                        override fun onAnimationStart(
                                                                                            animator: Animator
                                                                                        ) {
                                                                                        }

                                                                                        override fun onAnimationCancel(
                                                                                            animator: Animator
                                                                                        ) {
                                                                                        }

                                                                                        override fun onAnimationEnd(
                                                                                            animator: Animator
                                                                                        ) {
                                                                                            // After the last exit, no text is swapped; the whole
                                                                                            // tip area slides off the top, and its end hands
                                                                                            // over to startTipSequence to reveal the summary.
                                                                                            startEntranceAnimators().addListener(object :
                                                                                                Animator.AnimatorListener {
                                                                                                override fun onAnimationRepeat(
                                                                                                    animator: Animator
                                                                                                ) {
                                                                                                }

                                                                                                override fun onAnimationStart(
                                                                                                    animator: Animator
                                                                                                ) {
                                                                                                }

                                                                                                override fun onAnimationCancel(
                                                                                                    animator: Animator
                                                                                                ) {
                                                                                                }

                                                                                                override fun onAnimationEnd(
                                                                                                    animator: Animator
                                                                                                ) {
                                                                                                    startTipSequence()
                                                                                                }
                                                                                            })
                                                                                        }
                                                                                    })
                                                                                    paddingSlideOutDelayedC.start()
                                                                                }
                                                                            })
                                                                            paddingSlideInC.start()
                                                                        }
                                                                    })
                                                                    paddingSlideOutDelayedB
                                                                        .start()
                                                                }
                                                            })
                                                        paddingSlideInB.start()
                                                    }
                                                })
                                            paddingSlideOutDelayedA
                                                .start()
                                        }
                                    })
                                paddingSlideInA
                                    .start()
                            }
                        })
                    paddingSlideOutA
                        .start()
                }
            })
    }

    /**
     * Expression-bodied, so it returns the started animator; translation goes from 0 to
     * -screenHeight over 800 ms, such as -2000 px on a 2000 px display, which moves the view fully
     * above the screen.
     */
    private fun slideOutView(view: View) =
        ValueAnimator.ofFloat(0.0f, -this.screenHeight).apply {
            this.setDuration(SLIDE_DURATION)
            this.addUpdateListener { applyViewTranslation(view, it) }
            this.start()
        }

    /**
     * Passes the label as the format argument of the w5 resource; the lint suppression covers that
     * resource's format check.
     */
    @SuppressLint("StringFormatInvalid")
    private fun getDailyGoalText(dailyGoal: String): String {
        return this@OnboardingJumpInFragment.getString(R.string.w5, dailyGoal)
    }

    companion object {

        /**
         * Scale of the progress bar; scheduleProgress fills it to this value.
         */
        const val MAX_PROGRESS = 100.0

        // Timing constants
        const val INTRO_DELAY = 600L
        /**
         * All durations are in milliseconds; INTRO_DELAY plus PROGRESS_DURATION give the 6000 ms
         * fill.
         */
        const val PROGRESS_DURATION = 5400L
        const val FADE_DURATION = 800L
        const val SLIDE_DURATION = 800L
        const val TIP_FADE_DURATION = 600L
        const val PADDING_SLIDE_DURATION = 600L
        const val PADDING_IN_DURATION = 400L
        const val PADDING_OUT_DURATION = 400L
        /**
         * Start delay of the delayed exit animators, which sets how long each entered tip stays
         * still.
         */
        const val PADDING_OUT_DELAY = 600L

        // Padding slide distance for tip carousel
        const val TIP_SLIDE_OFFSET = 50
        /**
         * In dp; negative, so exits push the padding below zero, while TIP_SLIDE_OFFSET is the
         * positive padding new tips start from.
         */
        const val SLIDE_DISTANCE = -100

        /**
         * Creates the fragment with no arguments; all of its state is built in the lifecycle
         * callbacks.
         */
        fun newInstance(): OnboardingJumpInFragment {
            return OnboardingJumpInFragment()
        }

        /**
         * Update helper for slideOutView; a null view skips the update, and the float value is
         * read through its string form.
         */
        private fun applyViewTranslation(view: View?, animator: ValueAnimator) {
            if (view != null) {
                view.setTranslationY(animator.animatedValue.toString().toFloat())
            }
        }

        /**
         * Same pattern for alpha, used by startFadeIn.
         */
        private fun applyViewAlpha(view: View?, animator: ValueAnimator) {
            if (view != null) {
                view.setAlpha(animator.animatedValue.toString().toFloat())
            }
        }
    }

}
