/*
 * Room calls each class's pair of methods per column, one for writing and one for reading. A
 * calendar keeps its instant but is read back in the default time zone. An enum is read back as
 * the constant at its stored position, and Gson writes and reads the JSON. The nullable pairs pass
 * null straight through, while the weather and lifestyle pairs take no null.
 */
package com.cyvodex.ad

import androidx.room.TypeConverter
import com.cyvodex.domain.model.BadgePoints
import com.cyvodex.domain.model.DrinkTrigger
import com.cyvodex.domain.model.SingleTriggerGoal
import com.cyvodex.domain.model.TimeTriggerGoal
import com.cyvodex.domain.model.Trigger
import com.cyvodex.domain.model.UserDataTrigger
import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.domain.utils.enums.WeatherType
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.GregorianCalendar

// Column converters of WaterDatabase: dates as epoch milliseconds, enums by ordinal, badge points
// and triggers as JSON text.

class CalendarConverter {
    @TypeConverter
    fun toTimestamp(calendar: GregorianCalendar?): Long? = calendar?.timeInMillis

    /**
     * A timestamp of 0 reads back as the epoch instant in the device's current zone, because the
     * zone the calendar had when it was written is not stored.
     */
    @TypeConverter
    fun toCalendar(timestamp: Long?): GregorianCalendar? =
        timestamp?.let { GregorianCalendar().apply { timeInMillis = it } }

    /**
     * These two carry no annotation, so Room does not use them, and they give the same results as
     * the annotated pair.
     */
    fun toLong(calendar: GregorianCalendar?): Long? = toTimestamp(calendar)

    fun fromLong(timestamp: Long?): GregorianCalendar? = toCalendar(timestamp)
}

class MeasurementSystemConverter {
    @TypeConverter
    fun toInt(unitSystem: UnitSystem?): Int? = unitSystem?.ordinal

    /**
     * The stored number indexes the enum's declared order. Reordering or removing a constant
     * changes what old rows read back as, and a number past the last constant throws.
     */
    @TypeConverter
    fun fromInt(ordinal: Int?): UnitSystem? = ordinal?.let { UnitSystem.values()[it] }
}

class WeatherTypeConverter {
    @TypeConverter
    fun toInt(weatherType: WeatherType): Int = weatherType.ordinal

    @TypeConverter
    fun fromInt(ordinal: Int): WeatherType = WeatherType.values()[ordinal]
}

class LifestyleTypeConverter {
    @TypeConverter
    fun toInt(lifestyleType: LifestyleType): Int = lifestyleType.ordinal

    @TypeConverter
    fun fromInt(ordinal: Int): LifestyleType = LifestyleType.values()[ordinal]
}

class BadgePointsConverter {
    @TypeConverter
    fun fromBadgePoints(points: BadgePoints?): String? = points?.let { Gson().toJson(it) }

    @TypeConverter
    fun toBadgePoints(json: String?): BadgePoints? = json?.let { Gson().fromJson(it, BadgePoints::class.java) }
}

/**
 * A drink trigger, or a user-data trigger with its goal. A user-data trigger is told by its goal;
 * its goal is a time goal when it carries an hour range.
 */
class TriggerConverter {
    @TypeConverter
    fun fromTrigger(trigger: Trigger?): String? = trigger?.let { Gson().toJson(it) }

    @TypeConverter
    fun toTrigger(json: String?): Trigger? = json?.let {
        val tree = JsonParser.parseString(it).asJsonObject
        // Because let is inlined, this return leaves toTrigger itself, and JSON without a goal key
        // is read whole as a DrinkTrigger.
        if (!tree.has("goal")) return Gson().fromJson(it, DrinkTrigger::class.java)
        val goal: JsonObject = tree.getAsJsonObject("goal")
        UserDataTrigger(
            tree.get("type").asString,
            if (goal.has("minHour")) Gson().fromJson(goal, TimeTriggerGoal::class.java) else Gson().fromJson(goal, SingleTriggerGoal::class.java),
            tree.get("drinkType")?.takeUnless { type -> type.isJsonNull }?.asLong,
            tree.get("isStreak").asBoolean
        )
    }
}
