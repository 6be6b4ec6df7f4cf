/*
 * Shows one ad view at a time inside a DisplayAdContainer, either directly or by fading out the
 * old view, animating the container height and fading the new view in. addViewToContainer is the
 * entry point: it caches the request in containerData, then runs under a Mutex so placements run
 * one after another. On the animated path it suspends until an animation callback or a 1000 ms
 * timer resumes it. Each completed placement saves the view's layout width and height into the
 * manager's fields. Those values feed later layout refreshes, padding and the starting height of
 * the next resize. updateContainer replays the cached request into a new container.
 */
package com.cyvodex.ad

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.get
import com.cyvodex.ad.companion.R
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.display.AdContainerManager
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.util.ExtraMargins
import com.cyvodex.ad.companion.util.animateFadeIn
import com.cyvodex.ad.companion.util.animateFadeOut
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.resume

/**
 * Places ad views in a display container, optionally with animations.
 */
public class BaseAdContainerManager(
    private var displayContainer: DisplayAdContainer? = null,
) : AdContainerManager {
    /**
     * Layout width and height saved from the last placed view by saveLayoutParams, 0 when it had
     * no layout params; they may hold MATCH_PARENT (-1) or WRAP_CONTENT (-2).
     */
    private var width: Int = 0
    private var height: Int = 0
    /**
     * Fallback timer of the animation in progress; cancelled and cleared by whichever completion
     * path resumes first.
     */
    private var job: Job? = null
    /**
     * Last request, kept even when no container is attached so updateContainer can replay it.
     */
    private var containerData: AdContainerData? = null
    /**
     * Held for the whole animated placement, so a second addViewToContainer call waits until the
     * first animation completes or the 1000 ms fallback fires.
     */
    private val mutex = Mutex()

    public override val container: ViewGroup?
        get() = displayContainer

    /**
     * Sets the visibility of the given view.
     */
    public override fun addView(view: View?, visibility: Int) {
        try {
            // Only visibility changes here; the view is not attached to any container.
            view?.visibility = visibility
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    public override suspend fun addViewToContainer(
        view: View?,
        color: String?,
        marginHorizontal: ExtraMargins?,
        withAnimations: Boolean,
        withBlockedClickDuringAnimations: Boolean,
    ): Unit {
        // Written before taking the lock, so the cache reflects the newest call even while an
        // earlier placement is still animating; the fifth argument is positional and fills
        // withBlockedClickDuringAnimations.
        containerData =
            AdContainerData(
                cachedLastView = view,
                cachedLastColor = color,
                cachedLastMarginHorizontal = marginHorizontal,
                withAnimations = withAnimations,
                withBlockedClickDuringAnimations,
            )
        mutex.withLock {
            // Without a container nothing is placed, but containerData is still set, so a later
            // updateContainer call shows the view.
            val container: DisplayAdContainer = displayContainer ?: return@withLock
            if (view != null) {
                // An attached view is only relaid out and made visible; no animation runs even
                // when withAnimations is true.
                if (container.indexOfChild(view) != -1) {
                    // View is already attached - refresh layout.
                    resetLayout(view = view)
                } else if (withAnimations) {
                    // Add view with animations
                    suspendCancellableCoroutine<Unit> { continuation ->
                        if (withBlockedClickDuringAnimations) {
                            // The new view starts transparent and unclickable, and the current
                            // first child is made unclickable as well; on completion only the new
                            // view gets clickability back.
                            view.isClickable = false
                            view.alpha = 0f
                            container
                                .takeIf { it.childCount != 0 }
                                ?.let { it[0].isClickable = false }
                        }

                        // Fallback that releases the lock after 1000 ms, also when the container
                        // is never laid out. Fade out (200 ms), resize (300 ms) and fade in
                        // (200 ms) take about 700 ms when no layout pass is awaited.
                        job =
                            AdCompanion.scope.launch {
                                delay(1000L)
                                view.isClickable = true
                                // The isActive check makes the first of the timer and the
                                // animation callback resume the coroutine; a second resume of the
                                // same continuation would throw.
                                if (continuation.isActive) {
                                    job?.cancel()
                                    job = null
                                    continuation.resume(Unit)
                                }
                            }
                        // Padding and color are applied before measuring only when the container's
                        // current background is a fully transparent color.
                        container.applyIfTransparent(
                            margins = marginHorizontal,
                            color = color,
                        )
                        // Measure the view's height
                        val viewHeight: Int = view.measureViewHeight()
                        // Saved heights of MATCH_PARENT or WRAP_CONTENT fall to 0 and then to the
                        // container's current height. For example, a saved height of -2 gives 0,
                        // so targetHeight becomes container.height.
                        val containerHeight: Int =
                            height
                                .takeIf { it > 0 }
                                ?: 0
                        val targetHeight: Int =
                            containerHeight
                                .takeIf { it != 0 }
                                ?: container.height

                        // With viewHeight 600 and targetHeight 300, the container grows first and
                        // then swaps views. With viewHeight 250, the old view fades out first and
                        // then the container shrinks.
                        if (viewHeight > targetHeight) {
                            // If the view's height is greater than container's, make the
                            // container bigger first, then add view
                            container.resizeThenAddView(
                                fromHeight = targetHeight,
                                toHeight = viewHeight,
                                view = view,
                                color = color,
                                margins = marginHorizontal,
                            ) {
                                view.isClickable = true
                                if (continuation.isActive) {
                                    job?.cancel()
                                    job = null
                                    continuation.resume(Unit)
                                }
                            }
                        } else {
                            container.animateContainerChange(
                                fromHeight = targetHeight,
                                toHeight = viewHeight,
                                view = view,
                                color = color,
                                margins = marginHorizontal,
                            ) {
                                view.isClickable = true
                                if (continuation.isActive) {
                                    job?.cancel()
                                    job = null
                                    continuation.resume(Unit)
                                }
                            }
                        }
                    }
                } else {
                    // If withAnimations is false, add view without animations
                    container.placeOrRefreshView(
                        view = view,
                        color = color,
                        margins = marginHorizontal,
                    )
                }
                // Runs after every placement of a non-null view, including the already-attached
                // case, so padding and color always match the latest arguments.
                container.applyMargins(
                    margins = marginHorizontal,
                    color = color,
                )
            }
        }
    }

    /**
     * Switches to a new container and re-adds the cached view to it.
     */
    public suspend fun updateContainer(newContainer: DisplayAdContainer) {
        // Re-selecting the current container does nothing, not even a refresh.
        if (displayContainer == newContainer) return
        // Animation on replay is allowed only when a view was cached while no container was
        // attached, an ad view is found by hasAdView, and the cached request asked for animations.
        val hadCachedViewWithoutContainer = containerData?.cachedLastView != null && displayContainer == null
        displayContainer = newContainer
        val view = containerData?.cachedLastView
        val color = containerData?.cachedLastColor
        val margins = containerData?.cachedLastMarginHorizontal
        val withAnimations =
            hadCachedViewWithoutContainer && hasAdView() && containerData?.withAnimations == true
        // Goes through the same mutex, so it waits for any running animation; a null cached view
        // leads to no placement.
        addViewToContainer(
            view,
            color,
            margins,
            withAnimations,
            containerData?.withBlockedClickDuringAnimations == true,
        )
    }

    public fun clearContainerData() {
        // After this, updateContainer replays nothing and both flags read as false.
        containerData = null
    }

    private fun hasAdView(): Boolean {
        val cachedView = containerData?.cachedLastView
        // True when the cached view's id is R.id.b or when the current container already holds a
        // view with that id.
        if (cachedView == null || cachedView.id != R.id.b) {
            if (displayContainer?.findViewById<View>(R.id.b) == null) {
                return false
            }
        }
        return true
    }

    private fun View.measureViewHeight(): Int {
        // Both dimensions are UNSPECIFIED, so the result is the view's natural height with no
        // width constraint from the container.
        val widthMeasureSpec =
            View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightMeasureSpec =
            View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        measure(widthMeasureSpec, heightMeasureSpec)
        return measuredHeight
    }

    private fun DisplayAdContainer.resizeThenAddView(
        fromHeight: Int,
        toHeight: Int,
        view: View,
        color: String?,
        margins: ExtraMargins?,
        onComplete: () -> Unit,
    ): Unit =
        animateLayoutSize(fromHeight, toHeight) {
            // Runs only after the resize, so the container is already tall enough when the new
            // view fades in.
            addViewWithCallbackThenRefresh(view, onComplete, color, margins)
        }

    private fun DisplayAdContainer.placeOrRefreshView(
        view: View,
        color: String?,
        margins: ExtraMargins?,
    ) {
        // Same branch as in addViewToContainer; the check is repeated here for the non-animated
        // path.
        if (indexOfChild(view) != -1) {
            resetLayout(view)
        } else {
            placeViewInContainer(view, color, margins)
        }
        // Saving the layout params and dispatching a global layout pass right away lets later
        // calls and global-layout listeners see the new view without waiting for the next frame.
        view.saveLayoutParams()
        viewTreeObserver.dispatchOnGlobalLayout()
    }

    @Suppress("LongParameterList")
    private fun DisplayAdContainer.placeViewInContainer(
        view: View?,
        color: String?,
        margins: ExtraMargins?,
    ) {
        if (view == null) return
        // Existing layout params are copied into FrameLayout params with center gravity; a view
        // without params gets MATCH_PARENT width and WRAP_CONTENT height.
        val lp =
            (view.layoutParams?.let { FrameLayout.LayoutParams(it) }
                ?: FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                .apply { gravity = Gravity.CENTER }

        (view.parent as ViewGroup?)?.removeView(view)
        // Detaching from the old parent is required because a View with a parent cannot be added
        // again. Clearing the container keeps at most one child in it.
        removeAllViews()
        addView(view, lp)
        applyMargins(margins, color)
        try {
            // Ensure the view is fully visible (not hidden or transparent)
            view.alpha = 1f
            view.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies horizontal padding and background color to the container.
     */
    private fun DisplayAdContainer.applyMargins(
        margins: ExtraMargins?,
        color: String?,
    ) {
        // The horizontal padding is derived from the saved width. A color string that
        // Color.parseColor cannot parse throws IllegalArgumentException.
        val margin = margins.computeMargin(width)
        setPadding(margin, 0, margin, 0)
        color?.let { setBackgroundColor(Color.parseColor(it)) }
    }

    private fun DisplayAdContainer.applyIfTransparent(
        margins: ExtraMargins?,
        color: String?,
    ) {
        val background = background
        // Any non-ColorDrawable background, or a colored one, leaves padding and color untouched
        // at this step.
        if (background != null && background is ColorDrawable && background.color == Color.TRANSPARENT) {
            applyMargins(margins, color)
        }
    }

    /**
     * Refreshes the layout of the provided view to reflect any changes and makes it visible.
     */
    private fun resetLayout(view: View) {
        // True when both the saved height and the view's layout height are WRAP_CONTENT. With both
        // at -2 the equality checks below pass, but this flag still forces requestLayout.
        val heightChanged =
            height == WRAP_CONTENT &&
                view.layoutParams
                    ?.let { it.height == WRAP_CONTENT }
                    .orFalse()

        // Layout is requested only when the view's layout size differs from the saved size, or
        // when its height wraps content.
        if (height != view.layoutParams?.height ||
            width != view.layoutParams?.width ||
            heightChanged
        ) {
            view.requestLayout()
        }
        try {
            view.alpha = 1f
            view.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Places the view in the container and fades it in.
     */
    @Suppress("LongParameterList")
    private fun DisplayAdContainer.placeViewInContainerWithAction(
        view: View,
        onComplete: () -> Unit,
        color: String?,
        margins: ExtraMargins?,
    ) {
        placeViewInContainer(view, color, margins)
        view.animateFadeIn(duration = 200L, onComplete = onComplete)
    }

    /**
     * Only a receiver equal to Boolean true gives true; null or any other value gives false.
     */
    private fun Any?.orFalse(): Boolean = this != null && this == true

    @Suppress("LongParameterList")
    private fun DisplayAdContainer.placeViewWithFade(
        view: View,
        onComplete: () -> Unit = {},
        color: String?,
        margins: ExtraMargins?,
    ) {
        // Only the first child is faded out; placeViewInContainer then removes every child before
        // adding the new view.
        if (childCount != 0) {
            this[0].animateFadeOut(duration = 200L) {
                placeViewInContainerWithAction(
                    view = view,
                    onComplete = onComplete,
                    color = color,
                    margins = margins,
                )
            }
        } else {
            placeViewInContainer(view, color, margins)
            view.animateFadeIn(duration = 200L, onComplete = onComplete)
        }
    }

    @Suppress("LongParameterList")
    private fun DisplayAdContainer.addViewWithCallbackThenRefresh(
        view: View,
        onComplete: () -> Unit,
        color: String?,
        margins: ExtraMargins?,
    ) {
        placeViewWithFade(
            view = view,
            onComplete = onComplete,
            color = color,
            margins = margins,
        )
        // Runs right after the fade starts, not when it ends, so the saved size is updated while
        // the fade-in is still running.
        view.saveLayoutParams()
        viewTreeObserver.dispatchOnGlobalLayout()
    }

    @Suppress("LongParameterList")
    private fun DisplayAdContainer.animateContainerChange(
        fromHeight: Int,
        toHeight: Int,
        view: View,
        color: String?,
        margins: ExtraMargins?,
        onComplete: () -> Unit,
    ) {
        // Used when the new view is not taller than the container. With a child present, the order
        // is fade out (200 ms), resize (300 ms), then place and fade in (200 ms).
        if (childCount != 0) {
            // If the container is not empty, fade out and animate height change
            this[0].animateFadeOut(duration = 200L) {
                resizeThenAddViewAnimated(
                    fromHeight, toHeight, view, color, margins, onComplete,
                )
            }
        } else {
            // Otherwise, just animate height change
            animateLayoutSize(fromHeight, toHeight) {
                addViewWithCallbackThenRefresh(view, onComplete, color, margins)
            }
        }
    }

    private fun View.saveLayoutParams() {
        // A view without layout params saves 0 for both, which later makes containerHeight fall
        // back to the container's own height.
        this@BaseAdContainerManager.height = layoutParams?.height ?: 0
        this@BaseAdContainerManager.width = layoutParams?.width ?: 0
    }

    @Suppress("LongParameterList")
    private fun DisplayAdContainer.addViewAnimated(
        view: View,
        onComplete: () -> Unit,
        color: String?,
        margins: ExtraMargins?,
    ) {
        // The size is saved and the layout pass dispatched just after the fade-in starts;
        // onComplete fires only when the fade-in ends.
        placeViewInContainer(view, color, margins)
        view.animateFadeIn(duration = 200L, onComplete = onComplete)
        view.saveLayoutParams()
        viewTreeObserver.dispatchOnGlobalLayout()
    }

    @Suppress("LongParameterList")
    private fun DisplayAdContainer.resizeThenAddViewAnimated(
        fromHeight: Int,
        toHeight: Int,
        view: View,
        color: String?,
        margins: ExtraMargins?,
        onComplete: () -> Unit,
    ) {
        animateLayoutSize(fromHeight, toHeight) {
            addViewAnimated(view, onComplete, color, margins)
        }
    }

    private fun DisplayAdContainer.animateLayoutSize(
        fromHeight: Int,
        toHeight: Int,
        onComplete: () -> Unit = {},
    ) {
        // A container that is not yet laid out, or has a layout pending, would animate from stale
        // sizes, so the animation waits for the next layout change. The listener removes itself,
        // so it runs only once.
        if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
            // Wait for the next layout pass before animating
            addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        animateHeightChange(fromHeight, toHeight, onComplete)
                    }
                },
            )
        } else {
            animateHeightChange(fromHeight, toHeight, onComplete)
        }
    }

    private fun DisplayAdContainer.animateHeightChange(
        fromHeight: Int,
        toHeight: Int,
        onComplete: () -> Unit,
    ) {
        // Equal heights skip the animator and complete at once, as in the case 300 to 300.
        if (fromHeight == toHeight) {
            onComplete()
            return
        }
        // A change from 200 to 450 is spread over 300 ms, and each frame writes the interpolated
        // value into the container's layout height.
        val animator = ValueAnimator.ofInt(fromHeight, toHeight)
        animator.duration = 300L
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener { valueAnimator ->
            updateLayoutHeight(valueAnimator.animatedValue as Int)
        }
        animator.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onComplete()
                    // The listener is removed once it has run, so onComplete is called only once
                    // for this animator.
                    animation.removeListener(this)
                }
            },
        )
        animator.start()
    }

    private fun DisplayAdContainer.updateLayoutHeight(newHeight: Int) {
        // The container's own layout params are changed in place, so requestLayout is needed for
        // the new height to take effect.
        val newLayoutParams = layoutParams
        newLayoutParams.height = newHeight
        requestLayout()
    }

    /**
     * Holds one cached request; the view, color and margin fields are mutable, while both
     * animation flags are fixed for the instance.
     */
    public data class AdContainerData(
        var cachedLastView: View? = null,
        var cachedLastColor: String? = null,
        var cachedLastMarginHorizontal: ExtraMargins? = null,
        val withAnimations: Boolean = false,
        val withBlockedClickDuringAnimations: Boolean = false,
    )
}
