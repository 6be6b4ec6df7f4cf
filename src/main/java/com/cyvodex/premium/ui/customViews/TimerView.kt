/*
 * Shows the time left until a target instant. setTimeAndStart chooses between a plural days-left
 * string, a fixed last-day text and a live countdown. Only the countdown updates itself,
 * re-posting on a Handler every 500 ms. Detaching removes pending ticks, and attaching restarts
 * the countdown if it was ever started.
 */
package com.cyvodex.premium.ui.customViews

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import com.cyvodex.premium.core.R
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class TimerView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val container get() = findViewById<CardView>(R.id.timer_container)
    val timerText: AppCompatTextView get() = findViewById(R.id.timer_text)

    private var lastDayMode = false
    private var lastDayText = ""
    private var targetTime = 0L
    private val handler = Handler()
    private var countdownStarted = false

    init {
        inflate(context, R.layout.timer_view, this)
        if (isInEditMode) {
            timerText.text = "baaaaaaaardzo dlugi tekst"
        }
    }

    private fun setTargetTime(targetTimeMillis: Long) {
        targetTime = targetTimeMillis
    }

    /**
     * Scales red, green and blue by 0.8 with rounding and keeps alpha, so components (100, 150,
     * 200) become (80, 120, 160).
     */
    fun darkenColor(color: Int): Int {
        val factor = 0.80f
        val a: Int = Color.alpha(color)
        val r: Int = (Color.red(color) * factor).roundToInt()
        val g: Int = (Color.green(color) * factor).roundToInt()
        val b: Int = (Color.blue(color) * factor).roundToInt()
        return Color.argb(a, r.coerceAtMost(255), g.coerceAtMost(255), b.coerceAtMost(255))
    }

    /**
     * Takes effect only for later setTimeAndStart calls, and the mode then stays on for the life
     * of the view.
     */
    fun setLastDayText(text: String) {
        lastDayText = text
        lastDayMode = true
    }

    private fun millisUntil(endTime: Long) = endTime - System.currentTimeMillis()

    /**
     * toDays truncates, so 47 hours left gives 1 and 23 hours left gives 0.
     */
    private fun daysUntil(endTime: Long): Int = TimeUnit.MILLISECONDS.toDays(millisUntil(endTime)).toInt()

    private fun showDaysText() {
        timerText.text = context.resources.getQuantityString(com.cyvodex.premium.core.R.plurals.days_left, daysUntil(targetTime), daysUntil(targetTime))
    }

    private fun showLastDayText() {
        timerText.text = lastDayText
    }

    // Shows the remaining time as hh:mm:ss, refreshing every half second until it runs out
    private fun startCountdown() {
        countdownStarted = true
        // Drops any pending tick so that repeated starts, such as one on each reattach, keep a
        // single chain of callbacks running.
        handler.removeCallbacksAndMessages(null)
        object : Runnable {
            override fun run() {
                val milliseconds = millisUntil(targetTime)
                // For example, 3725000 ms gives 3725 s, which puts 1 in the first slot, 2 in the
                // second and 5 in the third, shown as 01:02:05.
                val seconds = (milliseconds / 1000).toInt()
                val minutes = seconds / 60 / 60
                val hours = (seconds / 60) % 60
                val sec = seconds % 60
                // A past target makes every part zero or negative, so the chain ends with zeros on
                // screen and nothing more is posted.
                if (minutes + hours + sec > 0) {
                    timerText.text = String.format("%02d:%02d:%02d", minutes, hours, sec)
                    handler.postDelayed(this, 500)
                } else {
                    timerText.text = String.format("%02d:%02d:%02d", 0, 0, 0)
                }
            }
        }.run()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (countdownStarted) {
            startCountdown()
        }
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    fun setDarkerBackground(backgroundColor: Int) {
        container.setCardBackgroundColor(darkenColor(backgroundColor))
    }

    fun setTimeAndStart(time: Long) {
        setTargetTime(time)
        // One or more whole days left takes priority over the last-day text. With less than a day
        // left, the countdown runs only if setLastDayText was never called.
        if (daysUntil(time) >= 1) {
            showDaysText()
        } else if (lastDayMode) {
            showLastDayText()
        } else {
            startCountdown()
        }
    }
}
