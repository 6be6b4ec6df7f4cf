package com.cyvodex.gdpr.didomi

import androidx.annotation.Keep

/** The consent notice ids, one per way of showing the notice. */
@Keep
data class DidomiConfiguration(
    val popupNoticeId: String,
    val fullscreenNoticeId: String,
)
