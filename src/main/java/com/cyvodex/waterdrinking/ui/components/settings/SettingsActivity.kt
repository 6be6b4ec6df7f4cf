/*
 * Hosts the settings screen, where an injected view object supplies the layout and toolbar while
 * the activity pushes it two streams from the view model: the stored unit system and a boolean for
 * the toggle set by setPremiumToggle. Both subscriptions are bound to the activity lifecycle
 * through AutoDispose, so they are disposed automatically instead of by hand. Any user interaction
 * calls markReady on the view, and the companion helper launches the screen from any Context.
 */
package com.cyvodex.waterdrinking.ui.components.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import com.cyvodex.ad.BaseActivity
import com.cyvodex.ad.SettingsBinding
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import com.cyvodex.ad.SettingsView
import com.cyvodex.ad.UnitSystem
import com.cyvodex.waterdrinking.R
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class SettingsActivity : Hilt_SettingsActivity<SettingsViewModel>() {
    override val viewModel by viewModels<SettingsViewModel>()

    @Inject
    lateinit var settingsMvvmView: SettingsView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view's binding becomes the content view before the toolbar is installed, and it is
        // cast to SettingsBinding only to reach that toolbar, so a different binding type would
        // throw here.
        setContentView(settingsMvvmView.binding.root)
        (settingsMvvmView.binding as SettingsBinding).apply {
            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                // The up arrow is shown while the toolbar's title text is hidden.
                setDisplayShowTitleEnabled(false)
            }
        }

        // The scope is taken in onCreate, so AutoDispose keeps this subscription until onDestroy,
        // and every emitted unit system is forwarded to the view.
        viewModel.getUserMeasurementSystem()
            .autoDispose(scope())
            .subscribe { handleDialogEvent(it) }

        viewModel.getInformationalPushState()
            .autoDispose(scope())
            .subscribe { handleAutoTrack(it) }
    }

    override fun onStart() {
        super.onStart()
        overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // This runs on every touch, key or trackball event before dispatch, so markReady can be
        // called many times per screen visit.
        settingsMvvmView.markReady()
    }


    private fun handleDialogEvent(it: UnitSystem) = settingsMvvmView.showMeasurementSystem(it)

    private fun handleAutoTrack(it: Boolean) = settingsMvvmView.setPremiumToggle(it)

    companion object {
        // The screen needs no extras, so any Context can start it.
        fun start(source: Context) = source.startActivity(Intent(source, SettingsActivity::class.java))
    }
}
