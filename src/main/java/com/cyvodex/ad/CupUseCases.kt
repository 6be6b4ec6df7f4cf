package com.cyvodex.ad

import io.reactivex.Observable
import javax.inject.Inject

// Use cases of the create-cup screen.

/** The ids of the cup icons a custom cup can take. */
class GetAllDrinkIconsUseCase @Inject constructor() {
    fun execute(): Observable<List<Int>> = Observable.just(IconResourceMapper.iconIds)
}

/** Deletes the drink types of the given type ids. */
class DeleteDrinkTypesByTypeIdUseCase @Inject constructor(private val drinkTypeDao: DrinkTypeDao) {
    fun execute(typeIds: List<Long>) = writeOnDisc { typeIds.forEach { drinkTypeDao.deleteByTypeId(it) } }
}
