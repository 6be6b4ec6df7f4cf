/*
 * A FrameLayout wrapping one button whose label counts down in one-second steps. Callers set a
 * duration with scheduleUntil or setTimeRange, each of which cancels any earlier timer and builds
 * a new one, and must then call startTimer. Each tick rewrites the label through formatTimerText.
 * When the countdown ends, the label returns to the idle string and an event is emitted on the
 * stream from getTickStream. The running string is used as a format pattern whose single argument
 * is the remaining duration.
 */
package com.cyvodex.waterdrinking.ui.custom.widget

import android.content.Context
import android.os.CountDownTimer
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.cyvodex.ad.DimensionUtils
import com.cyvodex.ad.TimerTextButtonBinding
import com.cyvodex.waterdrinking.R
import java.util.Locale
import java.util.concurrent.TimeUnit
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import org.joda.time.LocalDateTime

class TimerTextButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * A PublishProcessor delivers only events emitted after subscription, so a finish that happens
     * before anyone subscribes is not replayed.
     */
    private val subject = PublishProcessor.create<Any>()
    private var idleString = resources.getString(R.string.E5)
    private var runningString = resources.getString(R.string.D5)
    private var binding: TimerTextButtonBinding
    private var timer: CountDownTimer? = null

    init {
        val viewGroup = LayoutInflater.from(context)
        binding = TimerTextButtonBinding.inflate(viewGroup, this)
    }

    private fun setTimer(millisInFuture: Long) {
        timer?.cancel()
        // A non-positive duration, such as a target time already passed, becomes 1000 ms, so the
        // timer still runs briefly and reaches onFinish.
        timer = TimerTextButtonTicker(if (millisInFuture <= 0) 1000 else millisInFuture, this)
    }

    private fun canFitText(textView: TextView, text: String): Boolean {
        // Text fits only if its measured width, plus 56 dp on each side and the button's
        // horizontal padding, is less than the full screen width rather than the view's width.
        return textView.paint.measureText(text) + DimensionUtils.dpToPx(56) * 2 +
                binding.timerButton.paddingLeft + binding.timerButton.paddingRight <
                binding.timerButton.resources.displayMetrics.widthPixels
    }

    private fun formatDuration(durationMillis: Long): String {
        val seconds = TimeUnit.MILLISECONDS.toSeconds(durationMillis)
        // Under a minute gives bare seconds, e.g. 45000 ms gives "45"; otherwise DateUtils gives
        // elapsed-time form, e.g. 125000 ms gives "02:05".
        return if (seconds < 60) seconds.toString() else DateUtils.formatElapsedTime(seconds)
    }

    // Shrinks the text size and, if the label still does not fit, shows only the duration.
    private fun formatTimerText(millisUntilFinished: Long): String {
        // At one second or less the idle label is shown instead of a count.
        return if (millisUntilFinished <= 1000) idleString
        else {
            var text = String.format(runningString, formatDuration(millisUntilFinished))
            if (!canFitText(this.binding.timerButton, text.uppercase(Locale.getDefault()))) {
                // Unit 0 is pixels, so the dimension is applied as-is; the smaller size stays for
                // later ticks because nothing restores it.
                this.binding.timerButton.setTextSize(0, resources.getDimension(R.dimen.x0))
                if (!canFitText(this.binding.timerButton, text.uppercase(Locale.getDefault()))) {
                    text = formatDuration(millisUntilFinished)
                }
            }
            text
        }

    }

    fun getTickStream(): Flowable<Any> {
        return subject.hide()
    }

    fun scheduleUntil(hour: Int, minutes: Int) {
        // The target is today at hour:minutes local time, so a time earlier today yields a
        // negative difference.
        val targetTime = LocalDateTime().withHourOfDay(hour).withMinuteOfHour(minutes)
            .withSecondOfMinute(0).withMillisOfSecond(0).toDate().time
        val currentTime = System.currentTimeMillis()
        setTimer(millisInFuture = targetTime - currentTime)
    }

    fun setTimeRange(startTime: Long, endTime: Long) {
        setTimer(millisInFuture = endTime - startTime)
    }

    fun startTimer() {
        // Throws if neither scheduleUntil nor setTimeRange has been called first.
        timer!!.start()
        binding.timerButton.requestLayout()
    }

    fun cancelTimer() {
        timer?.cancel()
    }

    fun setIdleStateString(idleString: String) {
        this.idleString = idleString
    }

    fun setRunningStateString(runningStringMessage: String) {
        runningString = runningStringMessage
    }

    fun setText(text: CharSequence) {
        binding.timerButton.text = text
        binding.timerButton.requestLayout()
    }

    private class TimerTextButtonTicker(millisInFuture: Long, private val button: TimerTextButton) :
        CountDownTimer(millisInFuture, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            val timerText = button.formatTimerText(millisUntilFinished)
            // Layout is requested only when the label length changes, e.g. 60000 ms gives "01:00"
            // and the next tick "59", five characters down to two.
            val textChanged = button.binding.timerButton.text.length != timerText.length
            button.binding.timerButton.text = timerText
            if (textChanged) button.binding.timerButton.requestLayout()
        }

        override fun onFinish() {
            button.binding.timerButton.text = button.idleString
            button.binding.timerButton.requestLayout()
            // The event is emitted after the label has been reset to the idle string.
            button.subject.onNext(Any())
        }

    }
}
