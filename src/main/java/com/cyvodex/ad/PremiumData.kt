package com.cyvodex.ad

/** What the paywall shows, read from the premium state: the offers and the products the user owns. */
data class PremiumData(private val premiumState: PremiumState2) {
    val products: List<ProductDetailsPair> get() = premiumState.offers

    fun availableProducts(): List<ProductDetailsPair> = premiumState.offers

    fun oneTimePurchases(): List<DiscountInfo>? = premiumState.inAppPurchases

    fun subscriptionPurchases(): List<DiscountInfo>? = premiumState.subscriptions

    fun state(): PremiumState2 = premiumState
}

/** An offered product on a paywall card, and the product behind a card. */
typealias ProductOffer = ProductDetailsPair
typealias ProductSku = DiscountInfo
