/*
 * Shows the details of one challenge, picked by the id in the launch intent, and keeps the screen
 * in step with the view model's streams. Each emission of the challenge stream rebinds texts,
 * colours and click listeners, then runs the show and hide animations for the buttons, progress
 * bar and badge that match its state. A second stream joins the challenge with the wake-up time
 * and shows a snackbar only on emissions after the first, using the `initialized` flag. `binding`
 * must be inflated in onCreate before any other method touches it; the ad presenter is created
 * lazily on resume.
 */
package com.cyvodex.waterdrinking.ui.components.gamification.challenges.details

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import com.cyvodex.ad.ActivityChallengeDetailsBinding
import com.cyvodex.ad.BaseActivity
import com.cyvodex.ad.ChallengeDetailsViewModel
import com.cyvodex.ad.ChallengeSnackbar
import com.cyvodex.ad.ChallengeStatus
import io.reactivex.schedulers.Schedulers
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint
import androidx.core.content.res.ResourcesCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.cyvodex.ad.companion.display.presenters.DisplayAdPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Flowables
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.gamification.challenges.model.ChallengeModel

@AndroidEntryPoint(BaseActivity::class)
class ChallengeDetailsActivity : Hilt_ChallengeDetailsActivity<ChallengeDetailsViewModel>() {

    override val viewModel: ChallengeDetailsViewModel by viewModels()

    /**
     * Read once on first access; if the intent carries no extra under EXTRA_CHALLENGE_ID, the id
     * falls back to 0L.
     */
    val challengeId: Long by lazy { intent.getLongExtra(EXTRA_CHALLENGE_ID, 0L) }

    lateinit var binding: ActivityChallengeDetailsBinding

    lateinit var displayAdPresenter: DisplayAdPresenter

    /**
     * Set by the first emission of the combined challenge and wake-up time stream, so opening the
     * screen shows no snackbar and only later changes do.
     */
    var initialized = false

    /**
     * Grows the finished badge from nothing to full size in both axes. The other states reset its
     * scale to 0, which keeps it hidden until this runs again.
     */
    private fun playScaleAnimation() {
        ObjectAnimator.ofPropertyValuesHolder(
            binding.finishedBadge,
            PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        ).apply {
            duration = 1000L
            startDelay = 250L
            interpolator = FastOutSlowInInterpolator()
            start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChallengeDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // Every id emitted by getChallengesToReset is written back as NOT_STARTED while the
        // activity is alive.
        observeChallengeResets()

        // The first emission only marks the screen as initialized
        Flowables.combineLatest(
            viewModel.getChallenge(challengeId),
            viewModel.getWakeUpTime()
        ).subscribeOn(Schedulers.io()).distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).autoDispose(scope()).subscribe {
            if (!initialized) {
                initialized = true
            } else {
                // Only these two states produce a snackbar; distinctUntilChanged above drops
                // repeated identical pairs, so an unchanged challenge does not show it twice.
                if (it.first.state == ChallengeStatus.START_POSTPONED || it.first.state == ChallengeStatus.STARTED) {
                    showChallengeDialog(it.first.state, challengeId, it.second)
                }
            }
        }

        // Each emission rebinds the whole screen, including the click listeners, so the buttons
        // always act on the most recent model.
        viewModel.getChallenge(challengeId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).autoDispose(scope()).subscribe {
            viewModel.onChallengeLoaded(it.originalName)
            bindChallengeDetails(it)
        }

        setupScrollListener()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but loadBannerAd builds the presenter only once per activity
        // instance.
        loadBannerAd()
    }

    fun observeChallengeResets() {
        viewModel.getChallengesToReset()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope()).subscribe {
                viewModel.updateChallengeState(it, ChallengeStatus.NOT_STARTED)
            }
    }

    private fun loadBannerAd() {
        // The isInitialized check keeps a second resume from creating another presenter; binding
        // is already inflated because onCreate always runs before onResume.
        if (!::displayAdPresenter.isInitialized) {
            displayAdPresenter = DisplayAdPresenter(
                "challenge_details",
                binding.challengeDetailsBannerAdContainer,
                this,
                viewModel.getAdParameters()
            )
        }
    }

    fun setupScrollListener() {
        // The toolbar starts fully transparent and the scroll listener raises its alpha.
        binding.toolbar.background.alpha = 0
        binding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
                val targetHeight =
                    binding.scrollView.getChildAt(0).bottom - binding.scrollView.height

                // Fade the toolbar background in as the content scrolls
                val toolbarTransparencyIntReversed =
                    Math.min(255, ((scrollY * 255).toDouble() / targetHeight).toInt())

                // Example: child bottom 2000 and scroll view height 1000 give a target of 1000;
                // scrollY 500 gives 500*255/1000 = 127, and scrollY 1200 gives 306, which is
                // capped at 255.
                binding.toolbar.background.alpha = toolbarTransparencyIntReversed
            }
        )
    }

    fun showChallengeDialog(
        challengeModelState: ChallengeStatus,
        challengeId: Long,
        wakeUpTimeInMillis: Long
    ) {
        // Builds the snackbar inside the R.id.F9 container from the state, id, wake-up time and
        // the view model's snackbar data, then shows it at once.
        ChallengeSnackbar.makeChallengeSnackbar(
            findViewById<ViewGroup>(R.id.F9),
            challengeModelState,
            challengeId,
            wakeUpTimeInMillis,
            viewModel.getSnackbarData()
        )
            .show()
    }

    /**
     * Slides the view by its own height (down by default, up when up is true) while fading it out
     * over 300 ms. Example: a height of 120 with up = true moves it to translationY -120.
     */
    fun animateViewOut(view: View, up: Boolean = false) {
        view.animate()
            .translationY((if (up) -1 else 1) * view.height.toFloat())
            .alpha(0f)
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Views that are already GONE get their position and alpha restored at once,
                    // so repeated state updates do not schedule another delayed reset.
                    if (view.visibility != View.GONE) {
                        view.visibility = View.GONE
                        // Restoring position and alpha after hiding means that code which later
                        // sets the view VISIBLE directly, such as the failed-state branch, shows
                        // it in place and opaque.
                        view.postDelayed({
                            view.translationY = 0f
                            view.alpha = 1f
                        }, 500)
                    } else {
                        view.translationY = 0f
                        view.alpha = 1f
                    }
                }
            })
    }

    fun animateViewIn(view: View, down: Boolean = false) {
        // The view starts one height below its place, or above it when down is true, fully
        // transparent. If the view has not been laid out yet its height is 0, so it only fades in.
        view.translationY = (if (down) -1 else 1) * view.height.toFloat()
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate()
            .translationY(0f)
            .alpha(1f)
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Reapplies the final values after 500 ms, so the view ends in its rest
                    // position even if the animation was cut short.
                    view.postDelayed({
                        view.translationY = 0f
                        view.alpha = 1f
                    }, 500)
                }
            })
    }

    /**
     * Both values are scaled by 100, giving the integer animator 100 steps per unit instead of
     * one. Example: progress 3 of max 7 sets max 700 and animates the bar from 0 to 300.
     */
    fun animateProgress(progress: Int, max: Int) {
        val progressAnimation = ObjectAnimator.ofInt(
            binding.progressBar,
            "progress",
            0,
            progress * 100
        )
        binding.progressBar.max = max * 100
        // The bar is reset to 0 before the animator starts, so the animation always fills from
        // empty.
        binding.progressBar.progress = 0
        progressAnimation.apply {
            duration = 1000L
            startDelay = 250L
            interpolator = FastOutSlowInInterpolator()
            start()
        }
    }

    /**
     * The four state checks are independent and each sets every view it owns. A state not matched
     * here leaves the views as they were.
     */
    fun updateButtonsForState(challengeModel: ChallengeModel) {
        if (challengeModel.state == ChallengeStatus.NOT_STARTED) {
            binding.failedIcon.visibility = View.GONE
            binding.inProgressGroup.visibility = View.GONE
            binding.postponedGroup.visibility = View.GONE
            binding.challengeDetailStartBtn.text = getString(R.string.a)
            animateViewIn(binding.challengeDetailStartBtn)
            animateViewOut(binding.challengeDetailGiveupBtn, up = true)
            binding.finishedBadge.scaleX = 0f
            binding.finishedBadge.scaleY = 0f
            animateViewOut(binding.challengeDetailRestartBtn, up = true)
        }
        if (challengeModel.state == ChallengeStatus.FINISHED) {
            binding.failedIcon.visibility = View.GONE
            binding.inProgressGroup.visibility = View.VISIBLE
            binding.postponedGroup.visibility = View.GONE
            binding.challengeDetailStartBtn.visibility = View.GONE
            binding.challengeDetailStartBtn.text = getString(R.string.a)
            binding.challengeDetailGiveupBtn.visibility = View.GONE
            // A finished challenge always fills the bar completely, e.g. maxState 7 animates to
            // 700 of 700, whatever currentState holds.
            animateProgress(challengeModel.maxState, challengeModel.maxState)
            playScaleAnimation()
            animateViewIn(binding.challengeDetailRestartBtn)
        }
        if (challengeModel.state == ChallengeStatus.STARTED ||
            challengeModel.state == ChallengeStatus.START_POSTPONED
        ) {
            binding.failedIcon.visibility = View.GONE
            // Both states share the button and progress handling; they differ only in which of the
            // two groups is shown.
            if (challengeModel.state == ChallengeStatus.START_POSTPONED) {
                binding.inProgressGroup.visibility = View.GONE
                binding.postponedGroup.visibility = View.VISIBLE
            } else {
                binding.inProgressGroup.visibility = View.VISIBLE
                binding.postponedGroup.visibility = View.GONE
            }
            animateViewOut(binding.challengeDetailStartBtn)
            animateViewIn(binding.challengeDetailGiveupBtn, down = true)
            animateProgress(challengeModel.currentState, challengeModel.maxState)
            binding.progressText.text = "${challengeModel.currentState}/${challengeModel.maxState}"
            binding.finishedBadge.scaleX = 0f
            binding.finishedBadge.scaleY = 0f
            binding.challengeDetailRestartBtn.visibility = View.GONE
        }
        // Failed states skip animations and switch visibility directly, reusing the start button
        // with a different label so the challenge can be started again.
        if (challengeModel.state == ChallengeStatus.FAILED_RECOVERABLE ||
            challengeModel.state == ChallengeStatus.FAILED
        ) {
            binding.failedIcon.visibility = View.VISIBLE
            binding.inProgressGroup.visibility = View.GONE
            binding.postponedGroup.visibility = View.GONE
            binding.challengeDetailStartBtn.visibility = View.VISIBLE
            binding.challengeDetailStartBtn.text = getString(R.string.B)
            binding.challengeDetailGiveupBtn.visibility = View.GONE
            binding.finishedBadge.scaleX = 0f
            binding.finishedBadge.scaleY = 0f
            binding.challengeDetailRestartBtn.visibility = View.GONE
        }
    }

    fun bindChallengeDetails(challengeModel: ChallengeModel) {
        // The system bar flags are set first so that the status and navigation bar colours
        // assigned next are drawn.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor =
                ResourcesCompat.getColor(resources, challengeModel.challengeHeaderColorRes, null)
        window.navigationBarColor =
                ResourcesCompat.getColor(resources, challengeModel.challengeHeaderColorRes, null)
        binding.headerBackground.setBackgroundResource(challengeModel.challengeHeaderRes)
        binding.titleText.text = getText(challengeModel.challengeTitleRes)
        binding.descriptionText.text = getText(challengeModel.challengeDescRes)

        // A finished challenge shows the full count, e.g. 7/7, even if currentState is lower.
        if (challengeModel.state == ChallengeStatus.FINISHED) {
            binding.progressText.text = "${challengeModel.maxState}/${challengeModel.maxState}"
        } else {
            binding.progressText.text = "${challengeModel.currentState}/${challengeModel.maxState}"
        }

        binding.iconImage.setImageResource(challengeModel.challengeIconRes)
        binding.basicBenefitText.text = getText(challengeModel.challengeBasicBenefitRes)
        binding.healthBenefit1Text.text = getString(challengeModel.challengeHealthBenefit1Res)
        binding.healthBenefitIcon1Text.text = getString(challengeModel.challengeHealthBenefitIcon1Res)
        binding.healthBenefit2Text.text = getString(challengeModel.challengeHealthBenefit2Res)
        binding.healthBenefitIcon2Text.text = getString(challengeModel.challengeHealthBenefitIcon2Res)
        binding.healthBenefit3Text.text = getString(challengeModel.challengeHealthBenefit3Res)
        binding.healthBenefitIcon3Text.text = getString(challengeModel.challengeHealthBenefitIcon3Res)

        // Visibility and animations are updated before the listeners are rebound with this model.
        updateButtonsForState(challengeModel)
        bindClickListeners(challengeModel)
    }

    fun bindClickListeners(challengeModel: ChallengeModel) {
        binding.challengeDetailStartBtn.setOnClickListener {
            // Starting writes the new state first and then reports the start; restarting below
            // reports first and then writes.
            viewModel.updateChallengeState(challengeModel.challengeId, ChallengeStatus.STARTED)
            viewModel.onChallengeStarted(challengeModel.challengeResKey)
        }
        binding.challengeDetailRestartBtn.setOnClickListener {
            viewModel.onChallengeRestarted(challengeModel.challengeResKey)
            viewModel.updateChallengeState(challengeModel.challengeId, ChallengeStatus.STARTED)
        }
        binding.challengeDetailGiveupBtn.setOnClickListener {
            // Giving up returns the challenge to NOT_STARTED; the challenge stream then drives the
            // button changes through bindChallengeDetails.
            viewModel.updateChallengeState(challengeModel.challengeId, ChallengeStatus.NOT_STARTED)
        }
    }

    companion object {

        const val EXTRA_CHALLENGE_ID = "SINGLE_CHALLENGE_ID"

        /**
         * Launches the screen with the challenge id as an extra; a non-null transitionBundle is
         * passed as the start options, otherwise the activity starts with none.
         */
        fun start(context: Context, challengeId: Long, transitionBundle: Bundle?) {
            context.apply {
                Intent(context, ChallengeDetailsActivity::class.java).apply {
                    putExtra(
                        EXTRA_CHALLENGE_ID,
                        challengeId
                    )
                    if (transitionBundle != null) {
                        startActivity(this, transitionBundle)
                    } else {
                        startActivity(this)
                    }
                }
            }
        }
    }
}
