/*
 * Describes one ad plug; height defaults to 50, every URL field to null.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep

@Keep
data class AdPlugData(
    val name: String = "",
    val lightImageUrl: String? = null,
    val darkImageUrl: String? = null,
    val height: Int = 50,
    val clickUrl: String? = null
)
