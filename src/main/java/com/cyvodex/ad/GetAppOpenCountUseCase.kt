package com.cyvodex.ad

import javax.inject.Inject

/** How many times the app was opened, as counted in the user settings. */
class GetAppOpenCountUseCase @Inject constructor(private val prefs: PreferenceStore) {
    fun execute(): Int = prefs.getAppOpenCount()
}
