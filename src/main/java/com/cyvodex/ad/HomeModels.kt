package com.cyvodex.ad

/** A row of the day's history list: a drink, or the placeholder of an empty day. */
sealed class HomeItem

/** A drink the user recorded on the selected day. */
data class DrinkItem(val drinkRecord: DrinkRecord) : HomeItem()

/** Shown when the selected day has no drinks. */
class EmptyItem : HomeItem()

/** A day of the week strip in the day's history. */
data class DayItem(
    val dayOfWeek: String,
    val dayOfMonth: Int,
    val month: String,
    val millis: Long,
    val isTracked: Boolean
)

/** The selected day's target (as the history kept it), the amount drunk and the user's unit. */
data class SelectedDayState(
    val dailyTarget: DailyTargetHistory,
    val hydratingVolume: HydrationVolume,
    val unit: String
)

/** Today's progress: target and modificators in fl oz and in the user's unit, the amount drunk, and the unit. */
data class DailyStats(
    val target: Double,
    val displayTarget: Double,
    val modification: Double,
    val displayModification: Double,
    val volume: Double,
    val displayVolume: Double,
    val unit: String
)
