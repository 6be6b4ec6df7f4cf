/*
 * Drives an introductory paywall screen by keeping the loaded products, the chosen plan type and
 * the list items to display in state flows. Products arrive through updateProducts, which stores
 * them and picks the product matching the current plan type. A coroutine started at construction
 * rebuilds the paywall items whenever products or the plan type change. A remote config string
 * selects the paywall variant, which filters items, and its raw number is attached to each
 * analytics event.
 */
package com.cyvodex.waterdrinking.ui.components.introductoryPrice

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvodex.ad.AdapterItem
import com.cyvodex.ad.EmptyViewData
import com.cyvodex.ad.IntroductoryPaywallVersion
import com.cyvodex.ad.EventLogger
import com.cyvodex.ad.PaywallItemViewData
import com.cyvodex.ad.PaymentPlan.Amount as SelectedProductType
import com.cyvodex.ad.PriceViewData
import com.cyvodex.ad.ProductDetailsPair as Product
import com.cyvodex.ad.RemoteConfigManager
import com.cyvodex.ad.SetIsIntroPaywallNeededUseCase
import com.cyvodex.ad.SetIsOnboardingNeededUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

import javax.inject.Inject

@HiltViewModel
class IntroductoryPriceViewModel @Inject constructor(private val savedStateHandle: SavedStateHandle, private val remoteConfigManager: RemoteConfigManager, private val eventLogger: EventLogger, private val setIsIntroPaywallNeededUseCase: SetIsIntroPaywallNeededUseCase, private val setIsOnboardingNeededUseCase: SetIsOnboardingNeededUseCase) : ViewModel() {

    /**
     * Starts at MOST_POPULAR, which maps to list index 1, so the second product is preselected.
     */
    private val selectedProductType = MutableStateFlow(SelectedProductType.MOST_POPULAR)
    private val selectedProduct = MutableStateFlow<Product?>(null)
    private val selectedProductFlow = selectedProduct.asStateFlow()
    private val products = MutableStateFlow<List<Product>?>(null)
    /**
     * Holds only PriceViewData until products are loaded or the empty state replaces it.
     */
    private val adapterData = MutableStateFlow<List<AdapterItem>>(listOf(PriceViewData))

    private val adapterDataFlow = adapterData.asStateFlow()

    /**
     * Both an empty list and a one-item list go to the empty state, and neither of them overwrites
     * products stored earlier.
     */
    internal fun updateProducts(products: List<Product>) {
        when {
            products.size > 1 -> {
                this@IntroductoryPriceViewModel.products.value = products
                selectDefaultProduct()
            }
            else -> {
                showEmptyAdapterData()
            }
        }
    }

    private fun selectDefaultProduct() {
        val currentSelectedType = selectedProductType.value

        val products = products.value ?: return

        when {
            // Picks a product by position. With exactly two products and ONE_PAYMENT chosen, index
            // 2 is out of range, so getOrNull sets selectedProduct to null.
            products.isNotEmpty() && products.size >= 2 -> {
                selectedProduct.value = products.getOrNull(getIndexForProductType(currentSelectedType))
            }
        }
    }

    /**
     * Inverse of getProductTypeForIndex for indices 0 to 2, tying plan types to list positions.
     */
    private fun getIndexForProductType(selectedProductType: SelectedProductType): Int {
        return when(selectedProductType) {
            SelectedProductType.ONE_PAYMENT -> 2
            SelectedProductType.MOST_POPULAR -> 1
            SelectedProductType.MOST_FLEXIBLE -> 0
        }
    }

    /**
     * Besides changing the selection, the new type makes produceAdapterData rebuild items with
     * fresh selection flags. Setting the type already held emits nothing, because StateFlow skips
     * equal values.
     */
    internal fun selectProductType(productType: SelectedProductType) {
        selectedProductType.value = productType

        selectDefaultProduct()
    }

    private fun buildAdapterItems(products: List<Product>): List<PaywallItemViewData> {
        val adapterItems = mutableListOf<PaywallItemViewData>()

        // The type comes from the index in the full list, so a filtered-out product does not shift
        // the others. If product 0 is dropped, product 1 still shows as MOST_POPULAR.
        products.forEachIndexed { index, product ->
            val productForVersion = filterProductForVersion(product)

            productForVersion?.let {
                val productType = getProductTypeForIndex(index)
                val adapterItem = createAdapterItem(product, productType)

                adapterItems.add(adapterItem)
            }
        }

        return adapterItems
    }

    private fun createAdapterItem(product: Product, productType: SelectedProductType): PaywallItemViewData {
        val isSelectedProductType = isSelectedProductType(productType)

        return PaywallItemViewData(product, productType, isSelectedProductType)
    }

    // The one-payment variant hides products that have no trial subtitle.
    private fun filterProductForVersion(product: Product): Product? {
        // The variant is read from remote config again for each product rather than cached.
        val paywallVersion = getPaywallVariant()

        return when (paywallVersion) {
            IntroductoryPaywallVersion.ONE_PAYMENT -> product.takeIf { product.selectedOfferData.trialSubtitle != "" }
            else -> product
        }
    }

    fun getAdapterDataFlow() = adapterDataFlow

    /**
     * Gives the raw remote number for analytics, using 0 when the key yields null.
     * getPaywallVariant maps the same value to an enum instead.
     */
    private fun getPaywallVersion(): Int {
        val remoteVersion: String? = remoteConfigManager.getString(PAYWALL_VERSION_KEY)
        val remoteVersionInt: Int? = remoteVersion?.toInt()
        val version: Int = remoteVersionInt ?: 0

        return version
    }

    fun getPaywallVariant(): IntroductoryPaywallVersion {
        val remoteVersion: String? = remoteConfigManager.getString(PAYWALL_VERSION_KEY)
        val version = remoteVersion?.toInt()

        // 1 gives THREE_OFFERS and 2 gives ONE_PAYMENT. A null value or any other number falls
        // back to TWO_OFFERS.
        return when(version) {
            1 -> IntroductoryPaywallVersion.THREE_OFFERS
            2 -> IntroductoryPaywallVersion.ONE_PAYMENT
            else -> IntroductoryPaywallVersion.TWO_OFFERS
        }
    }

    private fun getProductTypeForIndex(index: Int): SelectedProductType {
        // Indices 2 and above all map to ONE_PAYMENT, so a fourth product would also be labelled
        // ONE_PAYMENT.
        return when (index) {
            0 -> SelectedProductType.MOST_FLEXIBLE
            1 -> SelectedProductType.MOST_POPULAR
            else -> SelectedProductType.ONE_PAYMENT
        }
    }

    internal fun getSelectedProductFlow() = selectedProductFlow

    internal fun getSelectedProductType() = selectedProductType.value

    private fun isSelectedProductType(productType: SelectedProductType) = selectedProductType.value == productType

    internal fun trackSelectedProduct() {
        // Event names follow the plan type, not the actual product. MOST_FLEXIBLE is logged as
        // "month" even if the selected product was null.
        val productName = when (selectedProductType.value) {
            SelectedProductType.MOST_FLEXIBLE -> "month"
            SelectedProductType.MOST_POPULAR -> "year"
            SelectedProductType.ONE_PAYMENT -> "lifetime"
        }

        val paywallVersion: Int = getPaywallVersion()

        eventLogger.logPaywallBuyTap(paywallVersion, productName)
    }

    internal fun trackPaywallView() {
        val paywallVersion: Int = getPaywallVersion()

        eventLogger.logPaywallDisplay(paywallVersion)
    }

    internal fun trackPaywallDismiss() {
        val paywallVersion: Int = getPaywallVersion()

        eventLogger.logPaywallExit(paywallVersion)
    }

    /**
     * The init block sits after every flow property so that produceAdapterData finds them already
     * initialized.
     */
    init {
        produceAdapterData()
    }

    // Rebuilds the adapter items once products are loaded and whenever the selected type changes.
    private fun produceAdapterData() = viewModelScope.launch {
        // combine waits until both flows have a value, so nothing is built before products are
        // set. The type value is discarded, and it serves only to retrigger the rebuild when the
        // selection changes.
        products.filterNotNull().combine(selectedProductType.filterNotNull()) { products: List<Product>,
                                                selectedProductType: SelectedProductType ->
            products
        }.collect { products ->
            val adapterItems = buildAdapterItems(products)

            adapterData.value = adapterItems
        }
    }

    /**
     * A later non-empty updateProducts, or a type change while products are stored, replaces this
     * empty item again.
     */
    private fun showEmptyAdapterData() {
        adapterData.value = listOf(EmptyViewData)
    }

    internal fun clearIntroPaywallNeeded() {
        setIsIntroPaywallNeededUseCase.execute(false)
    }

    internal fun clearOnboardingNeeded() {
        setIsOnboardingNeededUseCase(false)
    }

    companion object {
        /**
         * Both version readers use this remote config key, so the analytics number and the
         * displayed variant come from the same value.
         */
        const val PAYWALL_VERSION_KEY = "OnboardingPaywallVersionAndroid"
    }
}
