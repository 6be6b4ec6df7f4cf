/*
 * Holds one drink entry as an immutable set of public final fields, each also exposed through a
 * matching getter. The main constructor rejects nulls for the unit name, color, date and type
 * name, while the user id may be null. A second constructor, taking a defaults mask and a Kotlin
 * DefaultConstructorMarker, can swap in a record id of 0 and then delegates to the main
 * constructor.
 */
package com.cyvodex.ad;

import androidx.annotation.Nullable;

import java.util.GregorianCalendar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class DrinkRecord {
    @NotNull
    public final String color;
    @NotNull
    public final GregorianCalendar date;
    public final double units;
    public final int quantity;
    public final long recordId;
    public final double volume;
    public final double alcoholPercent;
    @Nullable
    public final Long userId;
    @NotNull
    public final String typeName;
    @NotNull
    public final String unitName;

    /**
     * Kotlin's Intrinsics.checkNotNullParameter throws on a null argument and names the parameter
     * in the message, so a bad call fails before any field is assigned.
     */
    public DrinkRecord(long recordId, double volume, double alcoholPercent, @NotNull String unitOfDrinks, double units, int quantity, @NotNull String color, @NotNull GregorianCalendar date, @NotNull String typeName, @Nullable Long userId) {
        Intrinsics.checkNotNullParameter(unitOfDrinks, "unitOfDrinks");
        Intrinsics.checkNotNullParameter(color, "color");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(typeName, "typeName");
        this.recordId = recordId;
        this.volume = volume;
        this.alcoholPercent = alcoholPercent;
        // The unitOfDrinks argument is stored as unitName and read back through getUnitName.
        this.unitName = unitOfDrinks;
        this.units = units;
        this.quantity = quantity;
        this.color = color;
        // The calendar reference is kept as passed, so later changes the caller makes to that
        // GregorianCalendar show through getDate.
        this.date = date;
        this.typeName = typeName;
        this.userId = userId;
    }

    // Bit 0 of defaultsMask replaces the record id with its default of 0.
    public DrinkRecord(long recordId, double volume, double alcoholPercent, String unitOfDrinks, double units, int quantity, String color, GregorianCalendar date, String typeName, Long userId, int defaultsMask, DefaultConstructorMarker marker) {
        // With defaultsMask 1 and recordId 42 the record gets id 0, while mask 0 keeps 42; only
        // bit 0 is tested and the marker argument is not read.
        this((defaultsMask & 1) != 0 ? 0 : recordId, volume, alcoholPercent, unitOfDrinks, units, quantity, color, date, typeName, userId);
    }

    public final long getRecordId() {
        return this.recordId;
    }

    public final double getVolume() {
        return this.volume;
    }

    public final double getAlcoholPercent() {
        return this.alcoholPercent;
    }

    @Nullable
    public final Long getUserId() {
        return this.userId;
    }

    @NotNull
    public final String getTypeName() {
        return this.typeName;
    }

    @NotNull
    public final String getUnitName() {
        return this.unitName;
    }

    @NotNull
    public final String getColor() {
        return this.color;
    }

    @NotNull
    public final GregorianCalendar getDate() {
        return this.date;
    }

    public final double getUnits() {
        return this.units;
    }

    public final int getQuantity() {
        return this.quantity;
    }
}
