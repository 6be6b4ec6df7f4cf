/*
 * Shows a congratulations dialog for an earned badge or a completed challenge, built from the
 * GamificationBaseModel that newInstance puts into the fragment arguments. The shared title and
 * the ray animation are set when the view is created, and the texts, icon and view-model tracking
 * are filled in on resume from either the badge or the challenge branch. The close button
 * dismisses the dialog. The action button first opens GamificationActivity and then dismisses. All
 * view access goes through getBinding, so helpers may only run between onCreateView and the end of
 * the view's life.
 */
package com.cyvodex.ad

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.gamification.GamificationActivity
import com.cyvodex.waterdrinking.ui.components.gamification.GamificationBaseModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseDialogFragment::class)
@SuppressLint("SetTextI18n")
class GamificationCongratsDialog : Hilt_GamificationCongratsDialog<GamificationDialogViewModel>() {

    companion object {
        private const val GAMIFICATION_EXTRA_KEY = "GAMIFICATION_EXTRA"
        const val FRAGMENT_CHALLENGE_TAG = "fragmentChallenge"
        const val FRAGMENT_BADGE_TAG = "fragmentBadge"

        fun newInstance(gamificationModel: GamificationBaseModel): GamificationCongratsDialog {
            return GamificationCongratsDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(GAMIFICATION_EXTRA_KEY, gamificationModel)
                }
            }
        }
    }

    /**
     * Read once on first use. If there are no arguments or no parcelable under the key, a default
     * model built from empty strings, -1 values, false and nulls is used instead.
     */
    private val gamificationModel by lazy {
        arguments?.getParcelable<GamificationBaseModel>(GAMIFICATION_EXTRA_KEY)
            ?: GamificationBaseModel("", "", -1L, false, -1, null, null, -1)
    }

    /**
     * Set in onCreateView. getBinding requires it to be non-null.
     */
    private var binding: DialogGamificationCongratsBinding? = null
    override val viewModel: GamificationDialogViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogGamificationCongratsBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitleText()

        applyRayBackgroundAnimation()
    }

    override fun onResume() {
        super.onResume()

        // Paired with onScreenDismissed(4) in onDismiss.
        ScreenEvents.onScreenShown(4)

        bindCloseButton()
        bindActionButton()

        // Runs on every resume, so the view-model tracking and logging calls in bindContent repeat
        // each time the dialog returns to the foreground.
        bindContent()
    }

    private fun bindContent() {
        with(gamificationModel) {
            setIconRes(iconRes)

            if (isBadge) {
                viewModel.trackBadgeShown(gamificationId)
                // Badges use a plain description string and challenges a string resource. When the
                // value is null, the description view keeps whatever text it already had.
                descString?.run(::setDescriptionText)
                setEarnedText(titleRes, R.string.d2)
                setActionText(R.string.r0)
                viewModel.logBadgeKey(gamificationKey)
            } else {
                viewModel.trackChallengeShown(gamificationId)
                descRes?.run(::setDescriptionRes)
                setEarnedText(titleRes, R.string.I7)
                setActionText(R.string.s0)
                viewModel.markChallengeDialogVisible()
                viewModel.logChallengeKey(gamificationKey)
            }
        }
    }

    /**
     * Screen dismissal is reported only when the other kind of congrats dialog is not registered
     * in the parent fragment manager. For example, a badge dialog closed while a
     * "fragmentChallenge" dialog is present sends no dismissal event.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        if (gamificationModel.isBadge) {
            if (parentFragmentManager.findFragmentByTag(FRAGMENT_CHALLENGE_TAG) == null) {
                ScreenEvents.onScreenDismissed(4)
            }
        } else {
            if (parentFragmentManager.findFragmentByTag(FRAGMENT_BADGE_TAG) == null) {
                ScreenEvents.onScreenDismissed(4)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.h)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The safe calls make this a no-op when there is no dialog or window.
        dialog?.window?.attributes?.windowAnimations = R.style.P
    }

    private fun applyRayBackgroundAnimation() {
        RayAnimator.animate(getBinding().rayBackground.rayBackgroundImage)
    }

    private fun bindCloseButton() {
        getBinding().closeButton
            .setOnClickListener(this::onCloseClicked)
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun bindActionButton() {
        getBinding().actionButton
            .setOnClickListener(this::onActionClicked)
    }

    /**
     * With no context, no activity is started, but the dialog is still dismissed.
     */
    private fun onActionClicked(view: View?) {
        context?.also { context ->
            if (gamificationModel.isBadge) {
                GamificationActivity.start(context, 1)
                viewModel.onBadgeActionClicked()
            } else {
                GamificationActivity.start(context, 0)
                viewModel.onChallengeActionClicked()
            }
        }

        dismiss()
    }

    private fun setIconRes(@DrawableRes iconRes: Int) {
        getBinding().icon
            .apply {
                setImageResource(iconRes)
            }
    }

    private fun setTitleText() {
        getBinding().title
            .apply {
                // Joins two string resources with a single space.
                text = "${resources.getString(R.string.e2)} ${
                    resources.getString(
                        R.string.N7
                    )
                }"
            }
    }

    private fun setDescriptionRes(@StringRes descRes: Int) {
        getBinding().description
            .apply {
                // Wraps the resolved text in literal double quotes.
                text = "\"${resources.getString(descRes)}\""
            }
    }

    private fun setDescriptionText(descText: String) {
        getBinding().description
            .apply {
                text = "\"$descText\""
            }
    }

    /**
     * Formats the earned text with the name and colours only the first occurrence of the name. For
     * example, a format "You earned %s!" with the name "Hydrator" gives "You earned Hydrator!",
     * with indexOf 11, so the span covers 11 to 19. This requires the formatted text to contain
     * the name as given.
     */
    @SuppressLint("StringFormatMatches")
    private fun setEarnedText(@StringRes nameRes: Int, @StringRes earnedTextRes: Int) {
        val name = resources.getString(nameRes)
        val earnedText = resources.getString(earnedTextRes, name)
        val spannableString = SpannableString(earnedText)
        val startIndex = spannableString.indexOf(name)
        val color = ResourcesCompat.getColor(resources, R.color.Z, null)
        val foregroundColorSpan = ForegroundColorSpan(color)
        spannableString.apply {
            setSpan(
                foregroundColorSpan,
                startIndex,
                startIndex + name.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        getBinding().earnedText
            .apply {
                text = spannableString
            }
    }

    private fun setActionText(@StringRes textRes: Int) {
        getBinding().actionButton
            .apply {
                text = resources.getString(textRes)
            }
    }

    private fun getBinding(): DialogGamificationCongratsBinding {
        // Throws IllegalArgumentException when called before onCreateView has set the binding.
        return requireNotNull(binding)
    }
}
