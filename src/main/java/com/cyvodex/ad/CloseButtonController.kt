/*
 * Runs a close button for an ad view using two countdown timers. The display timer closes the view
 * when it finishes, and the close timer writes the remaining seconds on the button each tick and
 * enables the button when it finishes. A click closes only once canClose allows it, and close
 * cancels both timers before telling the listener. pauseTimers and resumeTimers pause and resume
 * the timers, and resumeTimers skips any timer whose duration is not positive.
 */
package com.cyvodex.ad

import android.content.Context
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.ceil

class CloseButtonController(
    context: Context,
    private val displayDurationSeconds: Int,
    private val closeDelaySeconds: Int,
    private val closeButton: CloseButton = DefaultCloseButton(context)
) : CloseController {

    val displayTimer = CountdownTimer(displayDurationSeconds, onTick = {}, onFinish = { close() })
    val closeTimer = CountdownTimer(
        closeDelaySeconds,
        onTick = { millisUntilFinished -> updateCountdown(millisUntilFinished) },
        onFinish = { closeButton.setCloseEnabled(true) }
    )
    private var listener: CloseController.CloseListener? = null
    private val view: View

    init {

        this.view = closeButton.getView()

        // Clicks that come while the delay is still running are ignored.
        closeButton.setClickListener { view ->
            if (canClose()) {
                close()
            }
        }

        if (closeDelaySeconds > 0) {
            // Shows the full count before the first tick, so a 5-second delay starts as "5".
            updateCountdown(closeDelaySeconds * 1000L)
        } else {
            closeButton.setCloseEnabled(true)
        }
    }

    /** @inheritdoc  */
    override fun getView(): View {
        return this.view
    }

    /** @inheritdoc  */
    override fun hideCloseButton() {
        // Posts the change to the main dispatcher, so callers need not be on the UI thread.
        CoroutineScope(Dispatchers.Main).launch {
            getView().visibility = View.GONE
        }
    }

    /** @inheritdoc  */
    override fun canClose(): Boolean {
        // True when there is no delay, or once the close timer has ended or been cancelled.
        return closeDelaySeconds <= 0 || closeTimer.getState() === CountdownTimer.TimerState.ENDED || closeTimer.getState() === CountdownTimer.TimerState.CANCELED
    }

    override fun pauseTimers() {
        displayTimer.pause()
        closeTimer.pause()
    }

    /** @inheritdoc  */
    override fun setListener(listener: CloseController.CloseListener?) {
        this.listener = listener
    }

    override fun resumeTimers() {
        if (displayDurationSeconds > 0) {
            displayTimer.resume()
        }
        if (closeDelaySeconds > 0) {
            closeTimer.resume()
        }
    }

    override fun getListener(): CloseController.CloseListener? {
        return listener
    }

    fun close() {
        stopTimers()
        // The listener may be null, in which case closing only stops the timers.
        val closeListener = getListener()
        closeListener?.onClose()
    }

    fun stopTimers() {
        displayTimer.cancel()
        closeTimer.cancel()
    }

    override fun showCloseButton() {
        CoroutineScope(Dispatchers.Main).launch {
            getView().visibility = View.VISIBLE
        }
    }

    fun updateCountdown(millisUntilFinished: Long) {
        closeButton.setText(
            ceil((millisUntilFinished / 1000.0)).toInt().toString()
        )
    }
}
