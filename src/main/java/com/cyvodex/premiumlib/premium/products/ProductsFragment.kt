/*
 * Shows the premium products screen, switching a view flipper between empty, offer, bought and
 * owned states as data from a shared PremiumViewModel arrives. Data enters through premiumData;
 * each value re-subscribes to skusPrices, and that flag decides between the owned state, the
 * bought card, or the three offer cards. The offer path styles the cards, binds their click
 * handlers to the SKUs sorted by the view model, and re-subscribes to offerPercentValues to fill
 * in the card titles. onResume also counts clicks on the activity's button to show a rating
 * dialog.
 */
package com.cyvodex.premiumlib.premium.products

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.cyvodex.ad.BillingManager
import com.cyvodex.ad.Dialogs
import com.cyvodex.ad.PercentValues
import com.cyvodex.ad.PremiumCards.PremiumCardType
import com.cyvodex.ad.PremiumData
import com.cyvodex.ad.PremiumViewModel
import com.cyvodex.ad.SkuDetail
import com.cyvodex.ad.SkuDetailsTypePair
import com.cyvodex.ad.dp
import com.cyvodex.ad.prices
import com.cyvodex.ad.resolveColor
import com.cyvodex.ad.resolveString
import com.cyvodex.ad.setData
import com.cyvodex.premiumlib.R
import com.cyvodex.premiumlib.premium.PremiumActivity
import com.cyvodex.premiumlib.premium.customViews.TitleCardView
import kotlinx.android.synthetic.main.fragment_products.*
import java.util.IllegalFormatException

class ProductsFragment : Fragment() {

    /**
     * Each value is used directly as a child index of view_flipper_products, so the layout's child
     * order must match; this class never selects index 0.
     */
    companion object Constants {
        const val STATE_EMPTY = 1
        const val STATE_LOADING = 2
        const val STATE_BOUGHT = 3
        const val STATE_OWNED = 4
    }

    /**
     * Resolved on first use, which needs an attached activity, so it is first touched in
     * onViewCreated or later.
     */
    private val viewModelLazy: Lazy<PremiumViewModel> = lazy { createViewModel() }
    private val viewModel
        get() = viewModelLazy.value

    private val billingLazy = lazy { BillingManager(requireActivity().application) }

    private val billingManager
        get() = billingLazy.value

    /**
     * Counts activity button clicks for the rating dialog; it is kept for the fragment instance's
     * lifetime, so it is not reset when onResume registers the listener again.
     */
    private var clickCount = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_products, container, false)
    }

    override fun onResume() {
        super.onResume()
        scheduleRateDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use the fragment as lifecycle owner, not viewLifecycleOwner, so they stay tied
        // to the fragment's whole lifecycle.
        viewModel.premiumData.observe(this, ::observePremiumData)
        viewModel.skusEmpty.observe(this, ::onDataEmpty)
        viewModel.selectedCard.observe(this, ::updateCardSelection)
    }

    private fun observePremiumData(data: PremiumData) {
        // Drops the observer bound to the previous PremiumData so only the newest data is
        // rendered; without this, every emission would add another observer and older data would
        // redraw the screen too.
        viewModel.skusPrices.removeObservers(this)
        viewModel.skusPrices.observe(
            this
        ) { prices -> onPremiumDataChanged(data, prices) }
    }

    /**
     * flag is the Boolean emitted by skusPrices; owned state wins first, and only then does flag
     * pick bought versus offers.
     */
    private fun onPremiumDataChanged(data: PremiumData, flag: Boolean) {
        if (viewModel.isUserPremiumListOwn(flag, data.hasWebPayment)) {
            setFlipperState(STATE_OWNED)
        } else {
            showPremiumState(data, flag)
        }
    }

    private fun onDataEmpty(unit: Unit) {
        setFlipperState(STATE_EMPTY)
    }

    /**
     * At most one card is marked selected, the one whose type matches; any other type leaves all
     * three unselected.
     */
    private fun updateCardSelection(it: PremiumCardType) {
        products_offer_first_card.setCardSelected(it == PremiumCardType.MOST_FLEXIBLE)
        products_offer_second_card.setCardSelected(it == PremiumCardType.MOST_POPULAR)
        products_offer_third_card.setCardSelected(it == PremiumCardType.ONE_PAYMENT)
    }

    private fun showPremiumState(data: PremiumData, hasPremium: Boolean) {
        if (hasPremium) {
            showBoughtState(data)
        } else {
            showOffers(data)
        }
    }

    private fun showOffers(data: PremiumData) {
        // LOADING is shown first so the flipper leaves any earlier state before the cards are
        // filled; fewer than three SKUs (for example two) switches straight to EMPTY, since
        // indices 0 to 2 are read below.
        setFlipperState(STATE_LOADING)
        if (data.skuDetailList.size < 3) {
            setFlipperState(STATE_EMPTY)
            return
        }
        styleOfferButton()
        styleOfferCard(
            products_offer_first_card,
            resolveString(R.string.lli_title_three_fourth_percent_text, requireContext())
        )
        styleOfferCard(
            products_offer_second_card,
            resolveString(R.string.lli_title_two_third_percent_text, requireContext())
        )
        styleOfferCard(
            products_offer_third_card,
            resolveString(R.string.lli_title_one_half_percent_text, requireContext())
        )
        // Same re-subscribe pattern as observePremiumData, so repeated showOffers calls do not
        // stack title observers.
        viewModel.offerPercentValues.removeObservers(this)
        viewModel.offerPercentValues.observe(
            this,
            ::updateCardTitles
        )
        // Card positions follow the view model's sort order: index 0 is MOST_FLEXIBLE, 1
        // MOST_POPULAR, 2 ONE_PAYMENT, matching findSkuType.
        val purchasesSkus = viewModel.sortPurchasesSkus(data.skuDetailList)
        val firstSkuType = PremiumCardType.MOST_FLEXIBLE

        products_offer_first_card.setData(requireContext(), purchasesSkus[0], firstSkuType)
        products_offer_first_card.setCardClickListener(purchasesSkus[0].skuDetail, firstSkuType)
        val highlightResource = prices.lli_highlighted_sku
        val secondSkuType = PremiumCardType.MOST_POPULAR
        // The second card gets a highlight message only when a highlighted SKU string resource is
        // configured.
        if (highlightResource == null) {
            products_offer_second_card.setData(
                requireContext(),
                purchasesSkus[1],
                secondSkuType
            )
        } else {
            val highlightMessage = getString(highlightResource)
            products_offer_second_card.setData(
                requireContext(),
                purchasesSkus[1],
                secondSkuType,
                highlightMessage,
                true
            )
        }
        products_offer_second_card.setCardClickListener(purchasesSkus[1].skuDetail, secondSkuType)

        val thirdSkuType = PremiumCardType.ONE_PAYMENT
        products_offer_third_card.setData(requireContext(), purchasesSkus[2], thirdSkuType)
        products_offer_third_card.setCardClickListener(purchasesSkus[2].skuDetail, thirdSkuType)
        purchaseOneTime(purchasesSkus.last().skuDetail)
        bindOfferChangeButton()
    }

    /**
     * Replaces the static titles set by styleOfferCard with texts that include the current
     * percentage.
     */
    private fun updateCardTitles(it: PercentValues) {
        products_offer_first_card.headerCardTitle.text =
            formatPercentText(it.stringsSource.lli_title_three_fourth_percent_text, it.percentage)
        products_offer_second_card.headerCardTitle.text =
            formatPercentText(it.stringsSource.lli_title_two_third_percent_text, it.percentage)
        products_offer_third_card.headerCardTitle.text =
            formatPercentText(it.stringsSource.lli_title_one_half_percent_text, it.percentage)
    }

    private fun TitleCardView.setCardClickListener(
        skuDetail: SkuDetail,
        cardType: PremiumCardType
    ) {
        setOnClickListener { onProductClick(cardType, skuDetail, it) }
    }
    private fun purchaseOneTime(skuDetail: SkuDetail) {
        viewModel.buyPremiumOnce(PremiumCardType.ONE_PAYMENT, skuDetail)
    }

    private fun onProductClick(
        productType: PremiumCardType,
        skuDetail: SkuDetail,
        view: View
    ) {
        viewModel.buyPremiumOnce(productType, skuDetail)
    }

    /**
     * Prefers the first bought product and falls back to the first purchasable one; with neither,
     * the screen shows EMPTY.
     */
    private fun showBoughtState(data: PremiumData) {
        val selected = data.productsBought.firstOrNull() ?: data.productsAvailableToBuy.firstOrNull()
        if (selected == null) {
            setFlipperState(STATE_EMPTY)
            return
        }
        val purchasesDetails = viewModel.sortPurchasesSkus(data.skuDetailList)
        val cardType = findSkuType(selected, purchasesDetails)
        viewModel.buyPremiumOnce(cardType, selected)
        // Records the card type in the view model so later steps, such as the change dialog
        // reading boughtCardType, see the same choice.
        viewModel.updateCardToBuy(cardType)
        setFlipperState(STATE_BOUGHT)
        styleBoughtButtons()
        styleBoughtCard()
        products_bought_bought_card.setData(
            requireContext(),
            SkuDetailsTypePair(selected, null),
            cardType,
            hasHighlight = prices.lli_highlighted_sku != null
        )
        // With nothing bought yet, the change button stays and opens the dialog; once something is
        // bought, the button and its title are hidden instead.
        if (data.productsBought.isEmpty()) {
            bindBoughtChangeButton()
        } else {
            showBoughtLayout()
        }
    }

    private fun setButtonTint(button: Button, color: Int) {
        button.backgroundTintList = ColorStateList.valueOf(color)
    }

    private fun scheduleRateDialog() {
        val activity = requireActivity()
        if (activity is PremiumActivity) {
            activity.setButtonClickListener {
                // The dialog appears on the eighth click: clicks one to seven raise clickCount
                // from 0 to 7, and from then on every click shows it again, since the count is no
                // longer raised.
                if (clickCount == 7) {
                    buildDialog().show()
                } else {
                    clickCount += 1
                }
            }
        }
    }

    private fun showBoughtLayout() {
        // Adds 26 dp top padding to the description to take up the space left by the hidden change
        // button and title.
        text_view_description_bought.setPadding(0, 26.dp.toInt(), 0, 0)
        products_bought_change_btn.isGone = true
        text_view_title_change_bought.isGone = true
    }

    /**
     * Same colour is passed for both states of the header, title, type and value fields, so the
     * bought card looks identical whether or not it is selected.
     */
    private fun styleBoughtCard() {
        products_bought_bought_card.headerCardColors = TitleCardView.Colors(
            prices.lli_card_color,
            prices.lli_card_color
        )
        products_bought_bought_card.headerCardTitleColors = TitleCardView.Colors(
            resolveColor(R.color.lli_white, requireContext()),
            resolveColor(R.color.lli_white, requireContext())
        )

        products_bought_bought_card.typeTextColors = TitleCardView.Colors(
            prices.lli_card_description_text_color,
            prices.lli_card_description_text_color
        )
        products_bought_bought_card.valueTextColors = TitleCardView.Colors(
            prices.lli_card_description_text_color,
            prices.lli_card_description_text_color
        )
        products_bought_bought_card.monthValueTextColor = TitleCardView.Colors(
            prices.lli_card_month_text_color,
            prices.lli_card_month_text_color
        )
        products_bought_bought_card.checkIconColors = TitleCardView.Colors(
            prices.lli_card_description_text_color,
            prices.lli_card_color
        )
        products_bought_bought_card.headerCardTitle.text =
            resolveString(R.string.bought_your_top_subscription, requireContext())
        products_bought_bought_card.setCardSelected(true)
    }

    private fun styleBoughtButtons() {
        text_view_description_bought.setTextColor(prices.lli_card_description_text_color)
        text_view_title_bought.setTextColor(prices.lli_card_month_text_color)
        setButtonTint(products_bought_change_btn, prices.lli_card_color)
        text_view_title_change_bought.setTextColor(prices.lli_card_month_text_color)
    }

    private fun bindBoughtChangeButton() {
        products_bought_change_btn.setOnClickListener {
            billingManager.queryPurchases()
            // Falls back to ONE_PAYMENT when the view model has no bought card type recorded.
            Dialogs.newInstance(viewModel.boughtCardType ?: PremiumCardType.ONE_PAYMENT).show(
                childFragmentManager,
                null
            )
        }
    }

    private fun bindOfferChangeButton() {
        products_offer_change_btn.setOnClickListener {
            // Switches to the offer fragment first, then asks the view model to query purchases
            // again.
            viewModel.switchFragment(PremiumViewModel.FragmentType.OFFER_FRAGMENT)
            viewModel.queryPurchases()
        }
    }

    private fun styleOfferButton() {
        setButtonTint(products_offer_change_btn, prices.lli_card_color)
        text_view_title_offer.setTextColor(prices.lli_card_month_text_color)
    }

    /**
     * Pairs in TitleCardView.Colors here differ per state (month/description colour versus card
     * colour), unlike styleBoughtCard where both entries are the same.
     */
    private fun styleOfferCard(cardView: TitleCardView, cardTitle: String) {
        cardView.headerCardColors = TitleCardView.Colors(
            prices.lli_card_color,
            prices.lli_card_color,
            4
        )
        cardView.headerCardTitleColors = TitleCardView.Colors(
            resolveColor(R.color.lli_white, requireContext()),
            resolveColor(R.color.lli_white, requireContext())
        )
        cardView.typeTextColors = TitleCardView.Colors(
            prices.lli_card_month_text_color,
            prices.lli_card_color
        )
        cardView.valueTextColors = TitleCardView.Colors(
            prices.lli_card_description_text_color,
            prices.lli_card_color
        )
        cardView.monthValueTextColor = TitleCardView.Colors(
            prices.lli_card_month_text_color,
            prices.lli_card_color
        )
        cardView.checkIconColors =
            TitleCardView.Colors(prices.lli_card_color,
                prices.lli_card_color,
                8
            )
        cardView.headerCardTitle.text = cardTitle
    }

    /* Maps the position of the SKU in the sorted list to its card type; MOST_POPULAR when it is not found. */
    @Suppress("SENSELESS_COMPARISON")
    private fun findSkuType(
        skuDetails: SkuDetail,
        sortedSkusDetailList: MutableList<SkuDetailsTypePair>
    ): PremiumCardType {
        // Matching uses SkuDetail equality; a match at index 3 or beyond also yields MOST_POPULAR.
        sortedSkusDetailList.forEachIndexed { index: Int, pair: SkuDetailsTypePair ->
            if (pair.skuDetail == skuDetails) {
                return when (index) {
                    0 -> PremiumCardType.MOST_FLEXIBLE
                    1 -> PremiumCardType.MOST_POPULAR
                    2 -> PremiumCardType.ONE_PAYMENT

                    else -> PremiumCardType.MOST_POPULAR
                }
            }
        }
        return PremiumCardType.MOST_POPULAR
    }

    private fun setFlipperState(state: Int) {
        view_flipper_products.displayedChild = state
    }

    private fun createViewModel(): PremiumViewModel {
        // Casting requires the host to be a PremiumActivity, otherwise a ClassCastException is
        // thrown; the view model is scoped to that activity, so it is shared with whatever else
        // the activity hosts.
        val activity = requireActivity() as PremiumActivity
        return ViewModelProvider(
            activity,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(PremiumViewModel::class.java)
    }

    /**
     * Built from string resources; the callback given with the store string calls
     * viewModel.goToPlayStore, and the one given with the cancel string does nothing.
     */
    private fun buildDialog(): AlertDialog {
        return AlertDialog.Builder(requireContext())
            .K(getString(R.string.please_rate_us))
            .n(getString(R.string.it_only_take_5_seconds))
            .C(getString(R.string.dialog_go_to_store)) { _, _ ->
                viewModel.goToPlayStore()
            }
            .s(getString(R.string.dialog_cancel)) { _, _ -> }
            .a()
    }

    /**
     * The percentage is passed as a String, so a "%s" placeholder works: "%s off" with 30 gives
     * "30 off"; a "%d" placeholder throws IllegalFormatConversionException, a subclass caught
     * below, and the unformatted text is returned.
     */
    private fun formatPercentText(baseText: String, percentage: Int): String {
        return try {
            baseText.format(percentage.toString())
        } catch (e: IllegalFormatException) {
            baseText
        }
    }
}
