package com.cyvodex.ad

import com.google.android.material.snackbar.BaseTransientBottomBar

/** Fades the challenge snackbar's text and action in and out with the bar. */
class ChallengeSnackbarContentCallback(private val binding: ChallengeSnackbarBinding) : BaseTransientBottomBar.ContentViewCallback {
    override fun animateContentIn(delay: Int, duration: Int) = fade(0f, 1f, delay, duration)

    override fun animateContentOut(delay: Int, duration: Int) = fade(1f, 0f, delay, duration)

    private fun fade(from: Float, to: Float, delay: Int, duration: Int) {
        listOf(binding.snackbarText, binding.snackbarAction).forEach { view ->
            view.alpha = from
            view.animate().alpha(to).setDuration(duration.toLong()).setStartDelay(delay.toLong()).start()
        }
    }
}
