/*
 * Dialog for setting an "other" value, supplying its injected named view, view model and title to
 * the base dialog. newInstance stores the clear-button flag in the arguments bundle, which is kept
 * when the fragment is recreated.
 */
package com.cyvodex.ad

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.valuepicker.impl.other.SetOtherDialogViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named

@AndroidEntryPoint(BaseSetValueDialogFragment::class)
class SetOtherDialogFragment : Hilt_SetOtherDialogFragment<SetOtherDialogViewModel>() {
    @Inject
    @Named("SET_VALUE_OTHER_DIALOG")
    lateinit var mvvmView: SetValueView

    override fun getBinding(): SetValueView = mvvmView

    override val viewModel: SetOtherDialogViewModel by viewModels()

    /**
     * Uses the literal "Other" when the fragment has no context, for example when it is not
     * attached.
     */
    override fun getTitle(): String = context?.getString(R.string.other) ?: "Other"

    companion object {
        /**
         * The flag defaults to false and is stored under the "SHOULD_SHOW_CLEAR_BUTTON" key.
         */
        fun newInstance(shouldShowClearButton: Boolean = false): SetOtherDialogFragment {
            return SetOtherDialogFragment().also {
                it.arguments = Bundle().apply {
                    putBoolean(
                        "SHOULD_SHOW_CLEAR_BUTTON",
                        shouldShowClearButton
                    )
                }
            }
        }
    }
}
