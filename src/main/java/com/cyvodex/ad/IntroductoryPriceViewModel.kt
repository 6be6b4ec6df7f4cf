/*
 * Backs an introductory paywall screen that offers plans: a monthly plan, a yearly plan and a
 * one-time purchase. onProductsLoaded stores the products and picks the product for the selected
 * plan type by its position in the list. A collector started in init rebuilds the adapter items
 * whenever the products or the selected type change. The remote config version key chooses the
 * paywall variant and is passed with each analytics event. Two more calls turn off the intro
 * paywall flag and the onboarding flag.
 */
package com.cyvodex.ad

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvodex.ad.PaymentPlan as PlanTile
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@HiltViewModel
internal class IntroductoryPriceViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val remoteConfigManager: RemoteConfigManager,
    private val eventLogger: EventLogger,
    private val setIsIntroPaywallNeededUseCase: SetIsIntroPaywallNeededUseCase,
    private val setIsOnboardingNeededUseCase: SetIsOnboardingNeededUseCase
) : ViewModel() {

    /**
     * The default selection is MOST_POPULAR, which maps to index 1, the second product.
     */
    private val selectedProductType =
        MutableStateFlow(PlanTile.Amount.MOST_POPULAR)

    private val selectedProduct = MutableStateFlow<ProductDetailsPair?>(null)
    val selectedProductFlow = selectedProduct.asStateFlow()

    /**
     * Stays null until onProductsLoaded receives at least two products, so nothing is built before
     * then.
     */
    private val products = MutableStateFlow<List<ProductDetailsPair>?>(null)

    /**
     * Starts with a loading placeholder, and clearProducts can replace it with an empty
     * placeholder.
     */
    private val adapterData =
        MutableStateFlow<List<AdapterItem>>(listOf(LoadingPlaceholder))

    val adapterDataFlow = adapterData.asStateFlow()

    /**
     * Reports 0 when the version key has no value.
     */
    private val paywallVersion: Int
        get() = remoteConfigManager.getString(VERSION_KEY)?.toInt() ?: 0

    /**
     * Version 1 maps to PromoSubscribed and 2 to PromoPremium. Any other version, or no value,
     * maps to PromoLoading.
     */
    val paywallVariant: PremiumPromoState
        get() = when (remoteConfigManager.getString(VERSION_KEY)?.toInt()) {
            1 -> PremiumPromoState.PromoSubscribed
            2 -> PremiumPromoState.PromoPremium
            else -> PremiumPromoState.PromoLoading
        }

    init {
        produceAdapterData()
    }

    /**
     * Uses the product's position in the list. Index 0 maps to MOST_FLEXIBLE, 1 to MOST_POPULAR,
     * and index 2 or higher to ONE_PAYMENT.
     */
    private fun productTypeFromIndex(index: Int) = when (index) {
        0 -> PlanTile.Amount.MOST_FLEXIBLE
        1 -> PlanTile.Amount.MOST_POPULAR
        else -> PlanTile.Amount.ONE_PAYMENT
    }

    private fun indexOfProductType(productType: PlanTile.Amount) = when (productType) {
        PlanTile.Amount.MOST_FLEXIBLE -> 0
        PlanTile.Amount.MOST_POPULAR -> 1
        PlanTile.Amount.ONE_PAYMENT -> 2
    }

    fun getSelectedProductType(): PlanTile.Amount = selectedProductType.value

    fun isSelectedProductType(productType: PlanTile.Amount): Boolean =
        selectedProductType.value == productType

    fun logPlanSelected() {
        eventLogger.logPaywallBuyTap(
            paywallVersion,
            when (selectedProductType.value) {
                PlanTile.Amount.MOST_FLEXIBLE -> "month"
                PlanTile.Amount.MOST_POPULAR -> "year"
                PlanTile.Amount.ONE_PAYMENT -> "lifetime"
            }
        )
    }

    fun logPaywallClick() {
        eventLogger.logPaywallDisplay(paywallVersion)
    }

    fun logPaywallClose() {
        eventLogger.logPaywallExit(paywallVersion)
    }

    // Rebuilds the adapter items whenever the products or the selected product type change
    private fun produceAdapterData() = viewModelScope.launch {
        // The selected type is ignored inside the lambda, but each change to it triggers a
        // rebuild, so the isSelected flags stay current.
        combine(products.filterNotNull(), selectedProductType.filterNotNull()) { products, _ -> products }
            .collect { products ->
                adapterData.value = buildAdapterItems(products)
            }
    }

    private fun buildAdapterItems(products: List<ProductDetailsPair>): List<ProductItem> {
        val items = ArrayList<ProductItem>()
        // The index is the position in the full list, not the filtered one. If product 0 is
        // filtered out, product 1 still gets MOST_POPULAR.
        products.mapIndexed { index, product ->
            product.filterProduct()?.let {
                items.add(it.createAdapterItem(productTypeFromIndex(index)))
            }
        }

        return items
    }

    // The premium variant hides products without a product id
    private fun ProductDetailsPair.filterProduct(): ProductDetailsPair? =
        if (paywallVariant != PremiumPromoState.PromoPremium) {
            this
        } else if (this.discountInfo.productId == "") {
            null
        } else {
            this
        }

    fun clearProducts() {
        adapterData.value = listOf(EmptyPlaceholder())
    }

    fun markIntroPaywallShown() {
        setIsIntroPaywallNeededUseCase.execute(false)
    }

    fun markOnboardingShown() {
        setIsOnboardingNeededUseCase.execute(false)
    }

    /**
     * A list with fewer than two products shows the empty placeholder and keeps the previous
     * products.
     */
    fun onProductsLoaded(products: List<ProductDetailsPair>) {
        if (products.size > 1) {
            this.products.value = products
            selectDefaultProduct()
        } else {
            clearProducts()
        }
    }

    fun selectDefaultProduct() {
        val productType = selectedProductType.value
        val currentProducts = products.value
        if (!currentProducts.isNullOrEmpty() && currentProducts.size >= 2) {
            val productIndex = indexOfProductType(productType)
            // getOrNull returns null when the list is too short. With two products, ONE_PAYMENT
            // asks for index 2 and clears the selection.
            selectedProduct.value = currentProducts.getOrNull(productIndex)
        }
    }

    fun onProductTypeSelected(productType: PlanTile.Amount) {
        selectedProductType.value = productType
        // The type must be set before selectDefaultProduct runs, because that method reads it to
        // pick the product.
        selectDefaultProduct()
    }

    private fun ProductDetailsPair.createAdapterItem(productType: PlanTile.Amount): ProductItem {
        return ProductItem(
            plan = this,
            amount = productType,
            isSelected = isSelectedProductType(productType)
        )
    }

    companion object {
        const val VERSION_KEY = "OnboardingPaywallVersionAndroid"
    }
}
