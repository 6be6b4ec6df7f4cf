package com.cyvodex.ad

import io.reactivex.Observable
import javax.inject.Inject

/** The review trap's counter values cached in the user settings (0 until one is stored). */
class UserDataRepository @Inject constructor(private val preferenceStore: PreferenceStore) {
    fun observeValue(key: String): Observable<Int> = preferenceStore.observeReviewTrapTrigger(key)
}
