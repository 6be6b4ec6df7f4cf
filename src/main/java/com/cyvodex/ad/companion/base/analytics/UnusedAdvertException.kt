/*
 * Carries the info of an advert created but never started.
 */
package com.cyvodex.ad.companion.base.analytics

import androidx.annotation.Keep

@Keep
data class UnusedAdvertException(
    val advertInfo: AdvertInfo
) : Exception("Advert $advertInfo was created and never started")
