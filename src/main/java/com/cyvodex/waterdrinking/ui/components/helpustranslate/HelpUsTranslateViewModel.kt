package com.cyvodex.waterdrinking.ui.components.helpustranslate

import com.cyvodex.ad.EventLogger
import com.cyvodex.ad.bf6
import com.cyvodex.ad.ds5

import javax.inject.Inject

/**
 * Only forwards the translate click to the event logger.
 */
@ds5
class HelpUsTranslateViewModel @Inject constructor(
    private val eventLogger: EventLogger
) : bf6() {

    fun logTranslateClick() = eventLogger.logTranslateClick()
}
