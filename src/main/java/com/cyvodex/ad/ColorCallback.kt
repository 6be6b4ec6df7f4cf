package com.cyvodex.ad

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

/** Passes a colour tapped in the drink type dialog's colour list on to the dialog. */
class ColorCallback @Inject constructor() {
    private val colorSubject = PublishSubject.create<String>()

    fun colorSelections(): Observable<String> = colorSubject

    fun onColorSelected(color: String) {
        colorSubject.onNext(color)
    }
}
