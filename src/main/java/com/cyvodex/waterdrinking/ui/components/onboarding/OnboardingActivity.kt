/*
 * Runs onboarding as a series of fragments in one container, switching screens when the view
 * model's request streams emit. onCreate inflates the layout, shows the welcome screen on a fresh
 * start and reports every back-stack change to the view model. onResume subscribes to all the
 * streams, and AutoDispose ends those subscriptions at the matching lifecycle event. Most step
 * handlers log an event, then replace the current fragment with the next one and animate it in.
 * Separate streams drive the progress bar and the up arrow, and a combined finish stream opens the
 * home screen and closes this activity.
 */
package com.cyvodex.waterdrinking.ui.components.onboarding

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.cyvodex.ad.ActivityOnboardingBinding
import com.cyvodex.ad.BaseActivity
import com.cyvodex.ad.DailyTarget
import com.cyvodex.ad.EventLoggerImpl
import com.cyvodex.ad.ManualDailyTargetDialog
import com.cyvodex.ad.OnboardingGenderSelectionFragment
import com.cyvodex.ad.OnboardingJumpInFragment
import com.cyvodex.ad.OnboardingLifestyleFragment
import com.cyvodex.ad.OnboardingSurveyFragment
import com.cyvodex.ad.OnboardingViewModel
import com.cyvodex.ad.OnboardingWelcomeFragment
import com.cyvodex.ad.UserOnboardingData
import com.cyvodex.ad.WeightFragment
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.home.HomeActivity
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Flowables
import io.reactivex.schedulers.Schedulers

@AndroidEntryPoint(BaseActivity::class)
public class OnboardingActivity : Hilt_OnboardingActivity<OnboardingViewModel>() {
    /**
     * Set in onCreate before any handler runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityOnboardingBinding

    /**
     * The last step value passed to animateProgress, starting at 0, so the next animation begins
     * where the previous one ended.
     */
    private var currentProgress = 0

    /**
     * Created lazily on first access and kept in the activity's view-model store, so it outlives
     * configuration changes.
     */
    override val viewModel: OnboardingViewModel by this.viewModels()

    /**
     * Called from onResume, so these subscriptions are made on every resume; subscribing inside
     * onResume makes AutoDispose's lifecycle scope dispose them at onPause.
     */
    fun bindViewModelStreams() {
        this.viewModel.genderSelectionRequests()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .autoDispose(scope())
            .subscribe {
                this.onGenderRequested(it)
            }

        this.viewModel.weightRequests()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .autoDispose(scope())
            .subscribe {
                this.onWeightRequested(it)
            }

        // This stream and the ones below set no scheduler, so their handlers run on whatever
        // thread emits.
        this.viewModel.lifestyleStepRequests()
            .autoDispose(scope())
            .subscribe {
                this.onLifestyleToggled(it)
            }

        this.viewModel.surveyRequests()
            .autoDispose(scope())
            .subscribe {
                this.onSurveyAnswered(it)
            }

        this.viewModel.jumpInRequests()
            .autoDispose(scope())
            .subscribe {
                this.onJumpInRequested(it)
            }

        // Emits nothing until both streams have emitted; after that, each new value from either
        // stream emits a fresh Pair whose second item is the daily target.
        Flowables.combineLatest(
            this.viewModel.onboardingFinishRequests(),
            this.viewModel.dailyTargetUpdates(),
        )
            .autoDispose(scope())
            .subscribe {
                this.onDailyTargetResolved(it)
            }

        this.viewModel.manualTargetRequests()
            .autoDispose(scope())
            .subscribe {
                this.onManualTargetRequested(it)
            }
    }

    public fun hideActionBar(): Unit {
        this.supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    public override fun onCreate(savedInstanceState: Bundle?): Unit {
        super.onCreate(savedInstanceState)
        // Edge-to-edge display is turned on only from API level 35.
        if (Build.VERSION.SDK_INT >= 35) {
            this.enableEdgeToEdge()
        }

        this.binding = ActivityOnboardingBinding.inflate(this.layoutInflater)
        this.setContentView(this.binding.root)
        this.supportFragmentManager.addOnBackStackChangedListener {
            this.onBackStackChanged()
        }

        // A non-null bundle means the fragment manager is restoring its fragments, and adding the
        // welcome fragment again would stack a second copy.
        if (savedInstanceState == null) {
            this.showWelcomeFragment()
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The toolbar's up arrow acts like the back button, popping the last onboarding step.
        var handled = menuItem.itemId == android.R.id.home
        if (handled) {
            this.onBackPressed()
        } else {
            handled = super.onOptionsItemSelected(menuItem)
        }

        return handled
    }

    @SuppressLint("CheckResult")
    public override fun onResume() {
        super.onResume()
        this.bindViewModelStreams()
        // Runs only after the step streams above are subscribed.
        this.viewModel.onScreenResumed()
        // subscribeOn moves the upstream work to the io scheduler, and observeOn delivers each
        // value on the main thread because the handler touches views.
        this.viewModel.progressUpdates()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe {
                this.onProgressChanged(it)
            }

        this.viewModel.userDataUpdates()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe {
                this.onProfileUpdated(it)
            }

        this.viewModel.actionBarStateUpdates()
            .autoDispose(scope())
            .subscribe {
                this.onActionBarVisibilityChanged(it)
            }
    }

    public fun showActionBar(): Unit {
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The only step with its own enter and exit animations; its back-stack name matches its tag.
     */
    public fun showGenderSelectionFragment(): Unit {
        this.supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.gender_fragment_enter,
                R.anim.gender_fragment_exit,
                R.anim.fragment_pop_enter,
                R.anim.fragment_pop_exit,
            )
            .replace(
                R.id.containerView,
                OnboardingGenderSelectionFragment.Companion.newInstance(),
                "GENDER_SELECTION_FRAGMENT",
            )
            .addToBackStack("GENDER_SELECTION_FRAGMENT")
            .commit()
    }

    public fun showJumpInFragment(): Unit {
        this.supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.fragment_enter,
                R.anim.fragment_exit,
                R.anim.fragment_pop_enter,
                R.anim.fragment_pop_exit,
            )
            .replace(
                R.id.containerView,
                OnboardingJumpInFragment.Companion.newInstance(),
                "JUMP_IN_FRAGMENT",
            )
            .addToBackStack(null)
            .commit()
    }

    private fun showLifestyleFragment(level: Int): Unit {
        this.supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.fragment_enter,
                R.anim.fragment_exit,
                R.anim.fragment_pop_enter,
                R.anim.fragment_pop_exit,
            )
            .replace(
                R.id.containerView,
                OnboardingLifestyleFragment.Companion.newInstance(level),
                "LIFESTYLE_FRAGMENT",
            )
            .addToBackStack("LIFESTYLE_FRAGMENT")
            .commit()
    }

    /**
     * first(1) takes the first lifestyle level, or 1 if the stream completes empty, and opens the
     * lifestyle screen with that level.
     */
    public fun showLifestyleStep(): Unit {
        this.viewModel.lifestyleLevelUpdates()
            .first(1)
            .autoDispose(scope())
            .subscribe(this::showLifestyleFragment)
    }

    public fun showSurveyFragment(): Unit {
        this.supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.fragment_enter,
                R.anim.fragment_exit,
                R.anim.fragment_pop_enter,
                R.anim.fragment_pop_exit,
            )
            .replace(
                R.id.containerView,
                OnboardingSurveyFragment.Companion.newInstance(),
                "SURVEY_FRAGMENT",
            )
            .addToBackStack(null)
            .commit()
    }

    @SuppressLint("CheckResult")
    public fun showWeightFragment(): Unit {
        val fragment: WeightFragment = WeightFragment.Companion.newInstance()
        this.supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.fragment_enter,
                R.anim.fragment_exit,
                R.anim.fragment_pop_enter,
                R.anim.fragment_pop_exit,
            )
            .replace(
                R.id.containerView,
                fragment,
                "WEIGHT_FRAGMENT",
            )
            .addToBackStack("WEIGHT_FRAGMENT")
            .commit()
    }

    /**
     * Uses add without addToBackStack, so the welcome screen is the base of the stack. The
     * back-stack count is 0 while it shows and rises to 1 once the gender screen is pushed.
     */
    public fun showWelcomeFragment(): Unit {
        this.supportFragmentManager.beginTransaction()
            .add(
                R.id.containerView,
                OnboardingWelcomeFragment.Companion.newInstance(),
                "WELCOME_FRAGMENT",
            )
            .commit()
    }

    /**
     * The selected flag is ignored; each emission logs the weight-set event and then shows the
     * lifestyle step.
     */
    private fun onLifestyleToggled(selected: Boolean): Unit {
        this.viewModel.eventLogger.logOnboardingWeightSet()
        this.showLifestyleStep()
    }

    private fun onWeightRequested(unit: Unit): Unit {
        this.viewModel.eventLogger.logOnboardingGenderSet()
        this.showWeightFragment()
    }

    private fun onGenderRequested(unit: Unit): Unit {
        this.showGenderSelectionFragment()
    }

    private fun onProfileUpdated(data: UserOnboardingData): Unit {
        this.viewModel.saveUserOnboardingData(data)
    }

    private fun onSurveyAnswered(unit: Unit): Unit {
        this.viewModel.eventLogger.logOnboardingLifestyleSet()
        this.showSurveyFragment()
    }

    private fun onJumpInRequested(unit: Unit): Unit {
        this.showJumpInFragment()
    }

    /**
     * Opens the home screen first, then logs how the goal was chosen, then finishes so back does
     * not return to onboarding.
     */
    private fun onDailyTargetResolved(result: Pair<*, *>): Unit {
        this.startActivity(
            Intent(
                this,
                HomeActivity::class.java,
            ),
        )
        val selectedTarget: DailyTarget = result.second as DailyTarget

        // A target above zero counts as a manual goal. For example, 2000.0 logs MANUAL, while 0.0
        // or a negative value logs AUTOMATIC.
        if (selectedTarget.value > 0.0) {
            this.viewModel.eventLogger.logOnboardingGoalSet(EventLoggerImpl.GoalType.MANUAL)
        } else {
            this.viewModel.eventLogger.logOnboardingGoalSet(EventLoggerImpl.GoalType.AUTOMATIC)
        }

        this.finish()
    }

    private fun onManualTargetRequested(unit: Unit): Unit {
        ManualDailyTargetDialog.Companion.newInstance()
            .show(
                this.supportFragmentManager,
                "ManualDailyTargetDialog",
            )
    }

    /**
     * Only an exact 0 hides the up arrow; null and every other value show it.
     */
    private fun onActionBarVisibilityChanged(integer: Int?): Unit {
        if (integer == null || integer != 0) {
            this.showActionBar()
        } else {
            this.hideActionBar()
        }
    }

    // PROGRESS_SHOW and PROGRESS_HIDE only toggle the bar; any other value animates it to that step.
    private fun onProgressChanged(integer: Int?): Unit {
        // PROGRESS_SHOW (-2) only makes the bar visible and PROGRESS_HIDE (-1) only hides it. Any
        // other value makes the bar visible if it was GONE, then animates it to that value.
        if (integer == null || integer != PROGRESS_SHOW) {
            if (integer == null || integer != PROGRESS_HIDE) {
                if (this.binding.onboardProgress
                        .getVisibility() == View.GONE
                ) {
                    this.binding.onboardProgress.visibility = View.VISIBLE
                }

                this.animateProgress(integer!!)
            } else {
                this.binding.onboardProgress.visibility = View.GONE
            }
        } else {
            this.binding.onboardProgress.visibility = View.VISIBLE
        }
    }

    private fun onBackStackChanged(): Unit {
        // The view model gets the current number of back-stack entries each time the stack
        // changes, including when it shrinks after back or up.
        this.viewModel.setDailyCount(this.supportFragmentManager.backStackEntryCount)
    }

    /**
     * Both ends are scaled by 100 so the bar can move in small increments. For example, going from
     * step 20 to step 60 animates the progress property from 2000 to 6000.
     */
    fun animateProgress(progress: Int): Unit {
        val currentProgress: Int = (this.currentProgress * 100)
        val newProgress: Int = (progress * 100)
        val animation: ObjectAnimator = ObjectAnimator.ofInt(
            this.binding.onboardProgress,
            "progress",
            currentProgress,
            newProgress,
        )

        // Resets the bar to the stored start value before the 250 ms delay, so it does not show a
        // stale value while it waits.
        this.binding.onboardProgress
            .setProgress(currentProgress)
        animation.setDuration(1000L)
        animation.setStartDelay(250L)
        animation.setInterpolator(FastOutSlowInInterpolator())
        animation.start()
        // Stores the target step right away rather than when the animation ends, so a quick second
        // call starts from this target.
        this.currentProgress = progress
    }

    public companion object {
        /**
         * Negative values that onProgressChanged treats as show and hide commands instead of
         * progress values.
         */
        public const val PROGRESS_SHOW: Int = -2

        public const val PROGRESS_HIDE: Int = -1

        /**
         * Step values sent to onProgressChanged; animateProgress scales each one by 100.
         */
        public const val PROGRESS_STEP_20: Int = 20

        public const val PROGRESS_STEP_30: Int = 30

        public const val PROGRESS_STEP_60: Int = 60

        public const val PROGRESS_STEP_80: Int = 80

        public const val PROGRESS_STEP_100: Int = 100

        /**
         * These tags match the string literals used as fragment tags in the show methods above.
         */
        public const val WELCOME_TAG: String = "WELCOME_FRAGMENT"

        public const val GENDER_TAG: String = "GENDER_SELECTION_FRAGMENT"

        public const val WEIGHT_TAG: String = "WEIGHT_FRAGMENT"

        public const val LIFESTYLE_TAG: String = "LIFESTYLE_FRAGMENT"

        public const val SURVEY_TAG: String = "SURVEY_FRAGMENT"

        public const val JUMP_IN_TAG: String = "JUMP_IN_FRAGMENT"
    }
}
