/*
 * Shows one badge, passed in through the fragment arguments, as a dialog with its icon, title,
 * description, progress text and an animated progress bar. newInstance stores the model,
 * onViewCreated reads it back and calls updateUi, which fills the views, reports progress to the
 * view model and starts the bar and scale animations. The dismissed flag is set in onDetach and
 * stops progress updates and the bar animation once the dialog is gone. The host activity is told
 * of closing if it implements BadgeDetailsListener.
 */
package com.cyvodex.ad

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.cyvodex.waterdrinking.R
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.cyvodex.waterdrinking.ui.components.gamification.badges.details.BadgeDetailsViewModel
import com.cyvodex.waterdrinking.ui.components.gamification.badges.model.BadgeModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseDialogFragment::class)
class BadgeDetailsDialog : Hilt_BadgeDetailsDialog<BadgeDetailsViewModel>() {

    override val viewModel: BadgeDetailsViewModel by viewModels()

    private var binding: DialogBadgeDetailsBinding? = null
    private var badge: BadgeModel? = null
    /**
     * Set to true only in onDetach; updateUi and animateProgress check it so that a detached
     * dialog sends no progress update and starts no bar animation.
     */
    var dismissed = false

    companion object {

        const val SINGLE_BADGE_MODEL_KEY = "SINGLE_BADGE_MODEL"

        /**
         * Keeps the model in the arguments Bundle, which the fragment framework restores on
         * recreation, so onViewCreated can read it again.
         */
        fun newInstance(model: BadgeModel): BadgeDetailsDialog {
            val dialog = BadgeDetailsDialog()
            val bundle = Bundle()
            bundle.putParcelable(SINGLE_BADGE_MODEL_KEY, model)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onDetach() {
        super.onDetach()
        dismissed = true
        (activity as? BadgeDetailsListener)?.onBadgeDetailsClosed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogBadgeDetailsBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument leaves badge null, and updateUi then returns without touching the
        // views.
        val dataFromArg = arguments?.getParcelable<BadgeModel?>(SINGLE_BADGE_MODEL_KEY)
        if (dataFromArg != null) {
            badge = dataFromArg
        }

        val activty = requireActivity()
        viewModel.showBadgeDetailsDialog(activty)
        updateUi()
    }

    override fun onResume() {
        super.onResume()
        // Expects the dialog to exist by onResume; it widens the window to match its parent and
        // clears the window background so only the inflated layout is drawn.
        dialog!!.apply {
            val window = this@apply.window!!
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = params
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        getBinding().closeButton.setOnClickListener { dismiss() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sets the window animation style; the safe calls skip this when the dialog or window is
        // null.
        dialog?.window?.attributes?.windowAnimations = R.style.P
    }

    private fun updateUi() {
        val badge = badge ?: return

        with(getBinding()) {
            titleView.text = getText(badge.badgeTitleRes)
            descView.text = badge.badgeDesc

            if (badge.badgeActive) {
                val badgeResValue = badge.badgeIconActiveRes
                badgeIcon.setImageResource(badgeResValue)
                // An active badge is shown as complete: currentState is raised to maxState on the
                // shared model before it goes to the view model, so the bar fills to the end.
                badge.currentState = badge.maxState
                // If the badge was complete before this showing, the card is set to full size,
                // because the pop-in scale animation below will not run.
                if(badge.prevState == badge.maxState){
                    badgeCard.scaleX = 1f
                    badgeCard.scaleY = 1f
                }
                progressText.text = "${badge.currentState}/${badge.maxState}"
                setRayAlpha(1f)
            } else {
                val badgeAltResValue = badge.badgeIconRes
                badgeIcon.setImageResource(badgeAltResValue)
                progressText.text = "${badge.currentState}/${badge.maxState}"
                setRayAlpha(0.25f)
            }
        }

        if (!dismissed) {
            viewModel.updateBadgeProgress(badge)
        }
        animateProgress(badge)

        // The pop-in plays only when this showing completes the badge; for example, prevState 4,
        // maxState 5 and active gives currentState 5, so it runs.
        if(badge.currentState == badge.maxState && badge.prevState!=badge.maxState){
            playScaleAnimation()
        }
    }

    fun animateProgress(badge: BadgeModel) {
        val tryState = badge.currentState
        val prevFinishedState = badge.prevState
        val maxState = badge.maxState

        // States are scaled by 100 so the integer progress moves in finer steps; for example, prev
        // 2, current 3 and max 5 set max to 500 and animate from 200 to 300.
        val prevState = prevFinishedState * 100
        val currentState = tryState * 100
        val maxValue = maxState * 100

        val anim = ObjectAnimator.ofInt(getBinding().progressBar, "progress", prevState, currentState)
        getBinding().progressBar.max = maxValue
        // The bar starts at the previous state, so the animation shows only the new gain.
        getBinding().progressBar.progress = prevState

        anim.duration = 1000
        anim.startDelay = 250
        anim.interpolator = FastOutSlowInInterpolator()
        // Zero current progress leaves the bar at prevState without animating.
        if (currentState > 0 && !dismissed) {
            anim.start()
        }
    }

    fun playScaleAnimation() {
        val anim =
            ObjectAnimator.ofPropertyValuesHolder(
                getBinding().badgeCard,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
            )
        anim.duration = 1000
        anim.startDelay = 250
        anim.interpolator = FastOutSlowInInterpolator()
        anim.start()
    }

    fun setRayAlpha(speed: Float) {
        val rayBackground = getBinding().rayLayout.rayBackgroundImage
        // The value is used as an alpha for the ray background: 1f for active badges and 0.25f for
        // inactive ones.
        RayAlphaAnimator.setAlpha(rayBackground, speed)
    }

    /**
     * Throws if called before onCreateView sets binding.
     */
    fun getBinding() = binding!!

}
