package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/** Paywall variant picked by the remote config (IntroductoryPriceViewModel.paywallVariant). */
enum class PremiumPromoState {
    PromoSubscribed,
    PromoPremium,
    PromoLoading
}

/** One product row of the introductory paywall: the product, its plan and whether it is picked. */
data class PremiumProductItem(
    val plan: ProductDetailsPair,
    val amount: PaymentPlan.Amount,
    val isSelected: Boolean
) : AdapterItem

/** Each product row carries its plan, so a product row is also the plan row. */
typealias ProductItem = PremiumProductItem
typealias PlanItem = PremiumProductItem

/** The introductory paywall's single row while the products are loading. */
object LoadingPlaceholder : AdapterItem

/** Clicks on the introductory paywall's rows. */
interface ItemClickCallback {
    fun onPlanSelected(position: Int)

    fun onEmptyCallback()
}

/** A row with nothing to bind. */
class StaticViewHolder(view: View) : RecyclerView.ViewHolder(view)

fun ViewGroup.inflate(@LayoutRes layout: Int): View =
    LayoutInflater.from(context).inflate(layout, this, false)
