/*
 * Shared helpers for the premium and billing code. They provide a process-wide coroutine scope
 * created on first use and a six-flow combine. They also convert prices from micros into display
 * floats, check Play Billing result and purchase states, and build plan price labels and titles
 * for each Amount.
 */
package com.cyvodex.ad

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.Purchase
import com.cyvodex.ad.PaymentPlan.Amount
import com.cyvodex.premium.core.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Created on the first getApplicationScope call, after which the same process lifecycle scope is
 * returned.
 */
private val applicationScope: Lazy<LifecycleCoroutineScope> = lazy {
   createLifecycleScope()
}

fun createLifecycleScope(): LifecycleCoroutineScope =
   ProcessLifecycleOwner.get().lifecycleScope

fun <T1, T2, T3, T4, T5, T6, R> combine(
   flow: Flow<T1>,
   flow2: Flow<T2>,
   flow3: Flow<T3>,
   flow4: Flow<T4>,
   flow5: Flow<T5>,
   flow6: Flow<T6>,
   transform: suspend (T1, T2, T3, T4, T5, T6) -> R
): Flow<R> {
   // The library combine overloads stop at five flows, so the six flows are grouped into two
   // triples and then combined. The result emits only after all six flows have produced a value.
   val flow123 = combine(flow, flow2, flow3, ::Triple)
   val flow456 = combine(flow4, flow5, flow6, ::Triple)

   return combine(flow123, flow456) { (a, b, c), (d, e, f) ->
      transform(
         a, b, c, d, e, f
      )
   }
}

fun getApplicationScope(): LifecycleCoroutineScope = applicationScope.value

val DiscountInfo.priceAmount: Float
   get() = priceAmountMicros?.let { (it / 1_000_000F).toFloatConverted() } ?: 0F
fun DiscountInfo.getMonthlyPriceAmount(months: Int = 12): Float =
   priceAmountMicros?.let { ((it.toFloat() / 1_000_000) / months).toFloatConverted() } ?: 0F
val com.android.billingclient.api.BillingResult.isBillingError: Boolean
   get() = !isBillingOk

val com.android.billingclient.api.BillingResult.isBillingOk: Boolean
   get() = this.responseCode == 0

fun getColorCompat(color : Int,context: Context) = ContextCompat.getColor(context, color)


fun getStringRes(resId: Int, context: Context): String {
   return context.getString(resId)
}


val Purchase.isPurchased: Boolean
   get() = purchaseState == 1

val ExternalVerificationHelper.VerificationStatus.isVerified: Boolean
   get() = this === ExternalVerificationHelper.VerificationStatus.VERIFIED


/**
 * ONE_PAYMENT ignores skuDetails. MOST_POPULAR shows a per-month price, dividing by 3 when the new
 * strategy is enabled and by 12 otherwise.
 */
fun Amount.getPlanPriceLabel(context: Context, skuDetails: DiscountInfo,isNewStrategyEnabled: Boolean): String {
   return when (this) {
      Amount.ONE_PAYMENT -> context.getString(R.string.f0)
      Amount.MOST_FLEXIBLE -> context.getString(R.string.j0,
         skuDetails.priceAmount.toString()
      )
      Amount.MOST_POPULAR -> context.getString(
         R.string.Z0,
         if(isNewStrategyEnabled) { skuDetails.getMonthlyPriceAmount(3)} else {skuDetails.getMonthlyPriceAmount()}.toString()
      )
   }
}

fun getLocalizedString(stringRes: Int) =
   LocalizedStrings.get(stringRes)

fun Amount.getPlanTitle(context: Context, newStrategyEnabled: Boolean = false): String {
   return when (this) {
      Amount.ONE_PAYMENT -> getStringRes(R.string.e0,context)
      Amount.MOST_FLEXIBLE -> getStringRes(R.string.i0,context)
      // Only MOST_POPULAR changes its title with the strategy flag.
      Amount.MOST_POPULAR -> if(newStrategyEnabled) getStringRes(R.string.w0,context) else getStringRes(R.string.Y0,context)
   }
}
