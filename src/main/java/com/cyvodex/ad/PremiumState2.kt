package com.cyvodex.ad

/**
 * What the billing client knows: the products the user owns (subscriptions and one-time
 * purchases, as product details) and the products on offer, subscriptions first. Premium is
 * active only while the user owns a product or bought premium outside the app.
 */
data class PremiumState2(
    val subscriptions: List<DiscountInfo>? = null,
    val inAppPurchases: List<DiscountInfo>? = null,
    val offers: List<ProductDetailsPair> = emptyList(),
    val isBoughtOutside: Boolean = false,
) {
    fun isPremiumActive(): Boolean =
        isBoughtOutside || !subscriptions.isNullOrEmpty() || !inAppPurchases.isNullOrEmpty()

    /** The owned product, a one-time purchase before a subscription; null when none is owned. */
    fun premiumInfo(): PremiumInfo? =
        (inAppPurchases?.firstOrNull() ?: subscriptions?.firstOrNull())?.let { PremiumInfo(it) }
}

/** The product that makes the user premium. */
data class PremiumInfo(val ownedProduct: DiscountInfo)

object PremiumStateUtils {
    @JvmStatic
    fun isPremium(premiumState: PremiumState2): Boolean? = premiumState.isPremiumActive()
}
