package com.cyvodex.ad

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import java.util.Calendar
import java.util.GregorianCalendar
import javax.inject.Inject

// The drink history as records in the user's unit.

/** The hydrating volume of a day: [value] in fl oz as stored, [displayValue] in the user's unit (whole ml for METRIC). */
data class HydrationVolume(val value: Double, val displayValue: Double)

object DrinkRecordMapper {
    /** The record keeps the stored size (fl oz) and the size in the user's unit: ml for METRIC, fl oz otherwise. */
    @JvmStatic
    fun toRecord(drinkEntry: DrinkEntry, unitSystem: UnitSystem): DrinkRecord = with(drinkEntry) {
        val metric = unitSystem == UnitSystem.METRIC
        DrinkRecord(
            localId, size, if (metric) UnitConverter.toMetric(size) else size, if (metric) "ML" else "OZ",
            hydration, icon, color, date, typeName, typeId
        )
    }
}

internal fun PreferenceStore.observeUnitSystem(): Flowable<UnitSystem> =
    observeMeasurementSystem().toFlowable(BackpressureStrategy.LATEST)

internal fun Flowable<List<DrinkEntry>>.toRecords(preferenceStore: PreferenceStore): Flowable<List<DrinkRecord>> =
    Flowable.combineLatest(this, preferenceStore.observeUnitSystem(), BiFunction { entries: List<DrinkEntry>, unitSystem: UnitSystem ->
        entries.map { DrinkRecordMapper.toRecord(it, unitSystem) }
    })

/** The drinks of the day, week, month or year that starts on the given date's day. */
class GetDrinkHistoryByDateUseCase @Inject constructor(
    private val drinkHistoryRepository: DrinkHistoryRepository,
    private val preferenceStore: PreferenceStore
) {
    enum class Period(val calendarField: Int) { DAY(Calendar.DAY_OF_YEAR), WEEK(Calendar.WEEK_OF_YEAR), MONTH(Calendar.MONTH), YEAR(Calendar.YEAR) }

    fun execute(date: GregorianCalendar, period: Period): Flowable<List<DrinkRecord>> {
        val from = startOfDay(date)
        val to = (from.clone() as GregorianCalendar).apply {
            add(period.calendarField, 1)
            add(Calendar.MILLISECOND, -1)
        }
        return drinkHistoryRepository.observeBetween(from, to).toRecords(preferenceStore)
    }
}

class GetAllDrinkHistoriesUseCase @Inject constructor(
    private val drinkHistoryRepository: DrinkHistoryRepository,
    private val preferenceStore: PreferenceStore
) {
    fun execute(): Flowable<List<DrinkRecord>> = drinkHistoryRepository.observeAll().toRecords(preferenceStore)
}

class DrinkHistoryByLocalIdUseCase @Inject constructor(
    private val drinkHistoryRepository: DrinkHistoryRepository,
    private val preferenceStore: PreferenceStore
) {
    fun execute(drinkHistoryId: Long): Flowable<DrinkRecord> =
        drinkHistoryRepository.observeById(drinkHistoryId).map { listOf(it) }.toRecords(preferenceStore).map { it.first() }
}
