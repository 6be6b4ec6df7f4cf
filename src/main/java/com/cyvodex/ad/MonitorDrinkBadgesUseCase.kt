/*
 * Recomputes the progress of drink-triggered badges whenever stored badge progress, the user's
 * unit system or the day's drinks change. observeBadgeProgress combines those three streams and,
 * on each emission, reads the latest list of badges to show. For each badge it counts matching
 * drinks, sums their size in the badge's unit, picks count or amount, applies the streak rule in
 * computeProgressValue, and copies the result into the badge's progress.
 */
package com.cyvodex.ad

import com.cyvodex.domain.model.BadgeProgress
import com.cyvodex.domain.model.BadgeWithProgress
import com.cyvodex.domain.model.DrinkTrigger
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import kotlin.math.roundToInt
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class MonitorDrinkBadgesUseCase @Inject constructor(private val getDrinkTriggeredBadgesToShowUseCase: DrinkTriggeredBadgesUseCase,
                                                   private val getUserMeasurementSystemUseCase: UserMeasurementSystemUseCase,
                                                   private val drinkHistoryRepository: DrinkHistoryRepository,
                                                   private val badgeRepository: BadgeRepository
                                                   ) {


    /**
     * Ignores its first argument, because the badge progress stream only triggers a new emission,
     * so the result is just the unit system paired with the drink list.
     */
    class BadgeProgressPairer<T1 : Any, T2 : Any, T3 : Any, R : Any>: Function3<T1, T2, T3, R>{
        override fun apply(t1: T1, t2: T2, t3: T3): R {
            return Pair(t2 as UnitSystem, t3 as List<DrinkEntry>) as R
        }
    }

    fun observeBadgeProgress(): Flowable<List<BadgeProgress>>{
        // Progress updates are debounced by 100 ms, so a burst of writes gives one recomputation;
        // combineLatest emits nothing until all three sources have emitted at least once.
        val badgeChallengeProgressHolderPublisher = Flowable.combineLatest(badgeRepository.observeBadgeProgresses().debounce(100, TimeUnit.MILLISECONDS),
            getUserMeasurementSystemUseCase.execute(),
            drinkHistoryRepository.observeDailyDrinks(),
            BadgeProgressPairer<List<BadgeProgress>, UnitSystem, List<DrinkEntry>, Pair<UnitSystem, List<DrinkEntry>>>() as Function3<List<BadgeProgress>, UnitSystem, List<DrinkEntry>, Pair<UnitSystem, List<DrinkEntry>>>)

        val badgeEntryPublisher = getDrinkTriggeredBadgesToShowUseCase.execute()
        // withLatestFrom emits only when the combined stream does, and drops those emissions until
        // the badges stream has produced a value.
        return badgeChallengeProgressHolderPublisher.withLatestFrom(badgeEntryPublisher, BiFunction { pair, badgesWithProgressList ->
            val wl = pair.first
            val dailyDrinkList = pair.second
            val now = DrinkKeyProvider.normalize(GregorianCalendar())
            return@BiFunction badgesWithProgressList.mapNotNull { ch ->
                val drinkTrigger = ch.badge.trigger as DrinkTrigger
                val entries = countMatchingDrinks(dailyDrinkList, drinkTrigger)
                val amount = sumTriggerAmount(dailyDrinkList, drinkTrigger, wl, ch)
                val entry = computeProgressValue(now, entries, amount, ch)
                // mapNotNull drops badges whose badgeProgress is null, and the computed value is
                // truncated to Int for currentPoints.
                ch.badgeProgress?.copy(currentPoints = entry.toInt(), wasShown = isBadgeCompleted(entry.toInt(), ch, wl))
            }
        })
    }

    /**
     * A drinkType of 0 counts every drink. In metric the converted total is rounded before
     * dividing. In imperial the sum is kept as is for OZ badges and divided by 128 otherwise, and
     * a badge with zero imperial points yields 0.
     */
    private fun sumTriggerAmount(dailyDrinkList: List<DrinkEntry>, drinkTrigger: DrinkTrigger, wl: UnitSystem, ch: BadgeWithProgress): Double {
        return if(drinkTrigger.drinkType == 0){
            dailyDrinkList.sumOf { it.size }
        }else{
            dailyDrinkList
                .filter { it.typeId == drinkTrigger.drinkType.toLong() }
                .sumOf { it.size }
        }.let {
            if(wl == UnitSystem.METRIC){
                UnitConverter.toMetric(it).roundToInt() / 1000.0
            }else if(ch.badge.pointsToAcquire.imperialPoints != 0){
                if(ch.badge.pointsToAcquire.imperialUnit == "OZ"){
                    it
                }else{
                    it / 128.0
                }
            }else{
                0.0
            }
        }
    }

    private fun countMatchingDrinks(dailyDrinkList: List<DrinkEntry>, drinkTrigger: DrinkTrigger): Double{
        return if(drinkTrigger.drinkType == 0){
            dailyDrinkList.size
        } else{
            dailyDrinkList
                .count{ it.typeId == drinkTrigger.drinkType.toLong()}
        }.toDouble()


    }

    fun computeProgressValue(
        now: GregorianCalendar,
        entries: Double,
        amount: Double,
        ch: BadgeWithProgress
    ): Double {
        var entry1 = entries
        val drinkTrigger = (ch.badge.trigger as DrinkTrigger)
        if (drinkTrigger.isAmount) {
            entry1 = amount
        }
        // For a streak, a last check more than a day old resets progress to 0, and one less than a
        // day old keeps the stored currentPoints, so that day's drinks don't raise it; with no
        // last check the count or amount stands.
        if (drinkTrigger.isStreak) {
            val diff = ch.badgeProgress?.lastCheck?.let {
                now.timeInMillis - it.timeInMillis
            }
            // 86_400_000L is one day in milliseconds
            diff?.let {
                if (diff > 86_400_000L) {
                    entry1 = 0.0
                }
                if (diff < 86_400_000L) {
                    entry1 = ch.badgeProgress?.currentPoints?.toDouble() ?: 0.0
                }
            }
        }
        return entry1
    }

    /**
     * True only when the points reach the requirement and the stored progress has already been
     * shown; the result is written to wasShown.
     */
    private fun isBadgeCompleted(entry: Int, ch: BadgeWithProgress, wl: UnitSystem): Boolean {
        val maybe = entry >= ch.requiredPoints(wl)
        if(maybe){
            if(ch.badgeProgress!!.hasBeenShown()) return true
        }
        return false
    }

    /**
     * A non-zero simplePoints wins. Otherwise metric users get metricPoints, and imperial users
     * get imperialPoints only for OZ or GAL units and metricPoints for any other unit.
     */
    internal fun BadgeWithProgress.requiredPoints(wl: UnitSystem): Int{
        val points = badge.pointsToAcquire
        return when {
            points.simplePoints != 0 ->{
                points.simplePoints
            }
            wl == UnitSystem.METRIC ->{
                points.metricPoints
            }
            points.imperialUnit == "OZ" || points.imperialUnit == "GAL" ->{
                    points.imperialPoints
            }
            else ->{
                points.metricPoints
            }
        }
    }
}
