package com.cyvodex.ad

import android.os.SystemClock
import com.cyvodex.domain.model.Drink
import com.cyvodex.domain.model.DrinkWithType
import dagger.hilt.android.scopes.ActivityRetainedScoped
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlin.Unit

/** The choose-cup grid's events, as the grid reports them and the screen reads them. */
interface ChooseCupAdapterCallback {
    /** A cup picked outside the selection mode. */
    fun onDrinkPicked(drinkWithType: DrinkWithType)

    /** A cup marked in the selection mode (tap). */
    fun onDrinkClicked(drink: Drink)

    /** A marked cup unmarked in the selection mode (long press). */
    fun onDrinkLongClicked(drink: Drink)

    /** A long press on a cup of the user's own outside the selection mode. */
    fun onSelectionStarted()

    fun observeDrinkTypeChanges(): Observable<DrinkWithType>

    fun observeDrinkClicks(): Observable<Drink>

    fun observeDrinkLongClicks(): Observable<Drink>

    fun observeSelectionStarted(): Observable<Unit>
}

/** One per screen, shared by the grid and the screen's view model. */
@ActivityRetainedScoped
class ChooseCupAdapterEvents @Inject constructor() : ChooseCupAdapterCallback {
    private val picks = PublishSubject.create<DrinkWithType>()
    private val clicks = PublishSubject.create<Drink>()
    private val longClicks = PublishSubject.create<Drink>()
    private val selectionStarts = PublishSubject.create<Unit>()

    override fun onDrinkPicked(drinkWithType: DrinkWithType) = picks.onNext(drinkWithType)

    override fun onDrinkClicked(drink: Drink) = clicks.onNext(drink)

    override fun onDrinkLongClicked(drink: Drink) = longClicks.onNext(drink)

    override fun onSelectionStarted() = selectionStarts.onNext(Unit)

    override fun observeDrinkTypeChanges(): Observable<DrinkWithType> = picks

    override fun observeDrinkClicks(): Observable<Drink> = clicks

    override fun observeDrinkLongClicks(): Observable<Drink> = longClicks

    override fun observeSelectionStarted(): Observable<Unit> = selectionStarts
}

/** Lets one cup pick through at a time: picks within [WINDOW_MS] of the last one are dropped until [reset]. */
@ActivityRetainedScoped
class DrinkClickController @Inject constructor() {
    private var lastPick = 0L

    fun tryPick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastPick != 0L && now - lastPick < WINDOW_MS) return false
        lastPick = now
        return true
    }

    fun reset() {
        lastPick = 0L
    }

    companion object {
        const val WINDOW_MS = 1000L
    }
}
