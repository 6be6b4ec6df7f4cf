package com.cyvodex.ad

import android.content.Context
import android.text.format.DateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** Texts of the reminder times: a time of day kept as milliseconds since midnight, and an interval. */
object TimeFormatter {
    /** In the device's 12 or 24 hour format. */
    @JvmStatic
    fun formatTime(millisOfDay: Long, context: Context): String =
        DateFormat.getTimeFormat(context).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millisOfDay))

    /** Hours and minutes, e.g. 5_400_000 gives "1:30". */
    @JvmStatic
    fun formatInterval(millis: Long): String =
        "%d:%02d".format(TimeUnit.MILLISECONDS.toHours(millis), TimeUnit.MILLISECONDS.toMinutes(millis) % 60)
}
