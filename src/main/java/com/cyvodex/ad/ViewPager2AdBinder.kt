/*
 * Places an ad view and an overlay view from the block handler into a page's binding, and applies
 * the user-block state for a page. updateBlockState looks up the presenter's input blocker for a
 * position. True reports the block and drives progress from 0 to 100 through the handler, false
 * reports the unblock, and a missing blocker or null value does nothing.
 */
package com.cyvodex.ad

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.cyvodex.ad.companion.display.feed.recycler.viewpager2.AdvertPageBlockUserHandler
import com.cyvodex.ad.companion.display.feed.recycler.viewpager2.ViewPager2AdPresenter

class ViewPager2AdBinder(
    private val presenter: ViewPager2AdPresenter,
    private val blockUserHandler: AdvertPageBlockUserHandler,
) {

    fun updateBlockState(position: Int) {
        val blocker = presenter.getInputBlockers()[position]
        // A null entry and a null value both end up as null, which leaves the page untouched.
        applyBlockState(position, blocker?.value)
    }

    private fun applyBlockState(position: Int, shouldBlock: Boolean?) {
        when (shouldBlock) {
            true -> {
                blockUserHandler.onAdvertPageUserBlocked(position)
                // Each call starts a new animator whose integer values run from 0 to 100 over the
                // default block duration. Each frame passes the value to onProgressChanged for
                // this position.
                ValueAnimator.ofInt(PROGRESS_RANGE.first, PROGRESS_RANGE.last)
                    .setDuration(BlockAnimationConfig.getDefault().duration)
                    .apply {
                        addUpdateListener {
                            blockUserHandler.onProgressChanged(position, it.animatedValue as Int)
                        }
                    }.start()
            }
            false -> blockUserHandler.onAdvertPageUserUnblocked(position)
            null -> Unit
        }
    }

    fun bindAdViews(adView: View, binding: FragmentContainerBinding, position: Int) {
        // -1 and -1 are MATCH_PARENT for width and height.
        binding.advertContainer.attachView(adView, ViewGroup.LayoutParams(-1, -1))
        // -1 and -2 give full width with WRAP_CONTENT height.
        binding.aboveAdvertContainer.attachView(
            blockUserHandler.createViewAboveAdvert(position),
            ViewGroup.LayoutParams(-1, -2)
        )
    }

    // Moves the view into this group unless it is already its first child.
    private fun ViewGroup.attachView(view: View, viewGroupParams: ViewGroup.LayoutParams) {
        // Only the first child is compared, so a view already at index 0 is left in place and not
        // re-added.
        if (getChildAt(0) != view) {
            removeAllViews()
            (view.parent as ViewGroup?)?.removeAllViews()
            addView(view, viewGroupParams)
        }
    }

    companion object {

        /**
         * Inclusive range, so the animation ends exactly on 100.
         */
        private val PROGRESS_RANGE = 0..100
    }
}
