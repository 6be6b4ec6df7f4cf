/*
 * Shows the injected ResetDialogView layout as a dialog and binds its views, with the settings
 * view model taken from the hosting activity. onCreate sets the dialog style, onCreateView returns
 * the already built binding root, and onViewCreated binds it.
 */
package com.cyvodex.ad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.cyvodex.waterdrinking.ui.components.settings.SettingsViewModel
import com.cyvodex.waterdrinking.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseDialogFragment::class)
class ResetDataDialog : Hilt_ResetDataDialog<SettingsViewModel>() {

    @Inject
    lateinit var mvvmView: ResetDialogView

    /**
     * Scoped to the activity, so this dialog reads and changes the same settings state as the
     * screen that opened it.
     */
    private val settingsViewModel: SettingsViewModel by activityViewModels()

    override val viewModel: SettingsViewModel
        get() = settingsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.h)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // No inflation happens here; the injected view already owns its binding.
        return mvvmView.binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are bound only once the root is attached to this fragment.
        mvvmView.bindViews()
    }

    companion object {
        fun newInstance(): ResetDataDialog {
            return ResetDataDialog()
        }
    }
}
