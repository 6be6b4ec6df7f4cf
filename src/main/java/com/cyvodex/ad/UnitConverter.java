/*
 * Stateless conversions between metric and imperial units for length, weight and volume, using
 * fixed factors: 30.48 cm per foot, 2.205 pounds per kilogram and 29.574 ml per fluid ounce. The
 * float and long variants compute in float and the double variants in double. INSTANCE exists, but
 * every method is static.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;

/**
 * Utility class for conversion between metric and imperial units.
 */
public final class UnitConverter {

    @NonNull
    public static final UnitConverter INSTANCE = new UnitConverter();

    private UnitConverter() {
        //Private constructor
    }

    /**
     * For example, 182.88 cm gives 6 feet. Part feet stay as a decimal, not as feet and inches.
     */
    public static float cmToFeet(final float cm) {
        return cm / 30.48f;
    }

    public static float feetToCm(final float feet) {
        return feet * 30.48f;
    }

    /**
     * Because 2.205 is a rounded factor, converting to pounds and back returns the input only up
     * to float rounding.
     */
    public static float kgToPounds(final float kg) {
        return kg * 2.205f;
    }

    public static float poundsToKg(final float pounds) {
        return pounds / 2.205f;
    }

    public static float mlToFlOz(final float ml) {
        return ml / 29.574f;
    }

    /**
     * The long is widened to float before dividing, so whole millilitre counts above 2^24 may not
     * be exact.
     */
    public static float mlToFlOzLong(final long ml) {
        return ml / 29.574f;
    }

    public static float flOzToMl(final float flOz) {
        return flOz * 29.574f;
    }

    public static float flOzToMlLong(final long flOz) {
        return flOzToMl((float) flOz);
    }

    /** Fluid ounces to millilitres, e.g. 16.91 gives about 500. */
    public static double toMetric(final double flOz) {
        return flOz * 29.574d;
    }

    /** Millilitres to fluid ounces, e.g. 500 gives about 16.91. */
    public static double toOz(final double ml) {
        return ml / 29.574d;
    }

    /**
     * Gives the same result as toMetric.
     */
    public static double toMl(final double flOz) {
        return toMetric(flOz);
    }
}
