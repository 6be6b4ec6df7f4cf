package com.cyvodex.ad

/** This many dp in pixels of the device's screen. */
fun Int.dpToPixels(): Float = toPx()
