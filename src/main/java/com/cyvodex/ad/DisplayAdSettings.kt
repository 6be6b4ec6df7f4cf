package com.cyvodex.ad

/** How a display ad presenter reports: trackLoadEvent false leaves out its first-load failure event. */
data class DisplayAdSettings(val trackLoadEvent: Boolean = true)
