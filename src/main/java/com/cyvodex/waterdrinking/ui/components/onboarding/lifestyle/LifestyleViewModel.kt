package com.cyvodex.waterdrinking.ui.components.onboarding.lifestyle

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * Declares no members and takes no dependencies. All behaviour comes from ViewModel.
 */
@HiltViewModel
internal class LifestyleViewModel
    @Inject
    constructor() : ViewModel()
