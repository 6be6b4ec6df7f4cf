/*
 * Adapts a DisplayAdContainer to AdContainerManager for full-screen ads, where the container shows
 * one ad centred at a time. addView only changes the visibility of a view and does not attach it.
 * addViewToContainer hands off to attachAdView, which replaces whatever the container held.
 */
package com.cyvodex.ad

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cyvodex.ad.companion.display.AdContainerManager
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.util.ExtraMargins

open class FullScreenAdContainerManager(
    private val displayAdContainer: DisplayAdContainer
) : AdContainerManager {
    override fun getContainer(): ViewGroup {
        return displayAdContainer
    }

    fun getDisplayContainer() = displayAdContainer

    override fun addView(ad: View?, visibility: Int) {
        // A visibility failure is printed and swallowed, so the caller carries on.
        try {
            ad?.visibility = visibility
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override suspend fun addViewToContainer(
        ad: View?,
        tag: String?,
        extraMargins: ExtraMargins?,
        cancelAnimations: Boolean,
        onlyChild: Boolean
    ) {
        attachAdView(ad, tag, extraMargins, cancelAnimations, onlyChild)
    }

    private suspend fun attachAdView(
        ad: View?,
        tag: String?,
        extraMargins: ExtraMargins?,
        cancelAnimations: Boolean,
        onlyChild: Boolean
    ) {
        // A null ad, or one already in the container, changes nothing, not even its visibility.
        if (ad != null && displayAdContainer.indexOfChild(ad) == -1) {
            displayAdContainer.removeAllViews()

            val width = with(ad) {
                // A positive width is kept, and the second branch also keeps 0, MATCH_PARENT (-1)
                // or WRAP_CONTENT (-2). For example, width 0 fails takeIf and falls through to 0.
                // WRAP_CONTENT is used only when the view has no layoutParams.
                layoutParams?.width?.takeIf { it > 0 } ?: layoutParams?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT
            }
            val height = with(ad) {
                layoutParams?.height?.takeIf { it > 0 } ?: layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
            }
            val lp = FrameLayout.LayoutParams(width, height).apply {
                gravity = Gravity.CENTER
            }
            // A view that still has a parent makes addView throw IllegalStateException, so it is
            // detached first.
            ad.parent?.also {
                ((it as ViewGroup?))?.removeView(ad)
            }
            displayAdContainer.addView(ad, lp)
            try {
                ad.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
