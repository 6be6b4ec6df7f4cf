package com.cyvodex.ad

import android.app.Activity
import android.app.Application
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

/**
 * The premium state of the app, read from the billing client: the products the user owns (purchases
 * that pass external verification, see PurchaseManager) and the products the paywall offers. One
 * instance, made by create.
 */
class PremiumLibraryInitializer private constructor(application: Application) {

    /** Null until the store has answered which products of the type the user owns. */
    private val ownedSubscriptions = MutableStateFlow<List<DiscountInfo>?>(null)
    private val ownedInAppPurchases = MutableStateFlow<List<DiscountInfo>?>(null)
    private val offers = MutableStateFlow<List<ProductDetailsPair>>(emptyList())

    /** Whether the paywall is the screen in front. */
    var isActive = false
        private set

    init {
        PurchaseManager.connect(application) { refreshPurchases() }
        resume()
    }

    /** Emits once the store has answered the owned products of both types, and on each change. */
    fun observePremiumState(): Flow<PremiumState2> = combine(
        ownedSubscriptions.filterNotNull(),
        ownedInAppPurchases.filterNotNull(),
        offers
    ) { subscriptions, inAppPurchases, offers ->
        PremiumState2(subscriptions = subscriptions, inAppPurchases = inAppPurchases, offers = offers)
    }

    /** Asks the store again for the owned products and the offers. */
    fun resume() {
        refreshPurchases()
        refreshOffers()
    }

    fun setActive(active: Boolean) {
        isActive = active
    }

    fun startPurchase(activity: Activity, skuDetails: DiscountInfo) {
        PurchaseManager.launchBillingFlow(activity, skuDetails)
    }

    private fun refreshPurchases() {
        refreshOwned(BillingClient.ProductType.SUBS, ownedSubscriptions)
        refreshOwned(BillingClient.ProductType.INAPP, ownedInAppPurchases)
    }

    private fun refreshOwned(productType: String, owned: MutableStateFlow<List<DiscountInfo>?>) {
        PurchaseManager.queryOwnedPurchases(productType) { purchases ->
            PurchaseManager.queryProductDetails(purchases.flatMap { it.products }.distinct(), productType) { details ->
                owned.value = details.map { it.toDiscountInfo() }
            }
        }
    }

    private fun refreshOffers() {
        PurchaseManager.queryProductDetails(SUBSCRIPTION_PRODUCT_IDS, BillingClient.ProductType.SUBS) { subscriptions ->
            PurchaseManager.queryProductDetails(IN_APP_PRODUCT_IDS, BillingClient.ProductType.INAPP) { inAppProducts ->
                offers.value = (subscriptions + inAppProducts).map { ProductDetailsPair(it.toDiscountInfo(), null) }
            }
        }
    }

    companion object {
        /** The subscriptions the paywall offers; their ids are their billing periods. */
        val SUBSCRIPTION_PRODUCT_IDS = listOf("P1M", "P1Y")
        val IN_APP_PRODUCT_IDS = listOf("drinkwater_lifetime")

        @Volatile
        private var instance: PremiumLibraryInitializer? = null

        /** Made once; later calls answer the same instance. The language is not used yet. */
        @JvmStatic
        fun create(application: Application, language: String): PremiumLibraryInitializer =
            instance ?: synchronized(this) {
                instance ?: PremiumLibraryInitializer(application).also { instance = it }
            }

        @JvmStatic
        fun getInstance(): PremiumLibraryInitializer? = instance
    }
}
