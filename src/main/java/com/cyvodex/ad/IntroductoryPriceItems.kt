package com.cyvodex.ad

/** Paywall layout picked by the remote config (IntroductoryPriceViewModel.getPaywallVariant). */
enum class IntroductoryPaywallVersion {
    TWO_OFFERS,
    THREE_OFFERS,
    ONE_PAYMENT
}

/** The introductory paywall's single row while the products are loading. */
object PriceViewData : AdapterItem

/** The introductory paywall's single row when fewer than two products came. */
object EmptyViewData : AdapterItem

/** One product row of the introductory paywall. */
data class PaywallItemViewData(
    val product: ProductDetailsPair,
    val productType: PaymentPlan.Amount,
    val isSelected: Boolean
) : AdapterItem
