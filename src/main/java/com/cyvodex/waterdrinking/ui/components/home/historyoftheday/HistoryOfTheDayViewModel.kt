package com.cyvodex.waterdrinking.ui.components.home.historyoftheday

import com.cyvodex.ad.bf6
import com.cyvodex.ad.ds5

import javax.inject.Inject

/**
 * Has no dependencies and no members beyond the base class.
 */
@ds5
class HistoryOfTheDayViewModel @Inject constructor(

) : bf6() {


}
