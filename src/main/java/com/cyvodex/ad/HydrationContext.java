/*
 * Immutable record of the inputs for one hydration calculation: a timestamp, temperature,
 * humidity, the user's unit system, a date, and weather and lifestyle kinds. It follows the Kotlin
 * data-class pattern, with positional componentN accessors for destructuring and with copy and its
 * bitmask helper copy$default for changing some fields. equals, hashCode and toString cover all
 * seven fields. The four object fields are checked for null on every construction path.
 */
package com.cyvodex.ad;

import com.cyvodex.domain.utils.enums.LifestyleType;
import com.cyvodex.domain.utils.enums.WeatherType;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.GregorianCalendar;

public final class HydrationContext {

    /**
     * Defaults to 0 when built through the masked constructor with bit 1 set.
     */
    public final long timestampMs;

    public final double temperature;

    public final double humidity;

    @NonNull
    public final UnitSystem userMeasurementSystem;

    /**
     * Holds the caller's GregorianCalendar object itself, so mutating that calendar later changes
     * this context's equality and hash.
     */
    @NonNull
    public final GregorianCalendar date;

    @NonNull
    public final WeatherType weatherType;

    @NonNull
    public final LifestyleType lifestyleType;

    /**
     * Each set mask bit keeps the current field instead of the argument; bits 1, 2, 4, 8, 16, 32
     * and 64 map to the seven fields in order. Example: mask 6 keeps temperature and humidity and
     * takes the other five from the arguments, while mask 0 uses every argument.
     */
    public static HydrationContext copy$default(HydrationContext hydrationContext, long timestampMs, double temperature, double humidity, UnitSystem unitSystem, GregorianCalendar calendar, WeatherType weatherType, LifestyleType lifestyleType, int mask, Object marker) {
        if ((mask & 1) != 0) {
            timestampMs = hydrationContext.timestampMs;
        }
        long newTimestampMs = timestampMs;
        if ((mask & 2) != 0) {
            temperature = hydrationContext.temperature;
        }
        double newTemperature = temperature;
        if ((mask & 4) != 0) {
            humidity = hydrationContext.humidity;
        }
        double newHumidity = humidity;
        if ((mask & 8) != 0) {
            unitSystem = hydrationContext.userMeasurementSystem;
        }
        UnitSystem newUnitSystem = unitSystem;
        if ((mask & 16) != 0) {
            calendar = hydrationContext.date;
        }
        GregorianCalendar newCalendar = calendar;
        if ((mask & 32) != 0) {
            weatherType = hydrationContext.weatherType;
        }
        WeatherType newWeatherType = weatherType;
        if ((mask & 64) != 0) {
            lifestyleType = hydrationContext.lifestyleType;
        }
        // Goes through copy, so the non-null checks run again on the merged values.
        return hydrationContext.copy(newTimestampMs, newTemperature, newHumidity, newUnitSystem, newCalendar, newWeatherType, lifestyleType);
    }

    /**
     * The componentN methods return the fields in constructor order, one through seven.
     */
    public final long component1() {
        return this.timestampMs;
    }

    public final double component2() {
        return this.temperature;
    }

    public final double component3() {
        return this.humidity;
    }

    @NonNull
    public final UnitSystem component4() {
        return this.userMeasurementSystem;
    }

    @NonNull
    public final GregorianCalendar component5() {
        return this.date;
    }

    @NonNull
    public final WeatherType component6() {
        return this.weatherType;
    }

    @NonNull
    public final LifestyleType component7() {
        return this.lifestyleType;
    }

    @NonNull
    public final HydrationContext copy(long timestampMs, double temperature, double humidity, @NonNull UnitSystem userMeasurementSystem, @NonNull GregorianCalendar date, @NonNull WeatherType weatherType, @NonNull LifestyleType lifestyleType) {
        Intrinsics.checkNotNullParameter(userMeasurementSystem, "userMeasurementSystem");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(weatherType, "weatherType");
        Intrinsics.checkNotNullParameter(lifestyleType, "lifestyleType");
        return new HydrationContext(timestampMs, temperature, humidity, userMeasurementSystem, date, weatherType, lifestyleType);
    }

    /**
     * Identity short-circuits first; any object that is not a HydrationContext, including null, is
     * unequal.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HydrationContext)) {
            return false;
        }
        HydrationContext hydrationContext = (HydrationContext) other;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0; date uses
        // GregorianCalendar equality, and enums compare by identity.
        return this.timestampMs == hydrationContext.timestampMs && Double.compare(this.temperature, hydrationContext.temperature) == 0 && Double.compare(this.humidity, hydrationContext.humidity) == 0 && this.userMeasurementSystem == hydrationContext.userMeasurementSystem && Intrinsics.areEqual(this.date, hydrationContext.date) && this.weatherType == hydrationContext.weatherType && this.lifestyleType == hydrationContext.lifestyleType;
    }

    @Override
    public int hashCode() {
        // A standard 31-multiplier fold over all seven fields in the same order as equals, so
        // equal contexts get equal hashes.
        return (((((((((((Long.hashCode(this.timestampMs) * 31) + Double.hashCode(this.temperature)) * 31) + Double.hashCode(this.humidity)) * 31) + this.userMeasurementSystem.hashCode()) * 31) + this.date.hashCode()) * 31) + this.weatherType.hashCode()) * 31) + this.lifestyleType.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        // Lists all fields in declaration order as name=value pairs; date prints through the
        // calendar's own toString.
        return "HydrationContext(timestampMs=" + this.timestampMs + ", temperature=" + this.temperature + ", humidity=" + this.humidity + ", userMeasurementSystem=" + this.userMeasurementSystem + ", date=" + this.date + ", weatherType=" + this.weatherType + ", lifestyleType=" + this.lifestyleType + ")";
    }

    /**
     * Stores every argument as given after rejecting null for the unit system, date, weather and
     * lifestyle.
     */
    public HydrationContext(long timestampMs, double temperature, double humidity, @NonNull UnitSystem userMeasurementSystem, @NonNull GregorianCalendar date, @NonNull WeatherType weatherType, @NonNull LifestyleType lifestyleType) {
        Intrinsics.checkNotNullParameter(userMeasurementSystem, "userMeasurementSystem");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(weatherType, "weatherType");
        Intrinsics.checkNotNullParameter(lifestyleType, "lifestyleType");
        this.timestampMs = timestampMs;
        this.temperature = temperature;
        this.humidity = humidity;
        this.userMeasurementSystem = userMeasurementSystem;
        this.date = date;
        this.weatherType = weatherType;
        this.lifestyleType = lifestyleType;
    }

    /**
     * Only mask bit 1 matters here: it replaces timestampMs with 0L, while every other argument
     * passes through unchanged and is still null-checked. Example: mask 1 with timestampMs 500
     * yields a context with timestamp 0.
     */
    public HydrationContext(long timestampMs, double temperature, double humidity, UnitSystem unitSystem, GregorianCalendar calendar, WeatherType weatherType, LifestyleType lifestyleType, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0L : timestampMs, temperature, humidity, unitSystem, calendar, weatherType, lifestyleType);
    }

    public final double getTemperature() {
        return this.temperature;
    }

    public final double getHumidity() {
        return this.humidity;
    }

    @NonNull
    public final GregorianCalendar getDate() {
        return this.date;
    }

    @NonNull
    public final LifestyleType getLifestyleType() {
        return this.lifestyleType;
    }

    public final long getTimestampMs() {
        return this.timestampMs;
    }

    @NonNull
    public final UnitSystem getUserMeasurementSystem() {
        return this.userMeasurementSystem;
    }

    @NonNull
    public final WeatherType getWeatherType() {
        return this.weatherType;
    }
}
