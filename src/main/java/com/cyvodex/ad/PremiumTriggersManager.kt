package com.cyvodex.ad

import android.content.Context
import com.cyvodex.trigger.model.TriggerSequence
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton

/** Whether the premium offer's triggers have fired (the home screen then shows its premium card). */
@Singleton
class PremiumTriggersManager @Inject constructor() {
    private val triggered = BehaviorSubject.createDefault(false)

    fun observeTriggered(): Observable<Boolean> = triggered.hide()

    /** The offer was shown (DialogLauncher): the triggers count as fired from now on. */
    fun trigger(context: Context) = triggered.onNext(true)

    fun show(context: Context) = PromoNavigator.open(context)

    /** The premium offer's trigger prefixes, their sequences and listeners (TriggersManagerInitializer registers them): the app defines none. */
    fun getTriggers(): List<String> = emptyList()

    fun getConditions(): List<TriggerSequence> = emptyList()

    fun getActions(): List<TriggerListener> = emptyList()
}
