package com.cyvodex.ad

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/** Holds back the home screen's premium card while another card has the place. */
object HomeCardBlocker {
    private val blocked = BehaviorSubject.createDefault(false)

    fun observeIsBlocked(): Observable<Boolean> = blocked.hide()
}
