/*
 * Looks up a revenue multiplier per provider, returning 1.0, which leaves revenue unchanged, for
 * providers absent from the map.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep

@Keep
data class RevenueMultiplierSettings(
    private val multiplierMap: Map<AdProvider, Double> = emptyMap(),
) {

    fun getRevenueMultiply(adProvider: AdProvider): Double =
        multiplierMap[adProvider] ?: 1.0
}
