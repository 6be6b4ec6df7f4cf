package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep

/**
 * @param eCPM set true if revenue is multiply per 1000 impressions
 * */
@Keep
data class RevenueData(
    val currency: String = "",
    private val revenue: Double = 0.0,
    private val eCPM: Boolean = true,
) {

    /**
     * Converts a per-thousand figure to one impression, e.g. 2.5 becomes 0.0025.
     */
    private val estimatedRevenue: Double
        get() = revenue * REVENUE_UNIT_MULTIPLIER

    /**
     * Returns calculated revenue value according to config params.
     * */
    fun calculateRevenue(): Double {
        return if (eCPM) estimatedRevenue else revenue
    }

    /**
     *  Does necessary sanitize checks on values.
     * */
    fun isValid() = currency.isNotBlank() && revenue > 0.0

    private companion object {
        private const val REVENUE_UNIT_MULTIPLIER = 0.001
    }
}
