/*
 * Backs a premium purchase screen. It copies each state from the premium library into
 * `premiumState` and `premiumInfo`, and turns every non-null state into `premiumFlag`.
 * `selectProduct` stores the plan and its `DiscountInfo`. `buyChosenOffer` and `consumeProduct`
 * then send them as one-off events. Until `selectProduct` has run, those two calls send nothing.
 * The event flows keep no replay, so an emit made while no collector is subscribed is lost.
 */
package com.cyvodex.premium.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvodex.ad.DiscountInfo
import com.cyvodex.ad.PaymentPlan
import com.cyvodex.ad.PremiumData
import com.cyvodex.ad.PremiumInfo
import com.cyvodex.ad.PremiumLibraryInitializer
import com.cyvodex.ad.PremiumState2
import com.cyvodex.ad.PremiumStateUtils
import com.cyvodex.ad.ProductDetailsPair
import com.cyvodex.ad.TrackingPack
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class PremiumViewModel : ViewModel(), PaymentPlan {
    /**
     * Stays null until the library reports its first state. It also stays null if no initializer
     * instance exists.
     */
    val premiumState = MutableStateFlow<PremiumState2?>(null)
    val premiumInfo = MutableStateFlow<PremiumInfo?>(null)
    val premiumFlag = MutableStateFlow<Boolean?>(null)
    /**
     * Works as an event signal. Each `onBillingError` call stores a fresh `Any()`, so the state
     * flow sees a new value every time and emits again.
     */
    val errorEvent = MutableStateFlow<Any?>(null)

    /**
     * This may be null. The safe calls then skip observation, and every state flow keeps its
     * initial null.
     */
    private val initializer = PremiumLibraryInitializer.getInstance()

    private val selectedPlan = MutableStateFlow<PaymentPlan.Amount?>(null)
    private val chosenOffers = MutableSharedFlow<ChosenOffer>()
    private val selectedSkus = MutableSharedFlow<DiscountInfo>()

    private lateinit var selectedSku: DiscountInfo
    var initialAmount: PaymentPlan.Amount? = null
    var entry = ENTRY_NOT_SET

    init {
        viewModelScope.launch {
            // `premiumState` is assigned before `premiumInfo`, so collectors of `premiumInfo` can
            // already read the matching state.
            initializer?.observePremiumState()?.collectLatest { premiumState ->
                this@PremiumViewModel.premiumState.value = premiumState
                this@PremiumViewModel.premiumInfo.value = premiumState.premiumInfo()
            }
        }

        viewModelScope.launch {
            // Null states are dropped, so `premiumFlag` stays null until a real state arrives.
            // After that it holds whatever `PremiumStateUtils` returns, which may itself be null.
            this@PremiumViewModel.premiumState.filterNotNull()
                .collectLatest {
                    premiumFlag.value = isPremium(it)
                }
        }
    }

    override fun selectedPlanFlow(): Flow<PaymentPlan.Amount> {
        return selectedPlan.asStateFlow().filterNotNull()
    }

    /**
     * The plan and its details are written inside one coroutine. A reader that sees `selectedSku`
     * initialized therefore also sees this plan.
     */
    override fun selectProduct(product: PaymentPlan.Amount, details: DiscountInfo) {
        viewModelScope.launch {
            selectedPlan.value = product
            selectedSku = details
        }
    }

    val chosenOfferFlow: Flow<ChosenOffer>
        get() {
            return chosenOffers.filterNotNull()
        }

    val selectedSkuFlow: Flow<DiscountInfo>
        get() = selectedSkus.filterNotNull()

    /**
     * This re-sends the last selected details through `selectedSkuFlow`. Without a prior selection
     * it does nothing.
     */
    fun consumeProduct() {
        if (this::selectedSku.isInitialized)
            viewModelScope.launch {
                selectedSkus.emit(selectedSku)
            }
    }

    /**
     * This is true only for a live, non-cached offer. For example, `(false, true)` gives true,
     * while `(true, true)` gives false.
     */
    fun canShowOffer(fromCache: Boolean, offerAvailable: Boolean): Boolean {
        return (offerAvailable && !fromCache)
    }

    private fun isPremium(premiumState: PremiumState2): Boolean? {
        return PremiumStateUtils.isPremium(premiumState)
    }

    // Picks three items, in the configured order if one is set
    fun arrangeSkuItems(skuItems: List<ProductDetailsPair>): List<ProductDetailsPair> {
        // With fewer than three items, the list is returned unchanged. With more than three, only
        // the three picked items are kept.
        if (skuItems.size < 3) {
            return skuItems
        }
        val extras = OfferExtras.instance
        // A configured order is read as indices into `skuItems`. For example, an order of [2, 0,
        // 1] over A, B, C gives C, A, B.
        return if (extras.skuOrder.isNullOrEmpty()) {
            arrayListOf(skuItems[0], skuItems[1], skuItems[2])
        } else {
            arrayListOf(
                skuItems[extras.skuOrder!![0]],
                skuItems[extras.skuOrder!![1]],
                skuItems[extras.skuOrder!![2]]
            )
        }
    }

    fun onBillingError() {
        viewModelScope.launch {
            errorEvent.value = Any()
        }
    }

    fun trackSelectedPlan() {
        // This maps the plan to its tracking label. If no plan has been chosen yet, the result is
        // null and no event is sent.
        val selectedSkuType = when (selectedPlan.value) {
            PaymentPlan.Amount.MOST_FLEXIBLE -> SKU_TYPE_MONTHLY
            PaymentPlan.Amount.MOST_POPULAR -> SKU_TYPE_YEARLY
            PaymentPlan.Amount.ONE_PAYMENT -> SKU_TYPE_LIFE
            else -> null
        }
        if (selectedSkuType != null) {
            TrackingPack.getTrackingTool()
                ?.sendElementSelectedEvent(selectedSkuType, entry)
        }
    }

    fun buyChosenOffer(destination: Destination) {
        // The offer captures `selectedPlan.value` when the coroutine runs, not when this method is
        // called.
        if (this::selectedSku.isInitialized)
            viewModelScope.launch {
                chosenOffers.emit(
                    ChosenOffer(
                        selectedSku,
                        destination,
                        selectedPlan.value
                    )
                )
            }
    }

    /** The paywall's data: null until the store has answered; the fragments skip the nulls. */
    fun premiumData(): Flow<PremiumData?> = premiumState.map { state -> state?.let { PremiumData(it) } }

    fun premiumDataFlow(): Flow<PremiumData> = premiumData().filterNotNull()

    /**
     * The value is null before the first non-null premium state has been handled.
     */
    fun anyProductBought(): Flow<Boolean?> = premiumFlag

    /** Premium without a store product to show (bought outside the app): the error page. */
    fun shouldShowError(anyProductBought: Boolean, state: PremiumState2): Boolean =
        anyProductBought && state.premiumInfo() == null

    /** A billing error empties the paywall. */
    fun emptyEvents(): Flow<Any?> = errorEvent

    /**
     * This is the same filtered plan flow as `productTypeFlow`. Neither emits until a plan is
     * selected.
     */
    fun selectedProductTypeFlow(): Flow<PaymentPlan.Amount> = selectedPlanFlow()

    fun productTypeFlow(): Flow<PaymentPlan.Amount> = selectedPlanFlow()

    fun selectedProductType(): PaymentPlan.Amount? = selectedPlan.value

    /** The offers as the three cards show them. */
    fun toProductOffers(products: List<ProductDetailsPair>): List<ProductDetailsPair> = arrangeSkuItems(products)

    fun buildPairs(products: List<ProductDetailsPair>): List<ProductDetailsPair> = arrangeSkuItems(products)

    /** No promotion is configured here, so the cards keep their own header titles. */
    fun discountInfo(): Flow<PlanDiscount?> = flowOf(null)

    /** A card tapped in the change-plan sheet becomes the selected plan; the sheet's button buys it. */
    fun startPurchase(productType: PaymentPlan.Amount, skuDetails: DiscountInfo) = selectProduct(productType, skuDetails)

    /**
     * The value is `OFFER_FRAGMENT` until `showScreen` is called. `onChangePlanRequested` reads it
     * to decide where the purchase is routed.
     */
    private var screen = Destination.OFFER_FRAGMENT

    fun showScreen(screen: Destination) {
        this.screen = screen
    }

    /** Buys the selected plan from the screen last shown. */
    fun onChangePlanRequested() = buyChosenOffer(screen)

    fun navigateTo(destination: Destination) = buyChosenOffer(destination)

    private var boughtProductType: PaymentPlan.Amount? = null

    fun setBoughtProductType(type: PaymentPlan.Amount) {
        boughtProductType = type
    }

    fun onSecretDialogConfirmed() = consumeProduct()

    /** A promotion's saving and the card headers that show it ("%s" takes the percent). */
    class PlanDiscount(private val percentage: Int, private val texts: Texts) {
        fun percentage() = percentage
        fun texts() = texts

        class Texts(private val first: String, private val second: String, private val third: String) {
            fun firstCardHeader() = first
            fun secondCardHeader() = second
            fun thirdCardHeader() = third
        }
    }

    /**
     * `plan` can be null only if `selectedPlan` was null when the offer was built.
     */
    class ChosenOffer(val skuDetails: DiscountInfo, val destination: Destination, val plan: PaymentPlan.Amount?) {
    }

    enum class Destination {
        OFFER_FRAGMENT,
        CHANGE_PLAN_SHEET
    }

    companion object {
        /**
         * These are the string labels that `trackSelectedPlan` sends to the tracking tool.
         */
        private const val ENTRY_NOT_SET = "entry_not_set"
        private const val SKU_TYPE_MONTHLY = "month"
        private const val SKU_TYPE_YEARLY = "year"
        private const val SKU_TYPE_LIFE = "lifetime"
    }
}
