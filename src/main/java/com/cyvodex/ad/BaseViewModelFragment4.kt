package com.cyvodex.ad

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

/** Fragment base holding the screen's shared view model and the page's own view model. */
abstract class BaseViewModelFragment4<VM : ViewModel, PageVM : ViewModel> : Fragment() {
    abstract val viewModel: VM
    abstract val manualViewModel: PageVM
}
