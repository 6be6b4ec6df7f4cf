package com.cyvodex.ad

/** A row of the day's history list: a drink, or the placeholder of an empty day. */
sealed class HomeItem {
    /** The next reminder at the top of today's history: its time, the volume to drink then, the day's target, the unit label. */
    data class HeaderItem(
        val calendar: java.util.GregorianCalendar,
        val volume: Double,
        val dailyTarget: Double,
        val unit: String,
        val isAddingDrink: Boolean,
        val isActive: Boolean
    ) : HomeItem()

    /** Closes a history that holds only the next reminder. */
    class FooterItem : HomeItem()
}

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


/** What the day's history list is built from: the day's drinks, the next reminder, whether a drink is being added. */
data class DrinkHistoryState(
    val drinks: List<DrinkRecord>,
    val notification: NotificationTimeAndVolume,
    val isAddingDrink: Boolean
)
