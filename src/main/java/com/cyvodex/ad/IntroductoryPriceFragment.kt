/*
 * Shows an introductory-price paywall dialog that links its own IntroductoryPriceViewModel with a
 * shared PremiumViewModel. Offers from premiumState go to onProductsLoaded. The list and two views
 * follow adapterDataFlow. A plan tap goes through onProductTypeSelected and selectedProductFlow
 * into selectProduct. A click on b calls buyChosenOffer, whose chosenOfferFlow starts the
 * purchase. The dialog closes through completeFlow when premium turns active, when it is closed
 * with c, or when the variant is PromoLoading at start.
 */
package com.cyvodex.ad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyvodex.premium.ui.PremiumViewModel
import com.cyvodex.waterdrinking.R
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable as c00
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

@AndroidEntryPoint(BaseDialogFragment::class)
internal class IntroductoryPriceFragment : Hilt_IntroductoryPriceFragment<IntroductoryPriceViewModel>(), ItemClickCallback {
    @Inject
    lateinit var premiumWatcher: PremiumWatcher

    @Inject
    lateinit var consentFlowWrapper: ConsentFlowWrapper

    private var binding: FragmentIntroductoryPriceBinding? = null
    private val requireBinding get() = binding!!

    private val premiumViewModel by viewModels<PremiumViewModel>()

    override val viewModel by viewModels<IntroductoryPriceViewModel>()

    private val adapter by lazy { IntroductoryPriceAdapter(this) }

    private val disposables = c00()

    override fun getTheme(): Int = R.style.R

    override fun onEmptyCallback() {
        // empty
    }

    /**
     * The collectors are registered here but run only from STARTED on. By that point onCreateView
     * has set binding, so observeAdapterData can touch requireBinding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observePremiumData()
        observeAdapterData()
        observeSelectedProduct()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentIntroductoryPriceBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    /**
     * Binding is cleared after super, so any later requireBinding call throws until a new view is
     * inflated.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.logPaywallClick()
    }

    override fun onStart() {
        super.onStart()
        // A PromoLoading variant never shows the paywall. It is dismissed on every start, and
        // onboarding is still marked complete.
        if (viewModel.paywallVariant == PremiumPromoState.PromoLoading) {
            dismissAllowingStateLoss()
            completeFlow()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when (viewModel.paywallVariant) {
            PremiumPromoState.PromoPremium -> {
                ViewUtils.gone(requireBinding.d)
                requireBinding.f.setText(R.string.y7)
                ViewUtils.visible(requireBinding.g)
                ViewUtils.visible(requireBinding.e)
            }

            PremiumPromoState.PromoSubscribed -> {
                ViewUtils.visible(requireBinding.d)
                requireBinding.f.setText(R.string.A7)
                ViewUtils.gone(requireBinding.g)
                ViewUtils.gone(requireBinding.e)
            }

            // No view changes here, so the layout defaults stay until onStart dismisses the
            // dialog.
            PremiumPromoState.PromoLoading -> {
            }
        }

        setupClickListeners()
        setupRecycler()
        observePremiumBuy()
    }

    private fun observeAdapterData() {
        lifecycleScope.launchWhenStarted {
            // collectLatest drops an unfinished update when a newer list arrives. The visibility
            // check always runs on the most recent list.
            viewModel.adapterDataFlow.collectLatest {
                adapter.submitList(it)
                // The buy button is shown only once both products and plans are present
                if (it.filterIsInstance<ProductItem>().none() ||
                    it.filterIsInstance<PlanItem>().none()) {
                    // invisible rather than gone keeps the space reserved, so the layout does not
                    // shift when data arrives.
                    ViewUtils.invisible(requireBinding.b)
                    ViewUtils.invisible(requireBinding.k)
                } else {
                    ViewUtils.visible(requireBinding.b)
                    ViewUtils.visible(requireBinding.k)
                }
            }
        }
    }

    private fun observePremiumData() {
        lifecycleScope.launchWhenStarted {
            premiumWatcher.getPremiumStatusFlow().filterNotNull().collect {
                // The comparison with true covers a nullable result: both null and false leave the
                // paywall open.
                if (it.isPremiumActive() == true) {
                    dismissAllowingStateLoss()
                    completeFlow()
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            premiumViewModel.premiumState.filterNotNull().collect {
                // An empty offer list is ignored, so the list keeps its earlier content instead of
                // being cleared.
                if (it.offers.isNotEmpty()) {
                    viewModel.onProductsLoaded(premiumViewModel.arrangeSkuItems(it.offers))
                }
            }
        }
    }

    private fun observePremiumBuy() {
        lifecycleScope.launchWhenStarted {
            premiumViewModel.chosenOfferFlow.collectLatest {
                // If no library instance exists, the safe call skips the purchase without any
                // error.
                PremiumLibraryInitializer.getInstance()?.startPurchase(
                    requireActivity(), it.skuDetails
                )
            }
        }
    }

    private fun observeSelectedProduct() {
        lifecycleScope.launchWhenStarted {
            viewModel.selectedProductFlow.filterNotNull().collect {
                // The selected plan type is read from the view model at the moment of emission. It
                // is paired with the emitted product's discount info.
                premiumViewModel.selectProduct(viewModel.getSelectedProductType(), it.discountInfo)
            }
        }
    }

    override fun onPlanSelected(position: Int) {
        // The mapping goes by position. For example, 0 gives MOST_FLEXIBLE, 1 gives MOST_POPULAR,
        // and any other index, such as 2 or 7, gives ONE_PAYMENT.
        val type = when (position) {
            0 -> PaymentPlan.Amount.MOST_FLEXIBLE
            1 -> PaymentPlan.Amount.MOST_POPULAR
            else -> PaymentPlan.Amount.ONE_PAYMENT
        }
        viewModel.onProductTypeSelected(type)
    }

    /**
     * Every exit path calls this. The paywall and onboarding are marked shown before consent is
     * updated.
     */
    private fun completeFlow() {
        viewModel.markIntroPaywallShown()
        viewModel.markOnboardingShown()
        consentFlowWrapper.updateConsent()
    }

    private fun setupClickListeners() {
        requireBinding.b.setOnClickListener {
            // Logging happens before the purchase request, so the log is recorded even if no offer
            // is emitted.
            viewModel.logPlanSelected()
            premiumViewModel.buyChosenOffer(PremiumViewModel.Destination.OFFER_FRAGMENT)
        }

        requireBinding.c.setOnClickListener {
            viewModel.logPaywallClose()
            dismissAllowingStateLoss()
            completeFlow()
        }
    }

    private fun setupRecycler() {
        // A null animator avoids change animations when submitList replaces items.
        requireBinding.h.itemAnimator = null
        requireBinding.h.adapter = adapter
        // stackFromEnd anchors the items to the bottom of the list.
        requireBinding.h.layoutManager = LinearLayoutManager(context)
            .apply { stackFromEnd = true }
    }

    companion object {
        const val TAG = "IntroductoryPriceFragment"

        fun newInstance(): IntroductoryPriceFragment = IntroductoryPriceFragment()
    }
}
