package com.cyvodex.ad

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel

/**
 * Base of the app's dialogs: each dialog names the view model it works with.
 */
abstract class BaseDialogFragment<VM : ViewModel> : DialogFragment() {
    abstract val viewModel: VM
}
