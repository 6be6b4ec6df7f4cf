/*
 * Binds one challenge "porthole" item in a RecyclerView. The challenge with its progress is first
 * mapped to a ChallengeModel, then drawn in the active or the failed layout depending on the
 * porthole type. The holder must be built with the binding class that matches the porthole type it
 * will be bound with, because each state method casts the shared binding to its own layout.
 */
package com.cyvodex.ad

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cyvodex.domain.model.ChallengeWithProgress
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.gamification.challenges.model.ChallengeModel

class ChallengeActiveHolder(
    private val binding: ViewBinding,
    val challengeModelMapper: ChallengeModelMapper,
    val challengeOnClickCallback: ChallengeOnClickCallback
) : RecyclerView.ViewHolder(binding.root) {


    /**
     * Maps the challenge only once and reuses that model for both drawing and the root click. The
     * root click is set for every accepted type, including failed.
     */
    fun bind(challengeActiveData: OctopusAndChallengesAdapter.ChallengeActivePortholeData) {
        val challengeModel = challengeModelMapper.map(challengeActiveData.challengeWithProgress)

        when (challengeActiveData.portholeType) {
            // A postponed challenge hides the counter text and the progress bar, while a started
            // one shows them.
            PortholeType.CHALLENGE_ACTIVE_POSTPONED -> bindActiveState(false, challengeModel)
            PortholeType.CHALLENGE_ACTIVE_STARTED -> bindActiveState(true, challengeModel)
            PortholeType.CHALLENGE_ACTIVE_FAILED -> bindFailedState(
                challengeActiveData.challengeWithProgress,
                challengeModel.challengeIconRes,
                challengeModel.challengeTitleRes
            )

            else -> {
                // Any other porthole type is drawn by a different holder, so reaching this branch
                // stops with an exception.
                throw IllegalStateException(
                    "Developer error: illegal porthole type ${challengeActiveData.portholeType} in ChallengeActiveHolder"
                )
            }
        }

        binding.root.setOnClickListener {
            challengeOnClickCallback.onChallengeClicked(challengeModel)
        }

    }

    @SuppressLint("SetTextI18n")
    fun bindActiveState(
        toSetAsCircleProgressView: Boolean,
        challengeModel : ChallengeModel
    ) {
        // Casting fails unless this holder was created with the active-layout binding.
        val binding = binding as FragmentChallengeHomeActiveBinding
        // The value text uses INVISIBLE, so it keeps its space when hidden, whereas the title text
        // and the progress bar use GONE and collapse.
        binding.valueText.visibility = visibleOrInvisible(toSetAsCircleProgressView)
        binding.titleText.visibility = visibleOrGone(toSetAsCircleProgressView)
        binding.progressBar.visibility = visibleOrGone(toSetAsCircleProgressView)
        binding.iconImage.setImageResource(challengeModel.challengeIconRes)
        binding.labelText.setText(challengeModel.challengeTitleRes)
        binding.titleText.apply {
            // For example, currentState 3 and maxState 7 show "3/7".
            text = "${challengeModel.currentState}/${challengeModel.maxState}"
        }

        // Progress and max are applied in a posted runnable, so they run later on the view's
        // message queue rather than during bind.
        binding.progressBar.post {
            binding.progressBar.setProgress(challengeModel.currentState)
            binding.progressBar.setMax(challengeModel.maxState)
        }
    }

    fun bindFailedState(
        challengeWithProgress: ChallengeWithProgress,
        iconRes: Int,
        titleRes: Int
    ) {
        // Casting fails unless this holder was created with the failed-layout binding.
        val binding = binding as FragmentChallengeHomeFailedBinding

        val tryAgainLabel = itemView.context.getString(R.string.X0)
        val updateLabel = itemView.context.getString(R.string.Q7)

        binding.apply {
            iconImage.setImageResource(iconRes)
            titleText.setText(titleRes)
            // The two labels are joined with a single space.
            subtitleText.text = "$tryAgainLabel $updateLabel"
            actionButton.setOnClickListener {
                // The action button passes the raw ChallengeWithProgress, while the root click
                // passes the mapped model.
                challengeOnClickCallback.onFailedChallengeClicked(challengeWithProgress)
            }
        }

    }
}
