package com.cyvodex.ad.companion.base

import androidx.annotation.Keep

/** The app's hooks into the companion; every one is optional. */
@Keep
interface AdCompanionCallback
