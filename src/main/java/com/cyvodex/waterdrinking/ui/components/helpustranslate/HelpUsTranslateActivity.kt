/*
 * Shows a screen that hosts a help-us-translate fragment under a toolbar with a tinted back arrow.
 * onCreate inflates the binding, installs the toolbar, then attaches the fragment. Taps reported
 * by the fragment are forwarded to the view model for logging. Each onStart applies a custom
 * transition animation.
 */
package com.cyvodex.waterdrinking.ui.components.helpustranslate

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.activity.viewModels
import com.cyvodex.ad.ActivityHelpUsTranslateBinding
import com.cyvodex.ad.BaseActivity
import com.cyvodex.ad.HelpUsTranslateFragmentFactory
import androidx.core.content.ContextCompat
import com.cyvodex.waterdrinking.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class HelpUsTranslateActivity : Hilt_HelpUsTranslateActivity<HelpUsTranslateViewModel>() {

    override val viewModel: HelpUsTranslateViewModel by viewModels()

    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityHelpUsTranslateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHelpUsTranslateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must come before setupToolbar, because supportActionBar stays null until this call and
        // the later safe calls would do nothing.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        setupToolbar()

        showTranslateFragment()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from the background, not only on first creation.
        overridePendingTransition(
            R.anim.f,
            R.anim.j
        )
    }

    fun showTranslateFragment() {
        val fragment = HelpUsTranslateFragmentFactory.create()
        // The listener is attached before the transaction, so every translate tap in the new
        // fragment is logged through the view model.
        fragment.setOnTranslateListener {
            viewModel.logTranslateClick()
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.h, fragment, "help_us_translate")
            .commit()
    }

    // Tints the up-navigation icon and sets it on the action bar
    fun setupToolbar() {
        val icon: Drawable? =
            ContextCompat.getDrawable(
                this,
                androidx.appcompat.R.drawable.abc_ic_ab_back_material
            )
        // SRC_ATOP keeps the arrow's shape but replaces its colour. If the drawable lookup returns
        // null, tinting is skipped.
        icon?.setColorFilter(
            ContextCompat.getColor(this, R.color.l),
            PorterDuff.Mode.SRC_ATOP
        )
        supportActionBar?.setHomeAsUpIndicator(icon)
    }

    companion object {
        /**
         * Takes any Context and starts the screen with no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, HelpUsTranslateActivity::class.java))
        }
    }
}
