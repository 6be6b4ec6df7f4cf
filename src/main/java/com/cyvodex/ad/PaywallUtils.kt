package com.cyvodex.ad

import android.app.Application
import android.content.Context
import android.content.res.Resources
import androidx.core.graphics.ColorUtils

object DisplayUnits {
    fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density
}

typealias DimensUtils = DisplayUnits

object ColorBits {
    fun withAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)
}

object ResourceUtils {
    fun getString(resId: Int, context: Context): String = getStringRes(resId, context)

    fun getColor(resId: Int, context: Context): Int = getColorCompat(resId, context)
}

/** The paywall's link to the store on the bought page. */
class BillingHelper(private val application: Application) {
    /** Before the plans are shown for a change, the store is asked again which products are owned. */
    fun onChangePlanClick() {
        PremiumLibraryInitializer.getInstance()?.resume()
    }
}
