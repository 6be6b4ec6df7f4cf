// Stand-in for MPAndroidChart (not served by a registry): only the members the app calls.
package com.github.mikephil.charting.utils

import android.content.res.Resources

object Utils {
    @JvmStatic
    fun dpToPixel(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
