/*
 * Declares the manual-settings view model, which has no members beyond what BaseViewModel
 * provides.
 */
package com.cyvodex.waterdrinking.ui.components.advancedalertsettings.fragments

import com.cyvodex.ad.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SettingsManualViewModel @Inject constructor() : BaseViewModel()
