/*
 * Base fragment whose subclasses must supply a FeatureRepository-typed viewModel.
 */
package com.cyvodex.ad

import androidx.fragment.app.Fragment

abstract class ViewModelFragment<VM : FeatureRepository> : Fragment() {
    abstract val viewModel: VM
}
