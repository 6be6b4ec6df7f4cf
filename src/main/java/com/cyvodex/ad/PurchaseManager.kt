package com.cyvodex.ad

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlin.Unit

/**
 * The app's one connection to Play Billing. It answers the purchases the user owns and the details
 * of the products asked for, starts purchase flows, and tells the listener WaterApplication sets
 * about each purchase bought in a flow. A purchase counts only once it passes external verification.
 */
object PurchaseManager {
    private var listener: PurchaseListener? = null
    private val externalVerificationHelper = ExternalVerificationHelper()
    private var billingClient: BillingClient? = null
    private var onPurchasesChanged: () -> Unit = {}

    @JvmStatic
    fun setListener(listener: PurchaseListener) {
        this.listener = listener
    }

    /** Builds the client once; onPurchasesChanged runs after every purchase flow that ends. */
    fun connect(context: Context, onPurchasesChanged: () -> Unit) {
        this.onPurchasesChanged = onPurchasesChanged
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context.applicationContext)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .setListener { billingResult, purchases -> onPurchasesUpdated(billingResult, purchases) }
                .build()
        }
    }

    /** Purchased (pending ones don't count) and passed by external verification. */
    private fun Purchase.isOwned() =
        purchaseState == Purchase.PurchaseState.PURCHASED && externalVerificationHelper.verify(this).isVerified

    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            purchases.orEmpty().filter { it.isOwned() && it.products.isNotEmpty() }
                .forEach { listener?.onPurchase(it.purchaseToken, it.signature, null, it.products.first()) }
        }
        onPurchasesChanged()
    }

    /**
     * Runs the block once the client is connected. A failed setup still runs it; the calls inside
     * then answer with the client's error.
     */
    private fun whenConnected(block: (BillingClient) -> Unit) {
        val client = billingClient ?: return
        if (client.connectionState == BillingClient.ConnectionState.CONNECTED) {
            block(client)
        } else {
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    block(client)
                }

                override fun onBillingServiceDisconnected() {}
            })
        }
    }

    /**
     * The purchases of this type in the purchased state (pending ones don't count) that pass external
     * verification; each not yet acknowledged is acknowledged. A failed query answers nothing.
     */
    fun queryOwnedPurchases(productType: String, onReady: (List<Purchase>) -> Unit) = whenConnected { client ->
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build()) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                val owned = purchases.filter { it.isOwned() }
                owned.filter { !it.isAcknowledged }.forEach { purchase ->
                    client.acknowledgePurchase(
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    ) {}
                }
                onReady(owned)
            }
        }
    }

    /** Details of the asked products the store knows; no ids answer an empty list without a query. */
    fun queryProductDetails(productIds: List<String>, productType: String, onReady: (List<ProductDetails>) -> Unit) {
        if (productIds.isEmpty()) {
            onReady(emptyList())
            return
        }
        val products = productIds.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(productType).build()
        }
        whenConnected { client ->
            client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build()) { _, details ->
                onReady(details)
            }
        }
    }

    fun launchBillingFlow(activity: Activity, discountInfo: DiscountInfo) {
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(discountInfo.toProductDetails())
            .apply { discountInfo.offerToken?.let { setOfferToken(it) } }
            .build()
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams)).build()
        whenConnected { client -> client.launchBillingFlow(activity, params) }
    }
}
