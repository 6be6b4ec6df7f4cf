package com.cyvodex.waterdrinking.ui.components.statistics.detailed

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * Declares no members and takes no dependencies. All behaviour comes from ViewModel.
 */
@HiltViewModel
class DetailedStatisticViewModel
    @Inject
    constructor() : ViewModel()
