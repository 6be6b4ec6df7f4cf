package com.cyvodex.ad

import android.content.Context
import android.text.format.DateFormat
import java.util.Date

/** Dates and times in the user's locale format. */
object DateTimeUtils {
    /** The date and the time of [millis], each in the device's format. */
    @JvmStatic
    fun formatDateAndTime(millis: Long, context: Context): Pair<String, String> = Date(millis).let {
        DateFormat.getDateFormat(context).format(it) to DateFormat.getTimeFormat(context).format(it)
    }
}
