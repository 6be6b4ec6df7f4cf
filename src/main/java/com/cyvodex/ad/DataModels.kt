package com.cyvodex.ad

import com.cyvodex.domain.model.Drink
import com.cyvodex.domain.model.DrinkType
import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.domain.utils.enums.WeatherType
import java.util.GregorianCalendar

// What the DAOs read back from the database.

/** One drink of the history: its size, hydration factor, icon, colour, time and type. */
data class DrinkEntry(
    val localId: Long = 0,
    val size: Double,
    val hydration: Double,
    val icon: Int,
    val color: String,
    val date: GregorianCalendar,
    val typeName: String,
    val typeId: Long?
)

/** The sum of the history's sizes over a period; null when the period holds no drink. */
data class TotalAmount(val amount: Double?)

/** A cup with the drink types its type id matches. */
data class DrinkWithTypes(val drink: Drink, val drinkTypes: List<DrinkType>)

/** The daily target stored for one day, with the unit, weather and lifestyle it was computed for. */
data class DailyTargetHistory(
    val localId: Long = 0,
    val dailyTarget: Double,
    val userMeasurementSystem: UnitSystem,
    val date: GregorianCalendar,
    val weatherType: WeatherType,
    val lifestyleType: LifestyleType
) {
    /** The target in fl oz, the unit the drinks are stored in: a METRIC row holds its target in ml. */
    val dailyTargetOz: Double
        get() = if (userMeasurementSystem == UnitSystem.METRIC) UnitConverter.toOz(dailyTarget) else dailyTarget
}

/** A reminder at a fixed time of day on the checked weekdays. */
data class ManualNotification(
    val id: Long = 0,
    val timeInMillis: Long,
    val isEnabled: Boolean,
    val monday: Boolean,
    val tuesday: Boolean,
    val wednesday: Boolean,
    val thursday: Boolean,
    val friday: Boolean,
    val saturday: Boolean,
    val sunday: Boolean
) : RecyclerItem
