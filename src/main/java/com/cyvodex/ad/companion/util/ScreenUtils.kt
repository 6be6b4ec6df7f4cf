package com.cyvodex.ad.companion.util

import com.cyvodex.ad.companion.base.AdCompanion

/** Whether the application's resources are those of a big screen (R.bool.is_big_screen). */
fun isBigScreenByResources(): Boolean = AdCompanion.isBigScreenResource(AdCompanion.application)
