/*
 * Shows a bottom sheet where the user picks one of three payment plans, each drawn as a card from
 * premium data held by a PremiumViewModel that is shared with the hosting PremiumActivity.
 * onCreateView inflates the binding, and onViewCreated styles the cards and starts two collectors
 * that run while the fragment is at least STARTED. One collector binds prices and click handlers;
 * the other marks the selected card, swaps its header title and enables the change button only
 * when the selection differs from the plan passed in as the bought type. The binding exists only
 * between onCreateView and onDestroyView, so every requireBinding call must fall inside that
 * window.
 */
package com.cyvodex.premium.ui.products

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyvodex.ad.BottomSheetChoosePlanBinding
import com.cyvodex.ad.DiscountInfo
import com.cyvodex.ad.PaymentPlan
import com.cyvodex.ad.PremiumData
import com.cyvodex.ad.bind
import com.cyvodex.ad.getColorCompat
import com.cyvodex.ad.getStringRes
import com.cyvodex.premium.ui.OfferExtras
import com.cyvodex.premium.ui.PremiumActivity
import com.cyvodex.premium.ui.PremiumViewModel
import com.cyvodex.premium.core.R
import com.cyvodex.premium.ui.customViews.TitleCardView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import java.io.Serializable
import com.cyvodex.premium.core.R as TRes

class BottomSheetChoosePlan : BottomSheetDialogFragment() {

    /**
     * The view model is scoped to the activity, so its flows and navigation state are shared with
     * the activity. The lazy delegate defers requireActivity until first use, after the fragment
     * is attached. The cast throws if the host is not a PremiumActivity.
     */
    private val viewModel by lazy { createViewModel() }

    private fun createViewModel(): PremiumViewModel =
        ViewModelProvider(
            requireActivity() as PremiumActivity,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(PremiumViewModel::class.java)

    private var binding: BottomSheetChoosePlanBinding? = null
    /**
     * Read once, on first access, from the arguments set in newInstance. It is compared against
     * the selected PaymentPlan.Amount with equals.
     */
    private val boughtType by lazy { getBoughtType() }

    /**
     * Falls back to ONE_PAYMENT when there are no arguments or the key is absent.
     */
    @JvmName("readBoughtType")
    private fun getBoughtType(): Serializable =
        arguments?.getSerializable(BOUGHT_TYPE_ARG_KEY) ?: PaymentPlan.Amount.ONE_PAYMENT

    /**
     * Throws a NullPointerException if called before onCreateView or after onDestroyView.
     */
    private fun requireBinding(): BottomSheetChoosePlanBinding {
        return binding!!
    }

    /**
     * Builds the dialog with the style returned by getTheme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun getTheme(): Int = R.style.bottomSheetDialogTheme

    /**
     * For example, if the bought type is MOST_POPULAR and MOST_POPULAR is selected, the button is
     * disabled and tinted with the secondary color. Selecting ONE_PAYMENT enables it and tints it
     * with the selected color.
     */
    private fun onSelectedTypeChanged(selectedType: PaymentPlan.Amount) {
        requireBinding().bottomSheetChoosePlanChangeBtn.isEnabled = selectedType != boughtType
        requireBinding().bottomSheetChoosePlanChangeBtn.tintButtonBackground()
    }

    /**
     * A selected card shows the shared selected-plan title instead of its own, so isCardSelected
     * must be updated before this is called.
     */
    private fun bindCardTitle(offerCard: TitleCardView, resId: Int) {
        offerCard.headerCardTitle.text =
            if (offerCard.isCardSelected)
                getStringRes(TRes.string.selectedPlanHeaderTitle, requireContext())
            else
                getStringRes(resId, requireContext())
    }

    /**
     * ColorStateList.valueOf holds a single color that does not follow the enabled state. This
     * must therefore run again after every change to isEnabled.
     */
    private fun Button.tintButtonBackground() {
        backgroundTintList = ColorStateList.valueOf(
            if (this.isEnabled)
                OfferExtras.instance.selectedTextColor
            else
                OfferExtras.instance.secondaryTextColor
        )
    }

    private fun setOfferClickListener(
        offerCard: TitleCardView,
        skuDetails: DiscountInfo,
        productType: PaymentPlan.Amount
    ) {
        // setOnClickListener replaces any earlier listener, so repeated renders do not stack
        // purchase handlers.
        offerCard.setOnClickListener {
            viewModel.startPurchase(productType, skuDetails)
        }
    }

    private fun renderPremiumData(premiumData: PremiumData) {
        // Fewer than three products leaves the cards exactly as they were last bound.
        if (premiumData.products.size < 3) {
            return
        }
        // The pairs are read by index: 0 is the most flexible plan, 1 the most popular and 2 the
        // one-time payment. This mapping depends on the order buildPairs returns.
        val pairs = viewModel.buildPairs(premiumData.products)

        with(requireBinding()) {
            bottomSheetChoosePlanMostFlexible.bind(
                context = requireContext(),
                productDetailsPair = pairs[0],
                paymentPlan = PaymentPlan.Amount.MOST_FLEXIBLE
            )
            setOfferClickListener(
                offerCard = bottomSheetChoosePlanMostFlexible,
                skuDetails = pairs[0].discountInfo,
                productType = PaymentPlan.Amount.MOST_FLEXIBLE
            )

            bottomSheetChoosePlanMostPopular.bind(
                context = requireContext(),
                productDetailsPair = pairs[1],
                paymentPlan = PaymentPlan.Amount.MOST_POPULAR,
                alternativeText = OfferExtras.instance.alternativeYearText != null
            )
            setOfferClickListener(
                offerCard = bottomSheetChoosePlanMostPopular,
                skuDetails = pairs[1].discountInfo,
                productType = PaymentPlan.Amount.MOST_POPULAR
            )

            bottomSheetChoosePlanOnePayment.bind(
                context = requireContext(),
                productDetailsPair = pairs[2],
                paymentPlan = PaymentPlan.Amount.ONE_PAYMENT
            )
            setOfferClickListener(
                offerCard = bottomSheetChoosePlanOnePayment,
                skuDetails = pairs[2].discountInfo,
                productType = PaymentPlan.Amount.ONE_PAYMENT
            )
        }
    }

    private fun setupChangeButton() {
        with(requireBinding()) {
            // Navigation is requested before dismiss, so the view model records the next
            // destination while this sheet is still attached.
            bottomSheetChoosePlanChangeBtn.setOnClickListener {
                viewModel.navigateTo(PremiumViewModel.Destination.CHANGE_PLAN_SHEET)
                dismiss()
            }
        }
    }

    private fun styleOfferCard(offerCard: TitleCardView) {
        offerCard.headerCardColors = TitleCardView.CardSelectedColors(
            unselected = OfferExtras.instance.unselectedTextColor,
            selected = OfferExtras.instance.selectedTextColor
        )
        // The header title uses the same color whether or not the card is selected.
        offerCard.headerCardTitleColors = TitleCardView.CardSelectedColors(
            unselected = getColorCompat(R.color.planCardHeaderTitle, requireContext()),
            selected = getColorCompat(R.color.planCardHeaderTitle, requireContext())
        )
        offerCard.typeTextColors = TitleCardView.CardSelectedColors(
            unselected = OfferExtras.instance.textColor,
            selected = OfferExtras.instance.selectedTextColor
        )
        offerCard.valueTextColors = TitleCardView.CardSelectedColors(
            unselected = OfferExtras.instance.textColor,
            selected = OfferExtras.instance.selectedTextColor
        )
        offerCard.monthValueTextColor = TitleCardView.CardSelectedColors(
            unselected = OfferExtras.instance.secondaryTextColor,
            selected = OfferExtras.instance.selectedTextColor
        )
        offerCard.checkIconColors = TitleCardView.CardSelectedColors(
            unselected = OfferExtras.instance.textColor,
            selected = OfferExtras.instance.selectedTextColor
        )
    }

    private fun styleTexts() {
        requireBinding().bottomSheetChoosePlanTitle.setTextColor(
            OfferExtras.instance.textColor
        )
        requireBinding().bottomSheetChoosePlanSubtitle.setTextColor(
            OfferExtras.instance.secondaryTextColor
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetChoosePlanBinding.inflate(inflater, container, false)

        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The bottom sheet's container only exists once the dialog is shown, which is why this
        // runs here. The non-null cast throws if the view is missing.
        val parentView = view?.parent as ViewGroup
        // Setting the peek height to the full screen height makes the sheet open fully expanded
        // instead of partly collapsed.
        BottomSheetBehavior.from(parentView).peekHeight = resources.displayMetrics.heightPixels
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupChangeButton()

        styleTexts()
        styleOfferCard(requireBinding().bottomSheetChoosePlanMostFlexible)
        styleOfferCard(requireBinding().bottomSheetChoosePlanMostPopular)
        styleOfferCard(requireBinding().bottomSheetChoosePlanOnePayment)

        // repeatOnLifecycle cancels collection when the fragment drops below STARTED and restarts
        // it on return. This keeps binding access within the view's lifetime.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // distinctUntilChanged skips rebinding when equal premium data is emitted again,
                // for example after the collector restarts on return to STARTED.
                viewModel.premiumDataFlow().distinctUntilChanged().collectLatest { premiumData ->
                    renderPremiumData(premiumData)
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // For each card, isCardSelected is set before bindCardTitle because the title
                // reads it. The change button is updated last, from the same product type.
                viewModel.productTypeFlow().collectLatest { productType ->
                    requireBinding().bottomSheetChoosePlanMostFlexible.isCardSelected =
                        productType == PaymentPlan.Amount.MOST_FLEXIBLE
                    bindCardTitle(requireBinding().bottomSheetChoosePlanMostFlexible, TRes.string.mostFlexibleHeaderTitle)

                    requireBinding().bottomSheetChoosePlanMostPopular.isCardSelected =
                        productType == PaymentPlan.Amount.MOST_POPULAR
                    bindCardTitle(requireBinding().bottomSheetChoosePlanMostPopular, TRes.string.mostPopularHeaderTitle)

                    requireBinding().bottomSheetChoosePlanOnePayment.isCardSelected =
                        productType == PaymentPlan.Amount.ONE_PAYMENT
                    bindCardTitle(requireBinding().bottomSheetChoosePlanOnePayment, TRes.string.onePaymentHeaderTitle)

                    onSelectedTypeChanged(productType)
                }
            }
        }
    }

    companion object {
        /**
         * The same key is used to write the bought type in newInstance and to read it back in
         * getBoughtType.
         */
        const val BOUGHT_TYPE_ARG_KEY = "BOUGHT_TYPE_ARG"

        /**
         * The bought type goes into the fragment arguments rather than a field, so the platform
         * can restore it when it recreates the fragment.
         */
        fun newInstance(boughtType: PaymentPlan.Amount): BottomSheetChoosePlan {
            val bottomSheetFragment = BottomSheetChoosePlan()
            val extras = Bundle()
            extras.putSerializable(BOUGHT_TYPE_ARG_KEY, boughtType)
            bottomSheetFragment.arguments = extras
            return bottomSheetFragment
        }
    }
}
