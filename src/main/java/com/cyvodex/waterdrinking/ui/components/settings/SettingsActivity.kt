package com.cyvodex.waterdrinking.ui.components.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import com.cyvodex.ad.BaseMvvmActivity
import com.cyvodex.ad.LayoutSettingsBinding
import com.cyvodex.ad.LifecycleFlows
import com.cyvodex.ad.SettingsView
import com.cyvodex.ad.SettingsViewModel
import com.cyvodex.ad.UnitSystem
import com.cyvodex.waterdrinking.R
import javax.inject.Inject

@AndroidEntryPoint
class SettingsActivity : BaseMvvmActivity<SettingsViewModel>() {
    override val viewModel by viewModels<SettingsViewModel>()

    @Inject
    lateinit var settingsMvvmView: SettingsView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(settingsMvvmView.binding.root)
        (settingsMvvmView.binding as LayoutSettingsBinding).apply {
            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(false)
            }
        }

        viewModel.unitSystemUpdates()
            .to(LifecycleFlows.autoDisposable(this))
            .subscribe { handleDialogEvent(it) }

        viewModel.autoTrackUpdates()
            .to(LifecycleFlows.autoDisposable(this))
            .subscribe { handleAutoTrack(it) }
    }

    override fun onStart() {
        super.onStart()
        overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        settingsMvvmView.onUserInteraction()
    }


    private fun handleDialogEvent(it: UnitSystem) = settingsMvvmView.applyUnitSystem(it)

    private fun handleAutoTrack(it: Boolean) = settingsMvvmView.setAutoTrackEnabled(it)

    companion object {
        fun start(source: Context) = source.startActivity(Intent(source, SettingsActivity::class.java))
    }
}
