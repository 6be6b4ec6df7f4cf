package com.cyvodex.waterdrinking.ui.components.onboarding

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import com.cyvodex.ad.ActivityOnboardingBinding
import com.cyvodex.ad.BaseActivity
import com.cyvodex.ad.Cr3
import com.cyvodex.ad.DailyTarget
import com.cyvodex.ad.EventLoggerImpl
import com.cyvodex.ad.JI2
import com.cyvodex.ad.LifecycleFlows
import com.cyvodex.ad.ManualDailyTargetDialog
import com.cyvodex.ad.OnboardingGenderSelectionFragment
import com.cyvodex.ad.OnboardingJumpInFragment
import com.cyvodex.ad.OnboardingLifestyleFragment
import com.cyvodex.ad.OnboardingSurveyFragment
import com.cyvodex.ad.OnboardingViewModel
import com.cyvodex.ad.OnboardingWelcomeFragment
import com.cyvodex.ad.Pd
import com.cyvodex.ad.UserOnboardingData
import com.cyvodex.ad.ViewUtils
import com.cyvodex.ad.WT0
import com.cyvodex.ad.WU3
import com.cyvodex.ad.WeightFragment
import com.cyvodex.ad.je
import com.cyvodex.ad.nF0
import com.cyvodex.ad.q31
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.home.HomeActivity

/**
 * Hosts the onboarding screens in one container, drives the progress bar, and hands over to
 * HomeActivity once a daily target is resolved.
 */
@Pd
public class OnboardingActivity : BaseActivity<OnboardingViewModel>() {
    lateinit var binding: ActivityOnboardingBinding

    /**
     * Last step value passed to animateProgress, kept unscaled; the next animation starts from it.
     */
    private var currentProgress = 0

    override val viewModel: OnboardingViewModel by this.viewModels()

    /**
     * Called from every onResume, so each stream is subscribed again on each resume.
     */
    fun bindViewModelStreams() {
        this.viewModel.genderSelectionRequests()
            .t4(je.c())
            .o6(Cr3.d())
            .r(LifecycleFlows.a(this))
            .e {
                this.onGenderRequested(it)
            }

        this.viewModel.weightRequests()
            .t4(je.c())
            .o6(Cr3.d())
            .r(LifecycleFlows.a(this))
            .e {
                this.onWeightRequested(it)
            }

        this.viewModel.lifestyleStepRequests()
            .r(LifecycleFlows.a(this))
            .e {
                this.onLifestyleToggled(it)
            }

        this.viewModel.surveyRequests()
            .r(LifecycleFlows.a(this))
            .e {
                this.onSurveyAnswered(it)
            }

        this.viewModel.jumpInRequests()
            .r(LifecycleFlows.a(this))
            .e {
                this.onJumpInRequested(it)
            }

        // Fires when either stream emits; the handler reads f() of the result as a DailyTarget.
        q31.b(
            this.viewModel.onboardingFinishRequests(),
            this.viewModel.dailyTargetUpdates(),
        )
            .r(LifecycleFlows.a(this))
            .e {
                this.onDailyTargetResolved(it)
            }

        this.viewModel.manualTargetRequests()
            .r(LifecycleFlows.a(this))
            .e {
                this.onManualTargetRequested(it)
            }
    }

    public fun hideActionBar(): Unit {
        this.supportActionBar?.X(false)
    }

    public override fun onCreate(savedInstanceState: Bundle?): Unit {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= 35) {
            nF0.d(this)
        }

        this.binding = ActivityOnboardingBinding.inflate(this.layoutInflater)
        this.setContentView(this.binding.root)
        // Registered before the first fragment is added, so every later back-stack change updates
        // the view model.
        this.supportFragmentManager.r {
            this.onBackStackChanged()
        }

        // Added without a back-stack entry, so the welcome screen stays underneath the screens
        // that replace it.
        this.showWelcomeFragment()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The Up button behaves exactly like system back.
        var handled = menuItem.itemId == android.R.id.home
        if (handled) {
            this.onBackPressed()
        } else {
            handled = super.onOptionsItemSelected(menuItem)
        }

        return handled
    }

    @WU3("CheckResult")
    public override fun onResume() {
        super.onResume()
        this.bindViewModelStreams()
        this.viewModel.onScreenResumed()
        // Subscribed after onScreenResumed so updates from the resume reach the progress bar and
        // profile handlers.
        this.viewModel.progressUpdates()
            .o6(Cr3.d())
            .t4(je.c())
            .r(LifecycleFlows.a(this))
            .e {
                this.onProgressChanged(it)
            }

        this.viewModel.userDataUpdates()
            .o6(Cr3.d())
            .t4(je.c())
            .r(LifecycleFlows.a(this))
            .e {
                this.onProfileUpdated(it)
            }

        this.viewModel.actionBarStateUpdates()
            .r(LifecycleFlows.a(this))
            .e {
                this.onActionBarVisibilityChanged(it)
            }
    }

    public fun showActionBar(): Unit {
        this.supportActionBar?.X(true)
    }

    public fun showGenderSelectionFragment(): Unit {
        // Gender, weight and lifestyle entries are named by their tags; jump-in and survey entries
        // have a null name.
        this.supportFragmentManager.w()
            .O(
                R.anim.gender_fragment_enter,
                R.anim.gender_fragment_exit,
                R.anim.fragment_pop_enter,
                R.anim.fragment_pop_exit,
            )
            .D(
                R.id.containerView,
                OnboardingGenderSelectionFragment.Companion.newInstance(),
                "GENDER_SELECTION_FRAGMENT",
            )
            .o("GENDER_SELECTION_FRAGMENT")
            .q()
    }

    public fun showJumpInFragment(): Unit {
        this.supportFragmentManager.w()
            .O(
                R.anim.fragment_enter,
                R.anim.fragment_exit,
                R.anim.fragment_pop_enter,
                R.anim.fragment_pop_exit,
            )
            .D(
                R.id.containerView,
                OnboardingJumpInFragment.Companion.newInstance(),
                "JUMP_IN_FRAGMENT",
            )
            .o(null)
            .q()
    }

    private fun showLifestyleFragment(level: Int): Unit {
        this.supportFragmentManager.w()
            .O(
                R.anim.fragment_enter,
                R.anim.fragment_exit,
                R.anim.fragment_pop_enter,
                R.anim.fragment_pop_exit,
            )
            .D(
                R.id.containerView,
                OnboardingLifestyleFragment.Companion.newInstance(level),
                "LIFESTYLE_FRAGMENT",
            )
            .o("LIFESTYLE_FRAGMENT")
            .q()
    }

    public fun showLifestyleStep(): Unit {
        this.viewModel.lifestyleLevelUpdates()
            .w2(1)
            .o(LifecycleFlows.a(this))
            .e {
                this.showLifestyleFragment(it)
            }
    }

    public fun showSurveyFragment(): Unit {
        this.supportFragmentManager.w()
            .O(
                R.anim.fragment_enter,
                R.anim.fragment_exit,
                R.anim.fragment_pop_enter,
                R.anim.fragment_pop_exit,
            )
            .D(
                R.id.containerView,
                OnboardingSurveyFragment.Companion.newInstance(),
                "SURVEY_FRAGMENT",
            )
            .o(null)
            .q()
    }

    @WU3("CheckResult")
    public fun showWeightFragment(): Unit {
        // Kept in a local only to pass into the transaction.
        val fragment: WeightFragment = WeightFragment.Companion.newInstance()
        this.supportFragmentManager.w()
            .O(
                R.anim.fragment_enter,
                R.anim.fragment_exit,
                R.anim.fragment_pop_enter,
                R.anim.fragment_pop_exit,
            )
            .D(
                R.id.containerView,
                fragment,
                "WEIGHT_FRAGMENT",
            )
            .o("WEIGHT_FRAGMENT")
            .q()
    }

    public fun showWelcomeFragment(): Unit {
        this.supportFragmentManager.w()
            .g(
                R.id.containerView,
                OnboardingWelcomeFragment.Companion.newInstance(),
                "WELCOME_FRAGMENT",
            )
            .q()
    }

    /**
     * Each handler logs the step just completed, so arriving at lifestyle logs the weight event.
     */
    private fun onLifestyleToggled(selected: Boolean): Unit {
        this.viewModel.getEventLogger().logOnboardingWeightSet()
        this.showLifestyleStep()
    }

    private fun onWeightRequested(unit: Unit): Unit {
        // Arriving at weight logs the gender event.
        this.viewModel.getEventLogger().logOnboardingGenderSet()
        this.showWeightFragment()
    }

    private fun onGenderRequested(unit: Unit): Unit {
        this.showGenderSelectionFragment()
    }

    private fun onProfileUpdated(data: UserOnboardingData): Unit {
        this.viewModel.saveUserOnboardingData(data)
    }

    private fun onSurveyAnswered(unit: Unit): Unit {
        // Arriving at the survey logs the lifestyle event.
        this.viewModel.getEventLogger().logOnboardingLifestyleSet()
        this.showSurveyFragment()
    }

    private fun onJumpInRequested(unit: Unit): Unit {
        this.showJumpInFragment()
    }

    private fun onDailyTargetResolved(result: JI2<*, *>): Unit {
        // Home is started first; this activity finishes only after the goal event is logged.
        this.startActivity(
            Intent(
                this,
                HomeActivity::class.java,
            ),
        )
        val selectedTarget: DailyTarget = result.f() as DailyTarget

        // Any positive manual target counts as manual; zero or below logs automatic.
        if (selectedTarget.getManualTarget() > 0.0) {
            this.viewModel.getEventLogger().logOnboardingGoalSet(EventLoggerImpl.ReminderSetting.MANUAL)
        } else {
            this.viewModel.getEventLogger().logOnboardingGoalSet(EventLoggerImpl.ReminderSetting.AUTOMATIC)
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

    private fun onActionBarVisibilityChanged(integer: Int?): Unit {
        // Only 0 hides the bar; null and every other value show it.
        if (integer == null || integer != 0) {
            this.showActionBar()
        } else {
            this.hideActionBar()
        }
    }

    // PROGRESS_SHOW and PROGRESS_HIDE only toggle the bar; any other value animates it to that step.
    private fun onProgressChanged(integer: Int?): Unit {
        // For example, 60 makes a gone bar visible and animates it from the previous step to 60.
        if (integer == null || integer != PROGRESS_SHOW) {
            if (integer == null || integer != PROGRESS_HIDE) {
                if (this.binding.onboardProgress
                        .getVisibility() == View.GONE
                ) {
                    ViewUtils.show(this.binding.onboardProgress)
                }

                this.animateProgress(integer!!)
            } else {
                ViewUtils.hide(this.binding.onboardProgress)
            }
        } else {
            ViewUtils.show(this.binding.onboardProgress)
        }
    }

    private fun onBackStackChanged(): Unit {
        this.viewModel.setDailyCount(this.supportFragmentManager.G0())
    }

    fun animateProgress(progress: Int): Unit {
        // Steps are scaled by 100: moving from 30 to 60 animates progress 3000 to 6000.
        val currentProgress: Int = (this.currentProgress * 100)
        val newProgress: Int = (progress * 100)
        val animation: ObjectAnimator = ObjectAnimator.ofInt(
            this.binding.onboardProgress,
            "progress",
            currentProgress,
            newProgress,
        )

        // Set before the delayed start so the bar shows the start value during the 250 ms delay.
        this.binding.onboardProgress
            .setProgress(currentProgress)
        animation.setDuration(1000L)
        animation.setStartDelay(250L)
        animation.setInterpolator(WT0())
        animation.start()
        // Updated at once, so a call made mid-animation starts from this target, not the value on
        // screen.
        this.currentProgress = progress
    }

    public companion object {
        /**
         * Negative so the two control values never clash with a step value.
         */
        public const val PROGRESS_SHOW: Int = -2

        public const val PROGRESS_HIDE: Int = -1

        public const val PROGRESS_STEP_20: Int = 20

        public const val PROGRESS_STEP_30: Int = 30

        public const val PROGRESS_STEP_60: Int = 60

        public const val PROGRESS_STEP_80: Int = 80

        public const val PROGRESS_STEP_100: Int = 100

        /**
         * These tags repeat the literals in the show methods; both must change together.
         */
        public const val WELCOME_TAG: String = "WELCOME_FRAGMENT"

        public const val GENDER_TAG: String = "GENDER_SELECTION_FRAGMENT"

        public const val WEIGHT_TAG: String = "WEIGHT_FRAGMENT"

        public const val LIFESTYLE_TAG: String = "LIFESTYLE_FRAGMENT"

        public const val SURVEY_TAG: String = "SURVEY_FRAGMENT"

        public const val JUMP_IN_TAG: String = "JUMP_IN_FRAGMENT"
    }
}
