package com.cyvodex.waterdrinking.ui.components.advancedalertsettings.fragments

import com.cyvodex.ad.BaseViewModel
import com.cyvodex.ad.InjectedViewModel
import javax.inject.Inject

/**
 * Declares no members or injected dependencies beyond those of BaseViewModel.
 */
@InjectedViewModel
class SettingsManualViewModel @Inject constructor() : BaseViewModel()
