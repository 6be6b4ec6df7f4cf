/*
 * Counts a snooze down in one-second ticks and writes the formatted time and remainingMillis into
 * the dialog while it is visible; when the count ends, the stored snooze time is cleared.
 */
package com.cyvodex.ad

import android.os.CountDownTimer

class SnoozeCountDownTimer(
    millisInFuture: Long,
    private val dialog: AlertSettingsDialog,
    private val timeFormat: String
) : CountDownTimer(millisInFuture, 1000) {
    override fun onFinish() {
        dialog.viewModel.setSnoozeTime(0)
    }

    override fun onTick(millisUntilFinished: Long) {
        if (dialog.isVisible) {
            dialog.requireBinding.c.c.c.text = dialog.formatDuration(millisUntilFinished, timeFormat)
            dialog.remainingMillis = millisUntilFinished
        }
    }
}
