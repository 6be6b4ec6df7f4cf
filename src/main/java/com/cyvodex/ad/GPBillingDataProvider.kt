/*
 * Wraps the Play Billing client in one shared instance that reports purchase state and launches or
 * consumes purchases. initBillingClient must run before the billing calls: it sets the lateinit
 * client, makes the rules engine observe it and, once setup finishes, sets billingReadyFlow so
 * that suspended getPurchase calls resume. Purchase updates arrive through the client listener and
 * go to handlePurchaseResult, which reports the code and asks the rules engine to refresh.
 * observePremiumData merges rules-engine flows, the bought-outside flag, remote config and the
 * language into one PremiumState2, and fetches Firestore styling only when the user has no active
 * premium.
 */
package com.cyvodex.ad

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.cyvodex.premium.core.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The shared instance keeps the Context from the first create call for the life of the process.
 */
@SuppressLint("StaticFieldLeak")
internal class GPBillingDataProvider private constructor(
    private val context: Context,
    private var remoteConfigManager: RemoteConfigManager,
    private val externalVerificationHelper: ExternalVerificationHelper,
    private val analyticsManager: PremiumAnalytics,
    private val billingListener: BillingListener,
    firestoreManager: FirestoreManager,
    language: String,
) {
    /**
     * Assigned only in initBillingClient; runWhenReady, launchBillingFlow, consumeProduct and
     * getActivePurchase read it without an isInitialized check, so initBillingClient must be
     * called before them.
     */
    private lateinit var billingClient: BillingClient
    private val firestoreDataSource = FirestoreDataSource.getInstance(context, firestoreManager)

    /**
     * onErrorCode receives every purchase-update response code, OK included, because
     * handlePurchaseResult calls it unconditionally.
     */
    interface BillingListener {
        fun onErrorCode(@BillingClient.BillingResponseCode errorCode: Int)
        fun onBillingServiceDisconnected()
    }

    /**
     * Feeds observePremiumData; setLanguage replaces the value, and a StateFlow ignores a value
     * equal to the current one, so setting the same language does not recompute the premium state.
     */
    private val language = MutableStateFlow(language)

    /**
     * The rules engine is built on first use, from the managers held at that moment.
     */
    private val rulesEngineLazy = lazy { newRulesEngine() }
    private val rulesEngine get() = rulesEngineLazy.value

    private fun newRulesEngine() = GPSkuSetProviderImpl(
        remoteConfigManager,
        externalVerificationHelper,
        analyticsManager
    )

    companion object {
        @Volatile
        private var instance: GPBillingDataProvider? = null

        @JvmStatic
        fun create(
            context: Context,
            remoteConfigManager: RemoteConfigManager,
            externalVerificationHelper: ExternalVerificationHelper,
            analyticsManager: PremiumAnalytics,
            billingListener: BillingListener,
            firestoreManager: FirestoreManager,
            language: String,
        ): GPBillingDataProvider {
            // Double-checked locking: later calls return the first instance and ignore their
            // arguments, including a different listener or language.
            if (instance == null) {
                synchronized(GPBillingDataProvider::class.java) {
                    if (instance == null) {
                        instance = GPBillingDataProvider(
                            context = context,
                            remoteConfigManager = remoteConfigManager,
                            externalVerificationHelper = externalVerificationHelper,
                            analyticsManager = analyticsManager,
                            billingListener = billingListener,
                            firestoreManager = firestoreManager,
                            language = language
                        )
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Starts false and changes only through setBoughtOutside.
     */
    private val boughtOutsideFlow = MutableStateFlow(false)
    /**
     * Becomes true once billing setup finishes, whatever the setup result; no code here sets it
     * back to false.
     */
    private val billingReadyFlow = MutableStateFlow(false)

    //Billing==========================
    suspend fun getPurchase(type: PurchaseType): PurchaseInfo? {
        return whenBillingClientReady {
            val purchase = when (type) {
                PurchaseType.INAPP -> getActivePurchase(BillingClient.ProductType.INAPP)
                PurchaseType.SUBS -> getActivePurchase(BillingClient.ProductType.SUBS)
                // In-app purchases are checked first, so a user holding both kinds gets the in-app
                // purchase.
                PurchaseType.ANY -> getActivePurchase(BillingClient.ProductType.INAPP)
                    ?: getActivePurchase(BillingClient.ProductType.SUBS)
            }
            purchase?.let { PurchaseInfoFactory.create(it) }
        }
    }

    private suspend fun getActivePurchase(productType: String): Purchase? {
        val myPurchasesResult = billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(productType)
                .build()
        )
        if (myPurchasesResult.billingResult.isBillingOk()) {
            // Takes the first purchase that is in the purchased state and passes external
            // verification, so pending purchases are skipped; a failed query gives null, the same
            // as having no purchase.
            return myPurchasesResult.purchasesList.firstOrNull {
                it.isPurchased() && externalVerificationHelper.verify(it).isVerified()
            }
        }
        return null
    }

    /** Runs only when billing is ready */
    private suspend fun <T> whenBillingClientReady(block: suspend () -> T): T {
        // Suspends until the ready flag is true; if billing setup never finishes, the caller waits
        // indefinitely.
        billingReadyFlow.first { ready -> ready }
        return block()
    }

    /**
     * True when either source is true; boughtOutsideFlow is a StateFlow and emits at once, so the
     * result waits only on the rules engine's first value.
     */
    fun hasActivePremiumFlow(): Flow<Boolean> = combine(
        rulesEngine.observeHasUserAnyPurchase(),
        boughtOutsideFlow
    ) { purchase, outside -> purchase || outside }

    fun launchBillingFlow(activity: Activity, skuDetails: DiscountInfo) {
        val offerToken = skuDetails.offerToken

        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(skuDetails.toProductDetails())
                .apply { offerToken?.let { setOfferToken(it) } }
                .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        // The parameters are built at once, but the flow launches only after the client is
        // connected.
        runWhenReady {
            billingClient.launchBillingFlow(activity, billingFlowParams)
        }
    }

    fun getOffersFlow() = rulesEngine.observeSkuSet()

    fun getInAppFlow() = rulesEngine.observeInAppPurchaseDetails()

    fun getSubscriptionsFlow() = rulesEngine.observeSubscriptionPurchaseDetails()

    fun getBoughtOutsideFlow(): Flow<Boolean> = boughtOutsideFlow

    fun observePremiumData(): Flow<PremiumState2> = combineSixFlows(
        getSubscriptionsFlow(),
        getInAppFlow(),
        getOffersFlow(),
        getBoughtOutsideFlow(),
        remoteConfigManager.observePremiumRulesConfig(),
        language.asStateFlow()
    ) { subscriptions, inAppPurchases, offers, isBoughtOutside, configData, language ->

        remoteConfigManager.setPricingSetId(configData.defaultPricingConfig.setId)
        // Reads the current premium flag once per recomputation; premium users skip the Firestore
        // fetch, so firestoreData is null and every styled field falls back to the config.
        val hasActivePremium = hasActivePremiumFlow().first()
        val firestoreDataConfig = if (hasActivePremium) null
        else firestoreDataSource.fetchPremiumData(configData, language)
        // Each styled field uses the Firestore value only when it is non-null and non-empty; for
        // example, a premiumColor of "" falls back to configData.premiumColor.
        PremiumState2(
            viewId = configData.viewId,
            color = firestoreDataConfig?.premiumColor
                ?.takeIf { it.isNotEmpty() } ?: configData.premiumColor,
            logoUrl = firestoreDataConfig?.premiumHeroUrl
                ?.takeIf { it.isNotEmpty() } ?: configData.premiumHeroUrl,
            backgroundUrl = firestoreDataConfig?.premiumBackgroundUrl
                ?.takeIf { it.isNotEmpty() } ?: configData.premiumBackgroundUrl,
            isBoughtOutside = isBoughtOutside,
            subscriptions = subscriptions?.map { it.toDiscountInfo() },
            inAppPurchases = inAppPurchases?.map { it.toDiscountInfo() },
            offers = offers,
            firestoreData = firestoreDataConfig,
        )
    }

    fun handlePurchaseResult(billingResult: BillingResult) {
        billingListener.onErrorCode(billingResult.responseCode)
        if (billingResult.isBillingError()) {
            analyticsManager.logError(
                Exception(
                    "Purchases updated with error ${billingResult.responseCode.getLocalizedString()}: ${billingResult.debugMessage}"
                )
            )
        }
        // Runs even after an error, so a cancelled or failed purchase still re-syncs the state.
        refreshPremiumState()
    }

    fun refreshPremiumState() {
        // Does nothing before initBillingClient has built the client.
        if (::billingClient.isInitialized)
            rulesEngine.refreshAllData(billingClient)
    }

    fun setLanguage(language: String) {
        this.language.value = language
    }

    fun setBoughtOutside(isBoughtOutside: Boolean) {
        boughtOutsideFlow.value = isBoughtOutside
    }

    fun initBillingClient() {
        // The client is built only once; later calls skip building but still go through
        // runWhenReady, which reconnects a client that is not connected.
        if (!::billingClient.isInitialized) {
            billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases(
                    PendingPurchasesParams.newBuilder()
                        .enableOneTimeProducts()
                        .build()
                )
                .setListener { billingResult, _ ->
                    handlePurchaseResult(billingResult)
                }
                .build()
            // Observation starts before the connection is set up.
            rulesEngine.startObserving(billingClient)
        }
        runWhenReady {
            // The ready flag is set before the refresh; this branch also runs when setup returned
            // a non-OK result.
            billingReadyFlow.value = true
            refreshPremiumState()
        }
    }

    fun consumeProduct(activity: Activity, skuDetails: DiscountInfo) {
        runWhenReady {
            val productDetails = skuDetails.toProductDetails()
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(productDetails.productType).build()
            ) { _, purchases ->
                val purchase = purchases.firstOrNull()
                purchase?.let {
                    it.purchaseToken.let { token ->
                        applicationScope.launch(Dispatchers.IO) {
                            val consumeResult = billingClient.consumePurchase(
                                ConsumeParams.newBuilder()
                                    .setPurchaseToken(token)
                                    .build()
                            )
                            // Refreshes after the consume whether or not it succeeded.
                            refreshPremiumState()
                            // The toast is shown on the main thread: R.string.q on success,
                            // otherwise the billing debug message.
                            withContext(Dispatchers.Main) {
                                val toast = if (consumeResult.billingResult.isBillingOk()) {
                                    activity.getString(R.string.q)
                                } else {
                                    consumeResult.billingResult.debugMessage
                                }
                                Toast.makeText(activity, toast, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The client stays initialized and the ready flag stays true, so a later runWhenReady sees a
     * non-connected state and starts a new connection.
     */
    fun endConnection() {
        if (::billingClient.isInitialized) {
            billingClient.endConnection()
        }
    }

    /**
     * Needs billingClient to be initialized. A disconnection is only passed on to the listener;
     * there is no retry here.
     */
    private fun runWhenReady(b: () -> Unit) {
        // Runs the block right away when connected, otherwise once the connection has been set up
        if (billingClient.connectionState == BillingClient.ConnectionState.CONNECTED) {
            b()
        } else {
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                    billingListener.onBillingServiceDisconnected()
                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // Runs the block whatever the setup response code, so a failed setup still
                    // lets the block reach the client.
                    b()
                }
            })
        }
    }
}
