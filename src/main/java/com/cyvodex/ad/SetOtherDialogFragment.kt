package com.cyvodex.ad

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.cyvodex.waterdrinking.R
import javax.inject.Inject
import javax.inject.Named

@InjectedFragment
class SetOtherDialogFragment : BaseMvvmDialogFragment<SetOtherViewModel>() {
    @Inject
    @Named("SET_VALUE_OTHER_DIALOG")
    override lateinit var mvvmView: SetValueView

    override val viewModel: SetOtherViewModel by viewModels()

    /**
     * Falls back to a fixed English title when the fragment has no context.
     */
    override fun getTitle(): String = context?.getString(R.string.other) ?: "Other"

    companion object {
        fun newInstance(shouldShowClearButton: Boolean = false): SetOtherDialogFragment {
            return SetOtherDialogFragment().also {
                it.arguments = Bundle().apply {
                    // The reader must use this exact key. When the caller omits the flag, false is
                    // stored.
                    putBoolean(
                        "SHOULD_SHOW_CLEAR_BUTTON",
                        shouldShowClearButton
                    )
                }
            }
        }
    }
}
