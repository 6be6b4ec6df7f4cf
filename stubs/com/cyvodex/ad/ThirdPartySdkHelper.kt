// Stand-in for the helper of a third-party attribution SDK (the SDK is not served by a registry): takes what it is given and sends nothing.
package com.cyvodex.ad

import android.app.Application

object ThirdPartySdkHelper {

    fun initialize(application: Application, bazoteAppKey: String, debug: Boolean, versionCode: Int, sendUserId: Boolean) {}

    fun recordPurchase(purchaseToken: String, signature: String, sku: String) {}

    fun saveToken(token: String) {}
}
