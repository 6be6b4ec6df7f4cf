/*
 * Drives a premium purchase screen whose view flipper switches between empty, offers, bought and
 * error pages based on purchase data from the shared PremiumViewModel. onViewCreated starts three
 * collectors that run only while the view is STARTED. The first pairs the premium data with the
 * bought flag and either shows the error page or passes both to applyPremiumData. That method
 * calls showOffers, which styles three offer cards and binds them to the first three offers, or
 * showBought, which finds the plan of the owned SKU by its position among the offers. The view
 * model is scoped to the hosting PremiumActivity, so the host must be of that type, and repeated
 * title taps open a confirmation dialog.
 */
package com.cyvodex.premium.ui.products

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cyvodex.ad.BillingHelper
import com.cyvodex.ad.DimensUtils
import com.cyvodex.ad.ProductsFlipperBinding
import com.cyvodex.ad.PremiumData
import com.cyvodex.ad.ProductOffer
import com.cyvodex.ad.PaymentPlan
import com.cyvodex.ad.ProductSku
import com.cyvodex.ad.ProductsBoughtBinding
import com.cyvodex.ad.ProductsOfferBinding
import com.cyvodex.ad.ResourceUtils
import com.cyvodex.ad.bindProductDetails
import kotlinx.coroutines.flow.filterNotNull
import com.cyvodex.premium.core.R
import com.cyvodex.premium.ui.PremiumActivity
import com.cyvodex.premium.ui.PremiumConfig
import com.cyvodex.premium.ui.PremiumViewModel
import com.cyvodex.premium.ui.customViews.TitleCardView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.IllegalFormatException

class ProductsFragment : Fragment() {

    /**
     * Both lazies call requireActivity() on first access, so they must not be read before the
     * fragment is attached; once built, each value is kept for the life of this fragment instance.
     */
    private val viewModelLazy = lazy(this::initViewModel)
    private val billingHelperLazy = lazy(this::initBillingHelper)

    private val viewModel: PremiumViewModel
        get() = viewModelLazy.value

    private val billingHelper: BillingHelper
        get() = billingHelperLazy.value


    /**
     * Counts title taps and is never reset here, so taps add up across resumes; once it reaches 7
     * it stays there.
     */
    private var clickCount: Int = 0

    /**
     * Holds the discount collector started by showOffers, so a later showOffers call can cancel it
     * before starting a new one instead of stacking collectors.
     */
    private var discountJob: Job? = null

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws if it is read
     * outside that window.
     */
    private var _binding: ProductsFlipperBinding? = null


    private fun initViewModel(): PremiumViewModel {
        return createViewModel()
    }


    private fun initBillingHelper(): BillingHelper {
        return BillingHelper(requireActivity().application)
    }

    /**
     * The cast throws if the host is not a PremiumActivity; keying the provider on the activity
     * means this fragment gets the same view model instance as the activity and its other
     * fragments.
     */
    private fun createViewModel(): PremiumViewModel {
        val context = requireActivity() as PremiumActivity
        return ViewModelProvider(
            context,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        )[PremiumViewModel::class.java]
    }


    /**
     * Confirming calls the view model's onSecretDialogConfirmed; the negative button only
     * dismisses.
     */
    private fun buildDialog(): AlertDialog {
        return AlertDialog.Builder(requireContext()).setTitle(getString(R.string.r))
            .setMessage(getString(R.string.m))
            .setPositiveButton(getString(R.string.p), this::onPositiveClick)
            .setNegativeButton(getString(R.string.o), this::onNegativeClick)
            .create()
    }

    /**
     * The percent is passed as a String, so the template must use %s, e.g. "Save %s%%" with 30
     * gives "Save 30%". A %d or a missing argument throws an IllegalFormatException subclass, and
     * the raw template is returned instead.
     */
    private fun formatPercent(stringPercent: String, percent: Int): String {
        return try {
            String.format(stringPercent, percent.toString())
        } catch (e: IllegalFormatException) {
            stringPercent
        }
    }

    private val binding: ProductsFlipperBinding
        get() = _binding!!

    private val boughtBinding: ProductsBoughtBinding
        get() = binding.fragmentProductsBought

    /**
     * One-time purchases win over subscriptions, and only the first entry of the chosen list is
     * used; null comes back when both lists are null or empty, which showBought turns into the
     * empty page.
     */
    private fun pickSku(purchase: PremiumData): ProductSku? {
        return if (!purchase.oneTimePurchases().isNullOrEmpty()) {
            purchase.oneTimePurchases()?.let { it.first() }
        } else if (!purchase.subscriptionPurchases().isNullOrEmpty()) {
            purchase.subscriptionPurchases()?.let { it.first() }
        } else null
    }

    private val offerBinding: ProductsOfferBinding
        get() = binding.fragmentProductsOffer


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ProductsFlipperBinding.inflateAndAttach(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The title tap listener is installed again on every resume; clickCount keeps its value.
     */
    override fun onResume() {
        super.onResume()
        attachTapCounter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // combine emits only after both filtered flows have given a non-null value and then on
        // each new value from either. collectLatest cancels unfinished handling of an older pair,
        // and repeatOnLifecycle restarts collection each time the view returns to STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                combine(
                    viewModel.premiumData().filterNotNull(),
                    viewModel.anyProductBought().filterNotNull()
                ) { purchase, purchaseState ->
                    purchase to purchaseState
                }
                    .collectLatest { (purchase, anyProductBought) ->
                        if (viewModel.shouldShowError(anyProductBought, purchase.state()))
                            // The error check runs first, so no purchase data is applied while the
                            // view model reports an error.
                            setPage(Constants.PAGE_ERROR)
                        else
                            applyPremiumData(purchase, anyProductBought)
                    }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Any non-null event shows the empty page; the event value itself is ignored.
                viewModel.emptyEvents().filterNotNull().collectLatest {
                    setPage(Constants.PAGE_EMPTY)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // At most one card is marked selected, matched by plan; any other value deselects
                // all three.
                viewModel.selectedProductTypeFlow().collectLatest { productType ->
                    offerBinding.productsOfferFirstCard.setCardSelected(productType == PaymentPlan.Amount.MOST_FLEXIBLE)
                    offerBinding.productsOfferSecondCard.setCardSelected(productType == PaymentPlan.Amount.MOST_POPULAR)
                    offerBinding.productsOfferThirdCard.setCardSelected(productType == PaymentPlan.Amount.ONE_PAYMENT)
                }
            }
        }
    }


    private fun setButtonTint(button: Button, color: Int) {
        button.backgroundTintList = ColorStateList.valueOf(color)
    }

    private fun attachTapCounter() {
        val mainActivity = requireActivity()
        if (mainActivity is PremiumActivity) {
            mainActivity.setOnTitleTapListener {
                tapCounterAction()
            }
        }
    }

    // The hidden dialog appears once the tap count reaches 7
    private fun tapCounterAction() {
        // Seven taps raise clickCount from 0 to 7; from the eighth tap on, every tap builds and
        // shows a new dialog.
        if (clickCount == 7) {
            buildDialog().show()
        } else clickCount++
    }

    /**
     * Only records the plan and SKU in the view model; the clicked view is not used.
     */
    private fun onOfferCardClick(productType: PaymentPlan.Amount, skuDetails: ProductSku, view: View?) {
        viewModel.selectProduct(productType, skuDetails)
    }

    private fun onOfferButtonClick(view: View?) {
        viewModel.showScreen(PremiumViewModel.Destination.OFFER_FRAGMENT)
        viewModel.onChangePlanRequested()
    }

    /**
     * The bottom sheet opens on ONE_PAYMENT when no plan is selected yet, and is shown in the
     * child fragment manager so it belongs to this fragment.
     */
    private fun onChangeButtonClick(view: View?) {
        billingHelper.onChangePlanClick()
        val selectedProduct = viewModel.selectedProductType()
        BottomSheetChoosePlan.newInstance(selectedProduct ?: PaymentPlan.Amount.ONE_PAYMENT).show(
            childFragmentManager, null
        )
    }

    private fun onPositiveClick(dialog: DialogInterface?, which: Int) {
        viewModel.onSecretDialogConfirmed()
    }

    private fun onNegativeClick(dialog: DialogInterface?, which: Int) {}

    private fun buyOneTime(skuDetails: ProductSku) {
        viewModel.selectProduct(PaymentPlan.Amount.ONE_PAYMENT, skuDetails)
    }

    /**
     * Maps the SKU's position in the offers list to a plan, comparing with equals. For a match at
     * index 2 this returns ONE_PAYMENT; a match at index 3 or later, or no match at all, returns
     * MOST_POPULAR.
     */
    private fun resolveProductType(
        skuDetails: ProductSku,
        productDetails: List<ProductOffer>
    ): PaymentPlan.Amount {
        for ((innerIndex, innerProductDetails) in productDetails.withIndex()) {
            if ((innerProductDetails.sku() == skuDetails)) {
                return when (innerIndex) {
                    0 -> PaymentPlan.Amount.MOST_FLEXIBLE
                    1 -> PaymentPlan.Amount.MOST_POPULAR
                    2 -> PaymentPlan.Amount.ONE_PAYMENT
                    else -> PaymentPlan.Amount.MOST_POPULAR
                }
            }
        }
        return PaymentPlan.Amount.MOST_POPULAR
    }

    /**
     * Wires the change button on the offers page.
     */
    private fun setClickListeners() {
        offerBinding.productsOfferChangeBtn.setOnClickListener { view: View ->
            onOfferButtonClick(
                view
            )
        }
    }

    /**
     * Wires the change button on the bought page; showBought calls this only for subscriptions.
     */
    private fun setClickListeners2() {
        boughtBinding.productsBoughtChangeBtn.setOnClickListener { view: View ->
            onChangeButtonClick(
                view
            )
        }
    }

    /**
     * The title set at the end of this method is replaced by the discount collector in showOffers
     * whenever discount info arrives.
     */
    private fun styleOfferCard(offerCard: TitleCardView, stringTitle: String?) {
        offerCard.setHeaderCardColors(
            TitleCardView.CardSelectedColors(
                PremiumConfig.accentColor(), PremiumConfig.accentColor(), 4
            )
        )
        offerCard.setHeaderCardTitleColors(
            TitleCardView.CardSelectedColors(
                ResourceUtils.getColor(R.color.g, requireContext()),
                ResourceUtils.getColor(R.color.g, requireContext())
            )
        )
        offerCard.setTypeTextColors(
            TitleCardView.CardSelectedColors(
                PremiumConfig.secondaryTextColor(),
                PremiumConfig.accentColor()
            )
        )
        offerCard.setValueTextColors(
            TitleCardView.CardSelectedColors(
                PremiumConfig.primaryTextColor(),
                PremiumConfig.accentColor()
            )
        )
        offerCard.setMonthValueTextColor(
            TitleCardView.CardSelectedColors(
                PremiumConfig.secondaryTextColor(),
                PremiumConfig.accentColor()
            )
        )
        offerCard.setCheckIconColors(
            TitleCardView.CardSelectedColors(
                PremiumConfig.accentColor(),
                PremiumConfig.accentColor(),
                8
            )
        )
        offerCard.headerCardTitle.text = stringTitle
    }

    private fun styleOfferButton() {
        setButtonTint(offerBinding.productsOfferChangeBtn, PremiumConfig.accentColor())
        offerBinding.productsOfferDescription.setTextColor(PremiumConfig.secondaryTextColor())
    }

    /**
     * The index is the flipper child position; none of the Constants values selects child 0.
     */
    private fun setPage(index: Int) {
        binding.productsFlipper.displayedChild = index
    }

    private fun applyPremiumData(
        purchase: PremiumData,
        anyProductBought: Boolean
    ) {
        if (anyProductBought) {
            showBought(purchase)
        } else {
            showOffers(purchase)
        }
    }

    /**
     * The offers page is shown first and then swapped for the empty page when fewer than three
     * products are available, since the code below reads offers 0 to 2.
     */
    private fun showOffers(purchase: PremiumData) {
        setPage(Constants.PAGE_OFFERS)
        if (purchase.availableProducts().size < 3) {
            setPage(Constants.PAGE_EMPTY)
            return
        }
        styleOfferButton()

        styleOfferCard(offerBinding.productsOfferFirstCard, ResourceUtils.getString(R.string.P0, requireContext()))
        styleOfferCard(offerBinding.productsOfferSecondCard, ResourceUtils.getString(R.string.R0, requireContext()))
        styleOfferCard(offerBinding.productsOfferThirdCard, ResourceUtils.getString(R.string.Q0, requireContext()))

        // Cancelling first keeps a single discount collector even when new premium data calls
        // showOffers again.
        discountJob?.cancel()
        // This runs on the fragment's own lifecycle scope, not the view's, and repeatOnLifecycle
        // stops and restarts it with the fragment's STARTED state.
        discountJob = lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each discount emission rewrites all three card titles with the same percentage.
                viewModel.discountInfo().filterNotNull().collectLatest { discountInfo ->
                    offerBinding.productsOfferFirstCard.headerCardTitle.text =
                        formatPercent(discountInfo.texts().firstCardHeader(), discountInfo.percentage())

                    offerBinding.productsOfferSecondCard.headerCardTitle.text =
                        formatPercent(discountInfo.texts().secondCardHeader(), discountInfo.percentage())

                    offerBinding.productsOfferThirdCard.headerCardTitle.text =
                        formatPercent(discountInfo.texts().thirdCardHeader(), discountInfo.percentage())
                }
            }
        }

        // The size check covers availableProducts; indexing 0 to 2 below also assumes the
        // converted list keeps at least three entries.
        val productDetails = viewModel.toProductOffers(
            purchase.availableProducts()
        )
        offerBinding.productsOfferFirstCard.bindProductDetails(
            requireContext(),
            productDetails[0],
            PaymentPlan.Amount.MOST_FLEXIBLE
        )
        setOfferClickListener(
            offerBinding.productsOfferFirstCard,
            productDetails[0].sku(),
            PaymentPlan.Amount.MOST_FLEXIBLE
        )

        // With promo text configured, the second card also gets the promo string and the extra
        // true argument; its click wiring is the same in both branches.
        val promoTextRes = PremiumConfig.promoTextRes()
        if (promoTextRes == null) {
            offerBinding.productsOfferSecondCard.bindProductDetails(
                requireContext(),
                productDetails[1],
                PaymentPlan.Amount.MOST_POPULAR
            )
            setOfferClickListener(
                offerBinding.productsOfferSecondCard,
                productDetails[1].sku(),
                PaymentPlan.Amount.MOST_POPULAR
            )
        } else {
            offerBinding.productsOfferSecondCard.bindProductDetails(
                requireContext(),
                productDetails[1],
                PaymentPlan.Amount.MOST_POPULAR,
                getString(promoTextRes),
                true
            )
            setOfferClickListener(
                offerBinding.productsOfferSecondCard,
                productDetails[1].sku(),
                PaymentPlan.Amount.MOST_POPULAR
            )
        }

        offerBinding.productsOfferThirdCard.bindProductDetails(
            requireContext(),
            productDetails[2],
            PaymentPlan.Amount.ONE_PAYMENT
        )
        setOfferClickListener(
            offerBinding.productsOfferThirdCard,
            productDetails[2].sku(),
            PaymentPlan.Amount.ONE_PAYMENT
        )
        // Preselects ONE_PAYMENT with the last offer's SKU, which is the third card's SKU when
        // there are exactly three offers.
        buyOneTime(productDetails.last().sku())
        setClickListeners()
    }

    private fun styleBoughtTexts() {
        boughtBinding.productsBoughtTitle.setTextColor(PremiumConfig.primaryTextColor())
        boughtBinding.productsBoughtSubtitle.setTextColor(PremiumConfig.secondaryTextColor())

        setButtonTint(boughtBinding.productsBoughtChangeBtn, PremiumConfig.accentColor())
        boughtBinding.productsBoughtChangeInfo.setTextColor(PremiumConfig.secondaryTextColor())
    }

    /**
     * The bought card uses fixed colors for both states of each element, apart from the check
     * icon.
     */
    private fun styleBoughtCard() {
        boughtBinding.productsBoughtBoughtCard.setHeaderCardColors(
            TitleCardView.CardSelectedColors(
                PremiumConfig.accentColor(), PremiumConfig.accentColor()
            )
        )
        boughtBinding.productsBoughtBoughtCard.setHeaderCardTitleColors(
            TitleCardView.CardSelectedColors(
                ResourceUtils.getColor(R.color.g, requireContext()),
                ResourceUtils.getColor(R.color.g, requireContext())
            )
        )

        boughtBinding.productsBoughtBoughtCard.setTypeTextColors(
            TitleCardView.CardSelectedColors(
                PremiumConfig.primaryTextColor(),
                PremiumConfig.primaryTextColor()
            )
        )
        boughtBinding.productsBoughtBoughtCard.setValueTextColors(
            TitleCardView.CardSelectedColors(
                PremiumConfig.primaryTextColor(),
                PremiumConfig.primaryTextColor()
            )
        )

        boughtBinding.productsBoughtBoughtCard.setMonthValueTextColor(
            TitleCardView.CardSelectedColors(
                PremiumConfig.secondaryTextColor(),
                PremiumConfig.secondaryTextColor()
            )
        )

        boughtBinding.productsBoughtBoughtCard.setCheckIconColors(
            TitleCardView.CardSelectedColors(
                PremiumConfig.primaryTextColor(),
                PremiumConfig.accentColor()
            )
        )
        boughtBinding.productsBoughtBoughtCard.headerCardTitle.text = ResourceUtils.getString(
            R.string.L0,
            requireContext()
        )

        // The bought card is always shown as selected.
        boughtBinding.productsBoughtBoughtCard.setCardSelected(true)
    }

    // One-time purchases cannot be changed, so the change controls are hidden
    private fun configureBoughtCard() {
        boughtBinding.productsBoughtTitle.setPadding(0, DimensUtils.dpToPx(26).toInt(), 0, 0)
        boughtBinding.productsBoughtChangeBtn.visibility = View.GONE
        boughtBinding.productsBoughtChangeInfo.visibility = View.GONE
    }

    /**
     * Each card captures its own SKU and plan, so clicks select that pair without looking anything
     * up again.
     */
    private fun setOfferClickListener(
        offerCard: TitleCardView,
        skuDetails: ProductSku,
        productType: PaymentPlan.Amount
    ) {
        offerCard.setOnClickListener { view: View ->
            onOfferCardClick(
                productType,
                skuDetails,
                view
            )
        }
    }

    /**
     * The owned SKU is located in the offers list to learn its plan; that plan is both selected in
     * the view model and recorded as the bought plan, so the change sheet later opens on it.
     */
    private fun showBought(purchase: PremiumData) {
        val boughtProduct = pickSku(purchase)
        if (boughtProduct == null) {
            setPage(Constants.PAGE_EMPTY)
            return
        }
        val productDetails = viewModel.toProductOffers(purchase.availableProducts())
        viewModel.selectProduct(
            resolveProductType(boughtProduct, productDetails),
            boughtProduct
        )
        // resolveProductType runs three times here with the same inputs, so all three calls give
        // the same plan.
        viewModel.setBoughtProductType((resolveProductType(boughtProduct, productDetails)))

        setPage(Constants.PAGE_BOUGHT)
        styleBoughtTexts()
        styleBoughtCard()
        // The card is built from the owned SKU alone with a null second value; monthlyPrice is
        // true exactly when promo text is configured.
        boughtBinding.productsBoughtBoughtCard.bindProductDetails(
            requireContext(),
            ProductOffer(boughtProduct, null),
            resolveProductType(boughtProduct, productDetails),
            monthlyPrice = PremiumConfig.promoTextRes() != null
        )
        // The same one-time check as in pickSku decides the layout: one-time purchases get the
        // fixed card, subscriptions get a working change button.
        if (!purchase.oneTimePurchases().isNullOrEmpty()) {
            configureBoughtCard()
        } else {
            setClickListeners2()
        }
    }

    /**
     * Flipper child indexes used by setPage.
     */
    class Constants {
        companion object {
            const val PAGE_EMPTY = 1
            const val PAGE_OFFERS = 2
            const val PAGE_BOUGHT = 3
            const val PAGE_ERROR = 4
        }
    }
}
