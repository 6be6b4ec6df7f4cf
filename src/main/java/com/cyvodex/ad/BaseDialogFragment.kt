package com.cyvodex.ad

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel

/** A dialog screen with its view model (the dialog names the one it uses). */
abstract class BaseDialogFragment<VM : ViewModel> : DialogFragment() {
    abstract val viewModel: VM
}
