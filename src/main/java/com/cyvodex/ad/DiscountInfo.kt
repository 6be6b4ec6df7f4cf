package com.cyvodex.ad

import com.android.billingclient.api.ProductDetails

/**
 * One product as the premium code reads it from the billing client's ProductDetails. For a
 * subscription the price is the last pricing phase of its first offer, the price that recurs.
 */
class DiscountInfo(private val productDetails: ProductDetails) {
    private val subscriptionOffer = productDetails.subscriptionOfferDetails?.firstOrNull()
    private val recurringPhase = subscriptionOffer?.pricingPhases?.pricingPhaseList?.lastOrNull()
    private val oneTimeOffer = productDetails.oneTimePurchaseOfferDetails

    val productId: String get() = productDetails.productId
    val productType: String get() = productDetails.productType
    val basePlanId: String? get() = subscriptionOffer?.basePlanId
    val offerToken: String? get() = subscriptionOffer?.offerToken

    val formattedPrice: String? get() = oneTimeOffer?.formattedPrice ?: recurringPhase?.formattedPrice
    val priceAmountMicros: Long? get() = oneTimeOffer?.priceAmountMicros ?: recurringPhase?.priceAmountMicros
    val currencyCode: String? get() = oneTimeOffer?.priceCurrencyCode ?: recurringPhase?.priceCurrencyCode

    fun toProductDetails(): ProductDetails = productDetails
}

fun ProductDetails.toDiscountInfo(): DiscountInfo = DiscountInfo(this)

/** A product with its promotional counterpart, if the store has one. */
data class ProductDetailsPair(val discountInfo: DiscountInfo, val promoInfo: DiscountInfo?)
