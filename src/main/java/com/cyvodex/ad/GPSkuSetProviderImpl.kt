/*
 * Keeps billing catalogue and ownership state in six state flows and exposes combined views of
 * them. refreshAllData asks the billing client for owned in-app and subscription purchases,
 * verifies and acknowledges them, then refreshes remote config and loads the configured product
 * lists with their optional promo products. observePurchasesDetails starts long-lived collectors
 * that turn each new owned-SKU list into product details. observeSkuSet merges those details with
 * the catalogue, so owned products replace offered ones only while those collectors run.
 */
package com.cyvodex.ad

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.joda.time.Period

class GPSkuSetProviderImpl(
    private val remoteConfigManager: RemoteConfigManager,
    private val externalVerificationHelper: ExternalVerificationHelper,
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager
) : SkuSetProvider {

    /**
     * One-time catalogue rows, each pairing a configured product with its promo product if one was
     * found; written only by onInAppProductsLoaded.
     */
    private val inAppProducts = MutableStateFlow<List<ProductDetailsPair>>(emptyList())
    /**
     * Product ids of an owned in-app purchase. Null means no purchase query has reported a list
     * yet, and an empty list means the store reported none; consumers skip null via filterNotNull.
     */
    private val inAppPurchaseSkus = MutableStateFlow<List<String>?>(null)
    /**
     * Product details for the ids in inAppPurchaseSkus; null until the first details query for
     * them returns.
     */
    private val inAppPurchaseDetails = MutableStateFlow<List<ProductDetails>?>(null)
    /**
     * Subscription catalogue rows, sorted by period length and with remote price info applied.
     */
    private val subscriptionProducts = MutableStateFlow<List<ProductDetailsPair>>(emptyList())
    /**
     * Same meaning as the in-app fields above, for subscriptions.
     */
    private val subsPurchaseSkus = MutableStateFlow<List<String>?>(null)
    private val subsPurchaseDetails = MutableStateFlow<List<ProductDetails>?>(null)



    /**
     * Only the purchase token is sent; the outcome arrives through acknowledgeCallback, which
     * forwards to onAcknowledgeResult.
     */
    private fun acknowledgePurchase(billingClient: BillingClient, purchase: Purchase) {
        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        billingClient.acknowledgePurchase(
            acknowledgeParams, acknowledgeCallback(purchase)
        )
    }

    /**
     * The two queries run independently and may finish in either order. onPurchaseReady runs once
     * per verified purchase and overwrites the list, so with several verified purchases the flow
     * holds the products of the last one processed. If the store returns purchases but none passes
     * the checks, neither callback runs and the flow keeps its previous value, which is null on
     * the first call.
     */
    private fun queryAllPurchases(billingClient: BillingClient) {
        queryPurchases(
            billingClient = billingClient,
            productType = BillingClient.ProductType.INAPP,
            onPurchaseEmpty = { inAppPurchaseSkus.value = emptyList() },
            onPurchaseReady = { purchase ->
                inAppPurchaseSkus.value = purchase.takeIf { isPurchased(it) }?.products?.toList() ?: emptyList()
            }
        )
        queryPurchases(
            billingClient = billingClient,
            productType = BillingClient.ProductType.SUBS,
            onPurchaseEmpty = { subsPurchaseSkus.value = emptyList() },
            onPurchaseReady = { purchase ->
                subsPurchaseSkus.value = purchase.takeIf { isPurchased(it) }?.products?.toList() ?: emptyList()
            }
        )
    }

    /**
     * Emits only after both purchase queries have set a list; e.g. inApp = [] and subs = ["x"]
     * gives true, and both empty gives false.
     */
    override fun observeHasUserAnyPurchase(): Flow<Boolean> {
        return inAppPurchaseSkus.filterNotNull().combine(subsPurchaseSkus.filterNotNull()) { inApp, subs ->
            inApp.isNotEmpty() || subs.isNotEmpty()
        }
    }

    /**
     * Subscriptions come before one-time products in the merged list, and a new list is emitted
     * whenever either source changes.
     */
    override fun observeSkuSet(): Flow<List<ProductDetailsPair>> {
        return observeOneTimeProducts().combine(observeSubscriptionsProducts()) { oneTime, subscriptions ->
            buildList {
                addAll(subscriptions)
                addAll(oneTime)
            }
        }
    }

    /**
     * Purchase queries are issued before the coroutine is launched. Product loading runs on the IO
     * dispatcher inside the remote config refresh, one-time products first and subscriptions
     * second.
     */
    override fun refreshAllData(billingClient: BillingClient) {
        queryAllPurchases(billingClient)
        getApplicationScope().launch(Dispatchers.IO) {
            remoteConfigManager.refresh {
                getOneTimeProducts(billingClient)
                getSubscriptionProducts(billingClient)
            }
        }
    }

    override fun observeSubscriptionPurchaseDetails(): Flow<List<ProductDetails>?> =
        subsPurchaseDetails

    override fun observeInAppPurchaseDetails(): Flow<List<ProductDetails>?> = inAppPurchaseDetails

    /**
     * Each call launches two new collectors on the application scope, so calling it again adds
     * collectors rather than replacing the old ones.
     */
    fun observePurchasesDetails(billingClient: BillingClient) {
        observeSubscriptionsPurchasesDetails(billingClient)
        observeInAppPurchasesDetails(billingClient)
    }

    private fun observeInAppPurchasesDetails(billingClient: BillingClient) {
        getApplicationScope().launch(Dispatchers.IO) {
            // collectLatest restarts on each new SKU list, but the block only issues an
            // asynchronous query and returns. An earlier query's callback can therefore still
            // write inAppPurchaseDetails after a newer list arrived. An empty list yields an empty
            // details list without contacting the store.
            inAppPurchaseSkus.filterNotNull().collectLatest { skus ->
                queryProductDetails(
                    billingClient = billingClient,
                    productIds = skus,
                    productType = BillingClient.ProductType.INAPP,
                ) { onSkuDetailsReady ->
                    inAppPurchaseDetails.value = onSkuDetailsReady
                }
            }
        }
    }

    private fun observeSubscriptionsPurchasesDetails(billingClient: BillingClient) {
        getApplicationScope().launch(Dispatchers.IO) {
            // As for in-app details: each non-null owned subscription SKU list becomes details
            // written to subsPurchaseDetails.
            subsPurchaseSkus.filterNotNull().collectLatest { skus ->
                queryProductDetails(
                    billingClient = billingClient,
                    productIds = skus,
                    productType = BillingClient.ProductType.SUBS,
                ) { onSkuDetailsReady ->
                    subsPurchaseDetails.value = onSkuDetailsReady
                }
            }
        }
    }

    /**
     * When owned in-app details exist, the catalogue is hidden and only owned products are listed,
     * without promo; e.g. catalogue [A, B] with owned [B] emits just [B]. A null or empty details
     * list passes the catalogue through unchanged.
     */
    private fun observeOneTimeProducts(): Flow<List<ProductDetailsPair>> {
        return inAppProducts.combine(inAppPurchaseDetails) { products, purchaseDetails ->
            if (purchaseDetails.isNullOrEmpty()) {
                products
            } else {
                purchaseDetails.map {
                    ProductDetailsPair(it.toDiscountInfo(), null)
                }
            }
        }
    }

    private suspend fun getOneTimeProducts(billingClient: BillingClient) {
        // Reads only the first value of the configured list; later emissions are not picked up
        // until the next refresh.
        val firstTimeProductsQuery = remoteConfigManager.inAppProductsFlow().first()
        queryProductsForPlans(billingClient, firstTimeProductsQuery, BillingClient.ProductType.INAPP) { original ->
            onInAppProductsLoaded(original)
        }
    }

    private fun onInAppProductsLoaded(original: List<ProductDetailsPair>) {
        inAppProducts.value = original
    }

    /**
     * Unlike one-time products, the catalogue is kept, and only rows whose discount-info productId
     * matches an owned subscription are swapped for the owned details, with the promo dropped.
     * E.g. plans P1M and P1Y with owned P1Y give the P1M row unchanged plus an owned P1Y row
     * without promo.
     */
    private fun observeSubscriptionsProducts(): Flow<List<ProductDetailsPair>> = subscriptionProducts.combine(
        subsPurchaseDetails
    ) { remotePlans, skuDetailsList ->
        remotePlans.map { remotePlanInfo ->
            skuDetailsList?.firstOrNull { it.toDiscountInfo().productId == remotePlanInfo.discountInfo.productId }?.toDiscountInfo()?.let {
                ProductDetailsPair(discountInfo = it, null)
            } ?: remotePlanInfo
        }
    }

    private suspend fun getSubscriptionProducts(billingClient: BillingClient) {
        // Same single-snapshot read as getOneTimeProducts, for the subscription list.
        val products = remoteConfigManager.subscriptionProductsFlow().first()
        queryProductsForPlans(billingClient, products, BillingClient.ProductType.SUBS) {
            onSubscriptionProductsLoaded(it)
        }
    }

    private fun onSubscriptionProductsLoaded(original: List<ProductDetailsPair>) {
        // The billing callback only launches this coroutine, so subscriptionProducts changes after
        // the discount map is fetched. Each productId must parse as an ISO-8601 period; weeks and
        // days count as zero. So P1Y sorts as 12, P6M as 6, P1Y6M as 18 and P1W as 0. A productId
        // that does not parse throws here, and subscriptionProducts is left unchanged.
        getApplicationScope().launch {
            val promotionInfos: Map<String, PriceInfo> =
                remoteConfigManager.fetchDiscountMap()
            // Order plans by period length in months
            val sortedOriginalPlans = original.sortedBy { originalSubscriptionProductDetail ->
                val original =
                    Period.parse(originalSubscriptionProductDetail.discountInfo.productId)
                (original.years * 12) + original.months
            }
            // The sort is stable, so plans with equal months keep their store order. A plan whose
            // basePlanId has an entry in the discount map gets that price info applied; others
            // stay as loaded.
            subscriptionProducts.value = sortedOriginalPlans.map { originalProductDetailsPlans ->
                promotionInfos[originalProductDetailsPlans.discountInfo.basePlanId]?.let {
                    originalProductDetailsPlans.applyPriceInfo(it)
                } ?: originalProductDetailsPlans
            }
        }
    }

    private fun queryProductsForPlans(
        billingClient: BillingClient,
        remoteInfoStringContainer: List<ProductQueryItem>,
        productType: String,
        onProductDetailsReady: (List<ProductDetailsPair>) -> Unit
    ) {
        // Each configured item adds its productId to the main query. Empty promoIds are dropped,
        // so items without a promo add nothing to the promo query.
        val productIds = remoteInfoStringContainer.map { it.productId }
        val promoPids = remoteInfoStringContainer.map { it.promoId }.filter { it != "" }
        // The promo query is issued only inside the main query's callback, so both results exist
        // when pairs are built.
        queryProductDetails(
            billingClient = billingClient,
            productIds = productIds,
            productType = productType
        ) { originalProductDetails ->
            queryPromoProductDetails(
                billingClient,
                promoPids,
                productType,
                onProductDetailsReady,
                originalProductDetails
            )
        }
    }

    private fun queryPromoProductDetails(
        billingClient: BillingClient,
        promoPids: List<String>,
        productType: String,
        onProductDetailsReady: (List<ProductDetailsPair>) -> Unit,
        originalProductDetails: List<ProductDetails>
    ) {
        // If promoPids is empty, queryProductDetails answers at once with an empty list and every
        // row gets a null promo.
        queryProductDetails(
            billingClient = billingClient,
            productIds = promoPids,
            productType = productType
        ) { promotionalProductDetails ->
            attachPromoDetails(
                originalProductDetails,
                promotionalProductDetails,
                onProductDetailsReady
            )
        }
    }

    private fun attachPromoDetails(
        originalProductDetails: List<ProductDetails>,
        promotionalProductDetails: List<ProductDetails>,
        onProductDetailsReady: (List<ProductDetailsPair>) -> Unit
    ) {
        // Builds one pair per original product, in the order the billing client returned them. The
        // promo is the first promo product whose discount-info productId equals the original's, or
        // null.
        val bindResult = originalProductDetails.map {
            ProductDetailsPair(
                it.toDiscountInfo(), promotionalProductDetails.firstOrNull { promoDetail ->
                    it.toDiscountInfo().productId == promoDetail.toDiscountInfo().productId
                }?.toDiscountInfo()
            )
        }
        onProductDetailsReady(bindResult)
    }

    private fun queryProductDetails(
        billingClient: BillingClient,
        productIds: List<String>,
        productType: String,
        onSkuDetailsReady: (List<ProductDetails>) -> Unit
    ) {
        val products = mutableListOf<QueryProductDetailsParams.Product>()

        productIds.forEach {
            products.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(productType)
                    .build()
            )
        }

        // An empty id list skips the billing client and answers synchronously with an empty list,
        // so the caller's callback then runs on the calling thread.
        if (products.isEmpty()) {
            onSkuDetailsReady(emptyList())
            return
        }

        val skuDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(products)
            .build()

        billingClient.queryProductDetailsAsync(skuDetailsParams) { billingResult, productDetailsList ->
            onSkuDetailsResponse(onSkuDetailsReady, billingResult, productDetailsList)
        }
    }

    /**
     * The billing result is not consulted; the list is forwarded as delivered.
     */
    private fun onSkuDetailsResponse(
        onSkuDetailsReady: (List<ProductDetails>) -> Unit,
        billingResult: BillingResult,
        productDetailsList: List<ProductDetails>
    ) {
        onSkuDetailsReady(productDetailsList)
    }

    private fun queryPurchases(
        billingClient: BillingClient,
        productType: String,
        onPurchaseEmpty: () -> Unit,
        onPurchaseReady: (Purchase) -> Unit
    ) =
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(productType).build()
        ) { billingResult, purchasesList ->
            onPurchasesResponse(
                onPurchaseEmpty,
                billingClient,
                onPurchaseReady,
                billingResult,
                purchasesList
            )
        }

    /**
     * After a successful query, an empty list triggers onPurchaseEmpty. Otherwise each purchase in
     * the purchased state goes to externalVerificationHelper, and only verified ones reach
     * onPurchaseReady. Unpurchased or unverified purchases are skipped without any callback. A
     * failed query only logs, leaving the SKU flows unchanged.
     */
    private fun onPurchasesResponse(
        onPurchaseEmpty: () -> Unit,
        billingClient: BillingClient,
        onPurchaseReady: (Purchase) -> Unit,
        billingResult: BillingResult,
        purchasesList: List<Purchase>
    ) {
        if (isBillingOk(billingResult)) {
            if (purchasesList.isEmpty()) {
                onPurchaseEmpty()
            }
            purchasesList.forEach { purchase: Purchase ->
                if (isPurchased(purchase)) {
                    externalVerificationHelper.verify(purchase).takeIf { it.isVerified }?.let {
                        // Acknowledgement is requested only for unacknowledged purchases, and
                        // onPurchaseReady runs without waiting for its result.
                        if (!purchase.isAcknowledged) {
                            acknowledgePurchase(billingClient, purchase)
                        }
                        onPurchaseReady(purchase)
                    }
                }
            }
        } else {
            // The message combines the localized response code with the client's debug message.
            firebaseAnalyticsManager.logError(Exception("getPurchases with error ${getLocalizedString(billingResult.responseCode)}: ${billingResult.debugMessage}"))
        }
    }

    /**
     * Wraps onAcknowledgeResult so each acknowledgement keeps a reference to its own purchase.
     */
    private fun acknowledgeCallback(purchase: Purchase) = AcknowledgePurchaseResponseListener {
        onAcknowledgeResult(it, purchase)
    }

    private fun onAcknowledgeResult(billingResult: BillingResult, purchase: Purchase) {
        // After a successful acknowledgement, the purchase goes to the registered verifier with
        // its first product as sku; with no verifier set, nothing happens. A failed result, or a
        // purchase without products, is logged instead.
        if (isBillingOk(billingResult) && purchase.products.isNotEmpty()) {
            PurchaseVerifierHolder.instance.verifierFlow().value?.verify(
                purchaseToken = purchase.purchaseToken,
                signature = purchase.signature,
                orderId = purchase.orderId,
                sku = purchase.products.first()
            )
        } else {
            firebaseAnalyticsManager.logError(Exception("acknowledge purchase with error ${getLocalizedString(billingResult.responseCode)}: ${billingResult.debugMessage}"))
        }
    }
}
