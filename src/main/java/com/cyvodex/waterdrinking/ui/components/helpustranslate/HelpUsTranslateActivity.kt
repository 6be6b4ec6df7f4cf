package com.cyvodex.waterdrinking.ui.components.helpustranslate

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.activity.viewModels
import com.cyvodex.ad.ActivityHelpUsTranslateBinding
import com.cyvodex.ad.ActivityMarker
import com.cyvodex.ad.BaseActivity
import com.cyvodex.ad.ContextColors
import com.cyvodex.ad.HelpUsTranslateFragmentFactory
import com.cyvodex.ad.HelpUsTranslateViewModel
import com.cyvodex.waterdrinking.R

@ActivityMarker
class HelpUsTranslateActivity : BaseActivity<HelpUsTranslateViewModel>() {

    private val translateViewModel: HelpUsTranslateViewModel by viewModels()

    lateinit var binding: ActivityHelpUsTranslateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHelpUsTranslateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Needs the inflated binding. Until an action bar is set, supportActionBar is null and the
        // calls below are skipped.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.X(true)
        supportActionBar?.c0(false)
        setupToolbar()

        showTranslateFragment()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from another screen, not only the first launch.
        overridePendingTransition(
            R.anim.f,
            R.anim.j
        )
    }

    fun showTranslateFragment() {
        val fragment = HelpUsTranslateFragmentFactory.create()
        fragment.setOnTranslateListener {
            getViewModel().onTranslateRequested()
        }
        supportFragmentManager.w()
            .D(R.id.h, fragment, "help_us_translate")
            .q()
    }

    /**
     * The viewModels() instance is created on first access and kept across configuration changes.
     */
    override fun getViewModel(): HelpUsTranslateViewModel = translateViewModel

    // Tints the up-navigation icon and sets it on the action bar
    fun setupToolbar() {
        val icon: Drawable? =
            ContextColors.getDrawable(
                this,
                androidx.appcompat.R.drawable.v
            )
        // SRC_ATOP keeps the icon's shape and alpha and replaces its colour. A null drawable gets
        // no tint.
        icon?.setColorFilter(
            ContextColors.getColor(this, R.color.l),
            PorterDuff.Mode.SRC_ATOP
        )
        supportActionBar?.k0(icon)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, HelpUsTranslateActivity::class.java))
        }
    }
}
