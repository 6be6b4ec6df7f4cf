package com.cyvodex.ad

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

/** A screen fragment working with the host's shared view model and a view model of its own. */
abstract class BaseMvvmFragment<S : ViewModel, D : ViewModel> : Fragment() {
    abstract val statisticsViewModel: S
    abstract val detailedViewModel: D
}

/** As BaseMvvmFragment, under the names the month and year page uses. */
abstract class BaseMvvmFragment2<S : ViewModel, M : ViewModel> : Fragment() {
    abstract val model: S
    abstract val statsModel: M
}
