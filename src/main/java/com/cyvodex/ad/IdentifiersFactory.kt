/*
 * Builds an Identifiers value from the advertising ID, the Android ID and the App Set ID, looked
 * up in that order. Each lookup can yield null instead of failing the whole call.
 */
package com.cyvodex.ad

import android.app.Application
import android.provider.Settings
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.appset.AppSet
import com.cyvodex.lcp.model.Identifiers

suspend fun createIdentifiers(application: Application): Identifiers {
    val identifiers = Identifiers(
        getAdvertisingId(application),
        getAndroidId(application),
        fetchAppSetId(application)
    )
    return identifiers
}

private fun getAdvertisingId(application: Application): String? {
    return try {
        // Any exception from the advertising ID lookup yields null.
        AdvertisingIdClient.getAdvertisingIdInfo(application).id
    } catch (e: Exception) {
        null
    }
}

private fun getAndroidId(application: Application): String? {
    return Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)
}

/**
 * Suspends until the App Set task completes; a failed task or any exception yields null.
 */
private suspend fun fetchAppSetId(application: Application): String? {
    return try {
        AppSet
            .getClient(application)
            .appSetIdInfo
            .await()
            ?.id
    } catch (e: Exception) {
        null
    }
}
