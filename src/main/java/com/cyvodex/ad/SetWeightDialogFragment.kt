/*
 * Weight entry dialog on the shared value-dialog base. Hilt injects its view through
 * SetWeightDialogModule's named binding, viewModels() scopes SetWeightDialogViewModel to this
 * fragment, and the title is the profile weight string.
 */
package com.cyvodex.ad

import androidx.fragment.app.viewModels
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.valuepicker.impl.weight.SetWeightDialogViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named

/** The weight dialog: SetWeightDialogModule's view, SetWeightDialogViewModel validates and saves. */
@AndroidEntryPoint(BaseSetValueDialogFragment::class)
class SetWeightDialogFragment : Hilt_SetWeightDialogFragment<SetWeightDialogViewModel>() {
    /**
     * The qualifier picks the SetValueView that SetWeightDialogModule provides. The field is set
     * only once Hilt injects, so getBinding must not run before that.
     */
    @Inject
    @Named(SetWeightDialogModule.DIALOG_TAG)
    lateinit var mvvmView: SetValueView

    override fun getBinding(): SetValueView = mvvmView

    override val viewModel: SetWeightDialogViewModel by viewModels()

    override fun getTitle(): String = getString(R.string.profile_weight)

    companion object {
        fun newInstance(): SetWeightDialogFragment = SetWeightDialogFragment()
    }
}
