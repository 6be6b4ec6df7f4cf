package com.cyvodex.ad.analytics.mmp

import android.content.Intent
import androidx.annotation.Keep

/**
 * What MMP needs to start the Singular SDK: the app's key and secret, verbose SDK logging, the
 * launch intent (for Singular links), and the optional FCM token and custom user id.
 * [trackingOptOut] is given by the app's start-up but read by nothing yet.
 */
@Keep
data class SingularSDKInitData(
    val key: String,
    val secret: String,
    val logging: Boolean,
    val trackingOptOut: Boolean,
    val intent: Intent?,
    val tokenFCM: String? = null,
    val userID: String? = null
)
