/*
 * Declares a view model with no members or dependencies; all behaviour comes from BaseViewModel.
 */
package com.cyvodex.waterdrinking.ui.components.timepicker.impl.addDrinkHistory

import com.cyvodex.ad.BaseViewModel
import com.cyvodex.ad.InjectedViewModel
import javax.inject.Inject

@InjectedViewModel
internal class TimePickerAddDrinkHistoryViewModel
    @Inject
    constructor() : BaseViewModel()
