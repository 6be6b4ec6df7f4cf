package com.cyvodex.ad;

/**
 * Utility class for conversion between metric and imperial units.
 */
public final class UnitConverter {

    @NonNull
    public static final UnitConverter INSTANCE = new UnitConverter();

    private UnitConverter() {
        //Private constructor
    }

    public final float cmToFeet(final float cm) {
        // 30.48 cm per foot, e.g. 182.88 cm gives 6.0 feet.
        return cm / 30.48f;
    }

    public final float feetToCm(final float feet) {
        return feet * 30.48f;
    }

    public final float kgToPounds(final float kg) {
        // 2.205 pounds per kilogram, e.g. 70 kg gives 154.35 pounds.
        return kg * 2.205f;
    }

    public final float poundsToKg(final float pounds) {
        return pounds / 2.205f;
    }

    public final float mlToFlOz(final float ml) {
        // 29.574 ml per fluid ounce, e.g. 500 ml gives about 16.91.
        return ml / 29.574f;
    }

    public final float mlToFlOzLong(final long ml) {
        return ml / 29.574f;
    }

    public final float flOzToMl(final float flOz) {
        return flOz * 29.574f;
    }

    public final float flOzToMlLong(final long flOz) {
        return flOzToMl((float) flOz);
    }
}
