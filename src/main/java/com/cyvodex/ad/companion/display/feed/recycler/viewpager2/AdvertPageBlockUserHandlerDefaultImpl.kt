/*
 * Inflates and caches one block view per page position to sit above an advert, then updates it as
 * the page is unblocked or its progress changes. Bindings are created only by
 * createViewAboveAdvert, so unblock and progress calls for a page whose view was never created do
 * nothing. On unblock the next button is wired to the given callback and shown, and the three
 * arrows start a repeating alpha cycle.
 */
package com.cyvodex.ad.companion.display.feed.recycler.viewpager2

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Keep
import com.cyvodex.ad.AdvertPageBlockBinding

@Keep
class AdvertPageBlockUserHandlerDefaultImpl(private val context: Context, private val onNextClick: () -> Unit) :
    AdvertPageBlockUserHandler {

    private val bindingMap = HashMap<Int, AdvertPageBlockBinding>()

    private val arrowAnimatorMap = HashMap<AdvertPageBlockBinding, ValueAnimator>()

    // cycles the alpha values over the three arrows
    private fun startAnimateArrows(binding: AdvertPageBlockBinding?) {
        if (binding == null) return
        // Cancelling any earlier animator stops two animators writing to the same arrows.
        arrowAnimatorMap.remove(binding)?.cancel()
        val valuesAnimator = ValueAnimator.ofInt(0, 3).setDuration(800)
        val alphaList = listOf(0.5f, 0.25f, 0.1f)
        valuesAnimator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            binding?.run {
                // Each step rotates the alphas across the arrows: value 0 gives arrows 1 to 3
                // alphas 0.1, 0.25 and 0.5; value 1 gives 0.5, 0.1 and 0.25. The end value 3 wraps
                // to the same result as 0.
                arrow1.alpha = alphaList[(2 + value) % 3]
                arrow2.alpha = alphaList[(1 + value) % 3]
                arrow3.alpha = alphaList[(0 + value) % 3]
            }
        }
        // -1 is ValueAnimator.INFINITE. One animator is kept per binding.
        valuesAnimator.repeatCount = -1
        valuesAnimator.repeatMode = ValueAnimator.RESTART
        valuesAnimator.start()
        arrowAnimatorMap[binding] = valuesAnimator
    }

    override fun createViewAboveAdvert(pagePosition: Int): View {
        val binding = bindingMap[pagePosition]
        return if (binding != null) {
            binding.root
        } else {
            // Inflated without a parent so the caller decides where the view is attached; later
            // calls for the same page return this cached root.
            val binding = AdvertPageBlockBinding.inflate(LayoutInflater.from(context), null, false)
            bindingMap[pagePosition] = binding
            binding.root
        }
    }

    /**
     * Blocking keeps the interface's default behaviour.
     */
    override fun onAdvertPageUserBlocked(pagePosition: Int) =
        AdvertPageBlockUserHandler.DefaultImpls.onAdvertPageUserBlocked(this, pagePosition)

    override fun onAdvertPageUserUnblocked(pagePosition: Int) {
        val binding = bindingMap[pagePosition]
        binding?.nextButton?.setOnClickListener { onNextClick.invoke() }
        startAnimateArrows(bindingMap[pagePosition])
        bindingMap[pagePosition]?.nextButton?.visibility = View.VISIBLE
    }

    override fun onProgressChanged(pagePosition: Int, progress: Int) {
        bindingMap[pagePosition]?.let {
            it.progressBar?.progress = progress
        }
    }

}
