package com.cyvodex.ad

import android.app.Application
import com.cyvodex.ad.companion.display.providers.ProviderCore

/** Core of the providers that need no set-up of their own. */
class DefaultProviderCore : ProviderCore() {
    override suspend fun initializeInternal(application: Application) {}
}
