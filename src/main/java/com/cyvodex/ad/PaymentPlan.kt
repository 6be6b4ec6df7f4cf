package com.cyvodex.ad

import kotlinx.coroutines.flow.Flow

/** The plan the user picks on the paywall, with the product behind it. */
interface PaymentPlan {
    enum class Amount {
        MOST_FLEXIBLE,
        MOST_POPULAR,
        ONE_PAYMENT
    }

    fun selectedPlanFlow(): Flow<Amount>

    fun selectProduct(product: Amount, details: DiscountInfo)
}
