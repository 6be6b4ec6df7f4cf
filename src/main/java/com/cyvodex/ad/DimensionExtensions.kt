package com.cyvodex.ad

import android.content.res.Resources

/** This many dp in pixels of the device's screen. */
fun Int.toPx(): Float = this * Resources.getSystem().displayMetrics.density

/** This many dp in pixels of the device's screen. */
fun Int.dpToPixels(): Float = toPx()
