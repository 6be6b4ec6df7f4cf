/*
 * Bundles device info, pseudo ID, FCM token, username and app version into one value.
 */
package com.cyvodex.lcp.model

import androidx.annotation.Keep
import com.cyvodex.ad.DeviceInfo

@Keep
data class UserData(
    val deviceInfo: DeviceInfo,
    val pseudoID: String,
    val FCMToken: String,
    val username: String,
    val appVersion: String
)
