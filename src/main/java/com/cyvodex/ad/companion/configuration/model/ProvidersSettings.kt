/*
 * Holds an optional list of ad providers, which is null by default.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep

@Keep
data class ProvidersSettings(
    val providers: List<AdProvider>? = null,
)
