/*
 * Parses the private segment strings into integer lists grouped by key; bannerSizeVariant passes
 * through unchanged.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep

@Keep
data class ApplovinConfig(
    private val segments: List<String> = emptyList(),
    val bannerSizeVariant: String? = null
) {

    // Segments are "key:value" pairs; values are grouped by key.
    fun getSegmentsMap(): Map<Int, List<Int>> = try {
        segments.map {
            val pair = it.split(":")
            // "3:7" and "3:9" yield 3 to [7, 9]; only the first and last parts count.
            pair.first().toInt() to pair.last().toInt()
        }.groupBy { it.first }.mapValues { entry -> entry.value.map { it.second } }
    } catch (e: Throwable) {
        // One non-numeric part empties the whole result rather than skipping that entry.
        emptyMap()
    }
}
