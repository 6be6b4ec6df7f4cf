package com.cyvodex.ad

import com.cyvodex.domain.model.DrinkWithType
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

/** What a row of the cup strip reports. */
interface DrinkClickCallback {
    fun onDrinkClicked(drinkWithType: DrinkWithType)
}

/** The cup strip's clicks as a stream: each tapped cup once. */
class DrinkingAdapterEvents @Inject constructor() : DrinkClickCallback {
    private val drinkClicks = PublishSubject.create<DrinkWithType>()

    override fun onDrinkClicked(drinkWithType: DrinkWithType) = drinkClicks.onNext(drinkWithType)

    fun drinkClicks(): Observable<DrinkWithType> = drinkClicks

    // The strip's header actions: add a drink (primary) and a custom drink (secondary).
    private val primaryActionClicks = PublishSubject.create<Any>()
    private val secondaryActionClicks = PublishSubject.create<Any>()

    fun primaryActionClicks(): Observable<Any> = primaryActionClicks

    fun secondaryActionClicks(): Observable<Any> = secondaryActionClicks
}
