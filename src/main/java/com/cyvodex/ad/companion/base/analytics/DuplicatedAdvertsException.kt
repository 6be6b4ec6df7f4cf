/*
 * Carries two advert infos that started running in the same zone.
 */
package com.cyvodex.ad.companion.base.analytics

import androidx.annotation.Keep

@Keep
data class DuplicatedAdvertsException(
    val firstAdInfo: AdvertInfo,
    val secondAdInfo: AdvertInfo
) : Exception("Advert $firstAdInfo start running in the same zone as $secondAdInfo")
