/*
 * Records the launch intent in OfferExtras and places ProductsFragment in the container. Each
 * offer the shared PremiumViewModel emits on chosenOfferFlow becomes a store purchase. The premium
 * library is marked active only between onResume and onPause.
 */
package com.cyvodex.premium.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cyvodex.ad.PremiumLibraryInitializer
import com.cyvodex.premium.core.R
import com.cyvodex.premium.ui.products.ProductsFragment
import kotlinx.coroutines.launch

/**
 * The paywall: hosts ProductsFragment (and its change-plan sheet), which share this activity's
 * PremiumViewModel. A plan the user buys starts the store's purchase flow here.
 */
class PremiumActivity : AppCompatActivity() {

    private val viewModel: PremiumViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stored before the layout and the fragment are created, so code that reads OfferExtras
        // during setup sees this launch's intent.
        OfferExtras.intent = intent
        setContentView(R.layout.activity_premium)
        findViewById<Toolbar>(R.id.premiumToolbar).setNavigationOnClickListener { finish() }
        // Runs only on a first creation; after recreation the fragment manager restores the
        // fragment itself, and replacing it would throw away its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.premiumFragmentContainer, ProductsFragment())
                .commit()
        }
        lifecycleScope.launch {
            // Collection runs only while the activity is started, so a purchase flow is never
            // launched from a hidden screen; a null library instance makes the offer a no-op.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.chosenOfferFlow.collect { offer ->
                    PremiumLibraryInitializer.getInstance()?.startPurchase(this@PremiumActivity, offer.skuDetails)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        PremiumLibraryInitializer.getInstance()?.apply {
            setActive(true)
            resume()
        }
    }

    override fun onPause() {
        super.onPause()
        PremiumLibraryInitializer.getInstance()?.setActive(false)
    }

    fun setOnTitleTapListener(listener: () -> Unit) {
        findViewById<TextView>(R.id.premiumTitle).setOnClickListener { listener() }
    }

    companion object {
        @JvmStatic
        fun open(context: Context) {
            context.startActivity(Intent(context, PremiumActivity::class.java))
        }
    }
}
