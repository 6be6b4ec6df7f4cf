package com.cyvodex.ad

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import javax.inject.Inject

/**
 * The number of days whose hydrating volume (size times hydration, in fl oz) reached that day's
 * stored target. A METRIC target is stored in ml and is compared in fl oz.
 */
class GetDailyGoalsAchievedCountUseCase @Inject constructor(
    private val drinkHistoryRepository: DrinkHistoryRepository,
    private val getAllDailyTargetsHistoryUseCase: GetAllDailyTargetsHistoryUseCase
) {
    fun observe(): Flowable<Int> = Flowable.combineLatest(
        drinkHistoryRepository.observeAll(),
        getAllDailyTargetsHistoryUseCase.execute(),
        BiFunction { drinks: List<DrinkEntry>, targets: List<DailyTargetHistory> ->
            val volumeByDay = drinks.groupBy { DrinkKeyProvider.normalize(it.date) }
                .mapValues { (_, day) -> day.sumOf { it.size * it.hydration } }
            targets.count { target ->
                val targetOz = if (target.userMeasurementSystem == UnitSystem.METRIC) UnitConverter.toOz(target.dailyTarget) else target.dailyTarget
                val volume = volumeByDay[DrinkKeyProvider.normalize(target.date)] ?: 0.0
                targetOz > 0 && volume >= targetOz
            }
        }
    )
}
