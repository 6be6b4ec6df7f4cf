/*
 * Watches whether a view stays sufficiently on screen for long enough and reports it once through
 * VisibilityCallback. startTracking records the view and the activity's content FrameLayout, then
 * a Timer polls every 250 ms while the view is attached, handing each check to TaskRunner.async.
 * Each check measures the visible fraction of the view and its visibility up the parent chain,
 * adds elapsed time while both pass the rules and resets it otherwise. When the accumulated time
 * reaches the rule duration the timer stops, active turns false and the callback gets true; later
 * checks only restart through resumeTracking.
 */
package com.cyvodex.ad

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import com.cyvodex.ad.companion.configuration.model.extras.VisibilityRules
import com.cyvodex.ad.companion.display.visibility.VisibilityCallback
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs

/**
 * Tracks visibility of the target view container in parent root view
 * And notifies with callback about visibility events
 */
class VisibilityTracker(
    private val visibilityRules: VisibilityRules,
    private val visibilityCallback: VisibilityCallback,
) : View.OnAttachStateChangeListener {
    private var timer: Timer? = null
    /**
     * Milliseconds of uninterrupted qualifying visibility; any failing check sets it back to zero.
     */
    private var visibleDuration = 0L
    private var lastCheckTime = 0L
    /**
     * Turns false after the callback fires and is not reset by startTracking, so a newly tracked
     * view is polled only after resumeTracking.
     */
    private var active = true
    private var trackedView: View? = null
    private var container: FrameLayout? = null

    fun startTracking(trackedView: View, activity: Activity) {
        // Clears the previous view's listener and timer so only one view is tracked at a time.
        stopTracking()
        visibleDuration = 0

        this.trackedView = trackedView
        this.container = findContentLayout(activity, trackedView)

        // An already attached view will not get onViewAttachedToWindow, so polling starts here;
        // otherwise the listener starts it on attach.
        if (trackedView.isAttachedToWindow) {
            scheduleChecks()
        }

        trackedView.addOnAttachStateChangeListener(this)
    }

    override fun onViewAttachedToWindow(v: View) {
        scheduleChecks()
    }

    /**
     * Only stops the timer; visibleDuration is kept, and since scheduleChecks resets lastCheckTime
     * the detached interval is never counted.
     */
    override fun onViewDetachedFromWindow(v: View) {
        stopTimer()
    }

    fun stopTracking() {
        trackedView?.removeOnAttachStateChangeListener(this)
        trackedView = null
        container = null

        stopTimer()
    }

    fun resumeTracking() {
        if (active.not()) {
            active = true

            scheduleChecks()
        }
    }

    private fun checkVisibility() {
        val ratio = computeVisibility(trackedView, container)
        val visible = isVisibleOnScreen(trackedView)
        val lastCheckTimeDelta = elapsedTimeSinceLastCheck()

        // With visibleArea 0.5 and duration 1000, a view fully visible from the start is credited
        // 0 on the first tick (its delta of -1 is clamped), then about 250 per tick, so the
        // callback fires on roughly the fifth tick, near one second.
        if (visible && ratio >= visibilityRules.visibleArea) {
            visibleDuration += lastCheckTimeDelta.coerceAtLeast(0L)

            if (visibleDuration >= visibilityRules.duration) {
                active = false

                stopTimer()

                visibilityCallback.onVisibilityChanged(true)
            }
        } else {
            visibleDuration = 0
        }
    }

    /**
     * Returns 0.0 when either view is missing or no part of the child is on screen; otherwise
     * divides the child's visible area by the area of its rect from intersectionRect, e.g. 200x50
     * shown of a 200x100 rect gives 0.5.
     */
    private fun computeVisibility(child: View?, root: View?): Double {
        return if (child == null || root == null) {
            0.0
        } else {
            val visibleRect = Rect()

            if (child.getGlobalVisibleRect(visibleRect)) {
                visibleRect.computeRatio(child.intersectionRect(root))
            } else {
                0.0
            }
        }
    }

    private fun scheduleChecks() {
        // With rules disabled no timer runs and the callback gets false on every scheduling
        // attempt.
        if (visibilityRules.enabled) {
            // -1 marks the first check after scheduling, so time spent detached or paused is not
            // added.
            lastCheckTime = -1
            if (timer == null && active) {
                val t = Timer()

                t.schedule(object : TimerTask() {
                    override fun run() {
                        TaskRunner.async { checkVisibility() }
                    }
                }, 0, 250)

                timer = t
            }
        } else {
            stopTimer()

            visibilityCallback.onVisibilityChanged(false)
        }
    }

    private fun stopTimer() {
        timer?.let {
            it.cancel()

            timer = null
        }
    }

    private fun Rect.computeRatio(parent: Rect) =
        abs(width().toDouble() * height()) / abs(parent.width().toDouble() * parent.height())

    /**
     * Builds the child's bounds relative to the parent's padded rect from visibleRect, with the
     * top moved down by the child's own paddingTop; otherwise the size stays the child's full
     * width and height.
     */
    private fun View.intersectionRect(parent: View): Rect {
        val top = paddingTop
        val location = IntArray(2)

        getLocationOnScreen(location)

        val parentVisibleRect = visibleRect(parent)
        val x = location[0] - parentVisibleRect.left
        val y = location[1] - parentVisibleRect.top
        val rect = Rect()

        rect.set(x, y + top, x + width, y + height)

        return rect
    }

    /**
     * Takes left and top from the global visible rect but width and height from the full view
     * size, then insets all four sides by the view's padding.
     */
    private fun visibleRect(view: View) = Rect().apply {
        view.getGlobalVisibleRect(this)

        right = left + view.width

        bottom = top + view.height

        top += view.paddingTop

        bottom -= view.paddingBottom

        left += view.paddingLeft

        right -= view.paddingRight
    }

    /**
     * Uses the decor view if it is a FrameLayout, else the android.R.id.content view, and null if
     * neither is a FrameLayout, in which case every ratio is 0.0.
     */
    private fun findContentLayout(activity: Context, trackedView: View): FrameLayout? {
        val decorView = activity.rootView(trackedView)

        return (decorView as? FrameLayout)
            ?: (decorView?.findViewById<View>(android.R.id.content) as? FrameLayout)
    }

    private fun Context.rootView(view: View): View = if (this is Activity) window.decorView else view.rootView

    private fun isVisibleOnScreen(child: View?): Boolean = child.isVisibleView() && child.isWindowVisible()

    /**
     * Walks up the parent chain; any ancestor that is not VISIBLE or has zero alpha makes the view
     * count as hidden.
     */
    private fun View?.isVisibleView(): Boolean {
        var view = this

        if (view == null) {
            return false
        }

        while (view != null) {
            val visible: Boolean = view.isVisible()

            if (visible.not()) {
                return false
            }

            view = view.parent as? View
        }

        return true
    }

    private fun View.isVisible() = visibility == View.VISIBLE && alpha > 0.0f

    private fun View?.isWindowVisible() = this != null && windowVisibility == View.VISIBLE

    /**
     * Returns -1 on the first call after scheduleChecks and the gap since the previous call after
     * that, always storing the current time for the next call.
     */
    private fun elapsedTimeSinceLastCheck(): Long {
        val currentTime = System.currentTimeMillis()
        val elapsedTime = if (lastCheckTime != -1L) {
            currentTime - lastCheckTime
        } else {
            -1L
        }

        lastCheckTime = currentTime

        return elapsedTime
    }

    companion object {
        val DEFAULT_RULES = VisibilityRules(true, 0.5, 1000)
    }
}
