package com.cyvodex.ad

import android.content.Context
import com.cyvodex.premium.ui.OfferExtras
import com.cyvodex.premium.ui.customViews.TitleCardView

/**
 * Shows a product on a plan card: the plan's title, its price and the price label. With
 * monthlyPrice the label takes the main place and the full price goes under it. A promo text
 * replaces the label.
 */
fun TitleCardView.bindProductDetails(
    context: Context,
    productOffer: ProductOffer,
    productType: PaymentPlan.Amount,
    promoText: String? = null,
    monthlyPrice: Boolean = false
) {
    val sku = productOffer.discountInfo
    val price = sku.formattedPrice.orEmpty()
    val label = promoText ?: productType.getPlanPriceLabel(context, sku, false)
    type_tv.text = productType.getPlanTitle(context)
    currency.text = ""
    value.text = if (monthlyPrice) label else price
    monthValue.text = if (monthlyPrice) price else label
}

fun TitleCardView.bind(
    context: Context,
    productDetailsPair: ProductDetailsPair,
    paymentPlan: PaymentPlan.Amount,
    alternativeText: Boolean = false
) = bindProductDetails(
    context,
    productDetailsPair,
    paymentPlan,
    if (alternativeText) OfferExtras.instance.alternativeYearText?.let { context.getString(it) } else null
)
