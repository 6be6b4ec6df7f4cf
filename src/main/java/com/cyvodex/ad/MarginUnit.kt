package com.cyvodex.ad

import androidx.annotation.Keep

/** Unit of an ad's extra margins. */
@Keep
enum class MarginUnit {
    PX,
    DP
}
