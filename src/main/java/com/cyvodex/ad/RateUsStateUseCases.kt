/*
 * Reads and writes the rate-us flag through PreferenceStore.
 */
package com.cyvodex.ad

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** Whether the rate-us prompt was already shown. */
class GetRateUsStateUseCase @Inject constructor(private val prefs: PreferenceStore) {
    fun execute(): Single<Boolean> = prefs.observeRateUsShown().firstOrError()
}

class SetRateUsStateUseCase @Inject constructor(private val prefs: PreferenceStore) {
    fun execute(wasShown: Boolean) {
        // Runs on the io scheduler and returns at once, so a read right after may still see the
        // old value.
        Schedulers.io().scheduleDirect { prefs.setRateUsShown(wasShown) }
    }
}
