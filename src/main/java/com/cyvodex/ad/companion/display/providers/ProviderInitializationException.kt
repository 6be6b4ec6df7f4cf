/*
 * Exception naming a provider whose initialization failed, stated in its message.
 */
package com.cyvodex.ad.companion.display.providers

import androidx.annotation.Keep

@Keep
data class ProviderInitializationException(val provider: String) : Exception("Provider $provider failed to initialize")
