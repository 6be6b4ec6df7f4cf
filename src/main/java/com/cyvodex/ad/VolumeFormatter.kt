package com.cyvodex.ad

import android.content.Context
import com.cyvodex.waterdrinking.R
import kotlin.math.roundToInt

/** The drink notification's volume text: the amount rounded to a whole number and its unit ("250 ML"). */
object VolumeFormatter {
    fun format(amount: Double, unit: String, context: Context): String =
        context.getString(R.string.notification_volume, amount.roundToInt().toString(), unit)
}
