/*
 * Logs the left menu's join-translation tap when the help-us-translate screen asks for it.
 */
package com.cyvodex.waterdrinking.ui.components.helpustranslate

import com.cyvodex.ad.EventLogger
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class HelpUsTranslateViewModel @Inject constructor(
    private val eventLogger: EventLogger
) : ViewModel() {

    fun logTranslateClick() = eventLogger.logLeftMenuTranslateJoin()
}
