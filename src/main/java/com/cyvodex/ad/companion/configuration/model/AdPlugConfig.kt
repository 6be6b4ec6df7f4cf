package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep

/**
 * Configuration of ad plugs.
 * To hide them just leave the configuration empty or disabled.
 *  Example:
 *  AdPlugConfig(
 *      isEnabled = true,
 *      adPlugList = listOf(
 *          AdPlugData(
 *              name = "Test Plug#1",
 *              lightImageUrl = "https://image_url",
 *              height = 50,
 *              clickUrl = "https://click_url",
 *          )
 *      )
 *  )
 * */
@Keep
data class AdPlugConfig(
    val isEnabled: Boolean = false,
    val adPlugList: List<AdPlugData> = emptyList(),
    val withAnimations: Boolean = false,
    val withBlockedClickDuringAnimations: Boolean = false
)
