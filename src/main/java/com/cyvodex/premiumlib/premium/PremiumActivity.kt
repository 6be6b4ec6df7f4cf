/*
 * Shows a premium purchase screen whose locale, colours and SKU order come from the launching
 * intent and a premium manager. onCreate loads the intent into AppConfig, passes the SKU order to
 * the view model, inflates the layout and styles the toolbar. Each onResume wires the manager's
 * offer, premium-data and close streams into the view model, and the view model's purchase and
 * message streams back out to the manager. These subscriptions live in one disposable holder that
 * onPause disposes and then replaces. The bought state switches the title text and the guideline
 * position.
 */
package com.cyvodex.premiumlib.premium

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.ViewModelProvider
import com.cyvodex.ad.AppConfig
import com.cyvodex.ad.BillingPeriod
import com.cyvodex.ad.ContextHelper
import com.cyvodex.ad.DisposableHolder
import com.cyvodex.ad.LocaleHelper
import com.cyvodex.ad.Plan
import com.cyvodex.ad.PremiumManager
import com.cyvodex.ad.PremiumViewModel
import com.cyvodex.premiumlib.R

class PremiumActivity : AppCompatActivity() {

    /**
     * Built on first access, which is the setSkuOrder call in onCreate; ViewModelProvider hands
     * back the same instance across configuration changes.
     */
    private val viewModel: PremiumViewModel by lazy { createViewModel() }
    /**
     * May be null; every use goes through a safe call, so without a manager those streams, dialogs
     * and results are skipped.
     */
    private val premiumManager: PremiumManager? = PremiumManager.create()
    private val contextHelper: ContextHelper by lazy { ContextHelper(application) }
    /**
     * A var because onPause swaps in a fresh holder after disposing the old one.
     */
    private var disposables: DisposableHolder = DisposableHolder()

    override fun attachBaseContext(newBase: Context?) {
        val nb = PremiumManager.create()
        // Throws if newBase is null. If create() returns null, toString() on the null result
        // passes the text "null" as the language code.
        super.attachBaseContext(LocaleHelper.wrap(newBase!!, nb?.languageCode().toString()))
    }

    private fun createViewModel(): PremiumViewModel =
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(this.application))
                .get(PremiumViewModel::class.java)


    /**
     * A null planType does nothing. For example, MOST_POPULAR with OFFER_FRAGMENT opens the offer
     * fragment with BillingPeriod.YEAR.
     */
    private fun handlePlanSelection(destination: PremiumViewModel.Destination, planType: Plan.PlanType?) {
        planType?.let {
            when (destination) {
                PremiumViewModel.Destination.OFFER_FRAGMENT -> contextHelper.openOfferFragment(billingPeriod = it.toBillingPeriod())
                PremiumViewModel.Destination.CHANGE_PLAN_SHEET -> contextHelper.openChangePlanSheet(billingPeriod = it.toBillingPeriod())
            }
        }
    }

    private fun observePremiumData() {
        disposables.set(premiumManager?.premiumDataStream()?.subscribe { premiumData ->
            viewModel.setPremiumData(premiumData)
        })
    }

    private fun observeCloseEvents() {
        disposables.set(premiumManager?.closeEvents()?.subscribe {
            viewModel.closeScreen()
        })
    }

    private fun observePurchaseState() {
        // For each update, navigation runs first and the purchase dialog is shown afterwards.
        disposables.add(viewModel.purchaseUpdates().subscribe { update ->
            handlePlanSelection(update.destination(), update.planType())
            premiumManager?.showPurchaseDialog(this, update.purchaseMessage())
        })
    }

    private fun observeMessages() {
        disposables.add(viewModel.messages().subscribe { message ->
            premiumManager?.showMessage(this, message)
        })
    }

    private fun observeOffers() {
        disposables.set(premiumManager?.offerSource()?.offers()?.subscribe { offers ->
            viewModel.setOffer(offers)
        })
    }


    private fun setButtonClickListener(onClick: () -> Unit) {
        findViewById<AppCompatTextView>(R.id.h3).setOnClickListener { onClick() }
    }

    private fun setDefaultGuideline() =  setGuidelinePercent(0.43f)

    /**
     * guidePercent is a fraction of the parent: 0.43 places the guideline at 43% of the parent.
     */
    private fun setGuidelinePercent(percent: Float) {
        val layoutParams: ConstraintLayout.LayoutParams = findViewById<Guideline>(R.id.f3).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.guidePercent = percent
        // Assigning the params back requests a new layout so the changed percent takes effect.
        findViewById<Guideline>(R.id.f3).layoutParams = layoutParams
    }

    private fun setCompactGuideline() = setGuidelinePercent(0.53f)

    private fun setTitleText(text: Int) {
        findViewById<AppCompatTextView>(R.id.h3).text = getString(text)
    }

    private fun setupToolbar() {
        // Needs the layout set by setContentView, which is why onCreate calls this afterwards.
        setSupportActionBar(findViewById<Toolbar>(R.id.d3))
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.title = ""
        }
        findViewById<Toolbar>(R.id.d3).setNavigationOnClickListener {
            onBackPressed()
        }
        // SRC_IN recolours the icon's opaque pixels with the accent colour and keeps its
        // transparency.
        findViewById<Toolbar>(R.id.d3).navigationIcon?.setColorFilter(AppConfig.accentColor(), PorterDuff.Mode.SRC_IN)

        findViewById<AppCompatTextView>(R.id.h3).setTextColor(AppConfig.accentColor())
    }

    private fun observeAnyBought() {
        // Bought shows text D2 with the guideline higher at 0.43; not bought shows text I2 at
        // 0.53.
        viewModel.anyBoughtState().observe(this) { bought ->
            if (bought) {
                setTitleText(R.string.D2)
                setDefaultGuideline()
            } else {
                setTitleText(R.string.I2)
                setCompactGuideline()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not forwarded; only the request code and data reach the manager.
        premiumManager?.handleActivityResult(this, viewModel, requestCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs first so skuOrder() here and accentColor() in setupToolbar are read after the
        // intent has been loaded.
        AppConfig.readIntent(intent)
        viewModel.setSkuOrder(AppConfig.skuOrder())
        setContentView(R.layout.C)

        setupToolbar()
    }

    override fun onPause() {
        super.onPause()
        // Ends every subscription made in onResume so they do not run while paused; the next
        // onResume subscribes again.
        disposables.dispose()
        disposables = DisposableHolder()
    }

    override fun onResume() {
        super.onResume()
        observeOffers()
        observePremiumData()
        observePurchaseState()
        observeMessages()
        observeCloseEvents()
        observeAnyBought()
    }

    companion object {
        const val entryTypeExtra = "ENTRY_TYPE_EXTRA"
        const val textColorExtra = "TEXT_COLOR_NEW_EXTRA"
        const val textSecondaryColorExtra = "TEXT_SECONDARY_COLOR_NEW_EXTRA"
        const val textSelectedColorExtra = "TEXT_SELECTED_COLOR_NEW_EXTRA"
        const val textUnselectedColorExtra = "TEXT_UNSELECTED_COLOR_NEW_EXTRA"

        const val cardGradientStartColorExtra = "CARD_GRADIENT_START_COLOR_NEW_EXTRA"
        const val cardGradientEndColorExtra = "CARD_GRADIENT_END_COLOR_NEW_EXTRA"
        const val cardGradientAngleExtra = "CARD_GRADIENT_ANGLE_NEW_EXTRA"

        const val offerCardFirstDrawableExtra = "OFFER_CARD_FIRST_DRAWABLE_NEW_EXTRA"
        const val offerCardSecondDrawableExtra = "OFFER_CARD_SECOND_DRAWABLE_NEW_EXTRA"
        const val offerCardThirdDrawableExtra = "OFFER_CARD_THIRD_DRAWABLE_NEW_EXTRA"

        const val offerCardFirstTitleExtra = "OFFER_CARD_FIRST_TITLE_NEW_EXTRA"
        const val offerCardSecondTitleExtra = "OFFER_CARD_SECOND_TITLE_NEW_EXTRA"
        const val offerCardThirdTitleExtra = "OFFER_CARD_THIRD_TITLE_NEW_EXTRA"

        const val offerCardFirstSubtitleExtra = "OFFER_CARD_FIRST_SUBTITLE_NEW_EXTRA"
        const val offerCardSecondSubtitleExtra = "OFFER_CARD_SECOND_SUBTITLE_NEW_EXTRA"
        const val offerCardThirdSubtitleExtra = "OFFER_CARD_THIRD_SUBTITLE_NEW_EXTRA"

        const val boughtDrawableExtra = "BOUGHT_DRAWABLE_NEW_EXTRA"

        const val alternativeTextForYearExtra = "ALTERNATIVE_TEXT_FOR_YEAR_EXTRA"

        const val skuOrder = "SKU_ORDER"
    }

    /**
     * Exhaustive mapping of the three plan types: MONTH for MOST_FLEXIBLE, YEAR for MOST_POPULAR,
     * LIFETIME for ONE_PAYMENT.
     */
    private fun Plan.PlanType.toBillingPeriod() = when (this) {
        Plan.PlanType.MOST_FLEXIBLE -> BillingPeriod.MONTH
        Plan.PlanType.MOST_POPULAR -> BillingPeriod.YEAR
        Plan.PlanType.ONE_PAYMENT -> BillingPeriod.LIFETIME
    }
}
