package com.cyvodex.ad

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel

/** A dialog fragment over a screen view model. */
abstract class BaseMvvmDialogFragment<VM : ViewModel> : DialogFragment() {
    abstract val viewModel: VM
}
