/*
 * Turns the latest six preference values from observeDailyTarget's combineLatest into one
 * DailyTargetRepositoryImpl.UserPreferencesData. Arguments arrive in source order: weather,
 * lifestyle, pregnant, breastfeeding, custom volume and manual target. Each one is cast, unboxed
 * and null-checked before the snapshot is built, so a null throws NullPointerException and ends
 * the stream with an error.
 */
package com.cyvodex.ad;

import io.reactivex.functions.Function6;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import com.cyvodex.domain.utils.enums.LifestyleType;
import com.cyvodex.domain.utils.enums.WeatherType;

@SourceDebugExtension({"SMAP\nFlowables.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Flowables.kt\nio/reactivex/rxkotlin/Flowables$combineLatest$7\n+ 2 DailyTargetRepositoryImpl.kt\ncom/cyvodex/data/database/repository/DailyTargetRepositoryImpl\n*L\n1#1,188:1\n41#2,17:189\n39#2:206\n61#2:207\n*E\n"})
public final class PreferencesCombiner<T1, T2, T3, T4, T5, T6, R> implements Function6<T1, T2, T3, T4, T5, T6, R> {
    // Set once from the flag passed to observeDailyTarget. When it is false, the stored weather
    // and lifestyle are discarded on every emission.
    public final boolean useSelections;

    public PreferencesCombiner(boolean z) {
        this.useSelections = z;
    }

    // Without selections the weather and lifestyle fall back to NORMAL.
    @Override
    public final R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6) {
        // These casts throw ClassCastException if the sources are combined in a different order.
        Float f = (Float) t6;
        Float f2 = (Float) t5;
        Boolean bool = (Boolean) t4;
        Boolean bool2 = (Boolean) t3;
        LifestyleType lifestyleType = (LifestyleType) t2;
        WeatherType weatherType = (WeatherType) t1;
        DailyTargetRepositoryImpl.UserPreferencesData userPreferencesData;
        if (this.useSelections) {
            Intrinsics.checkNotNull(weatherType);
            Intrinsics.checkNotNull(lifestyleType);
            Intrinsics.checkNotNull(bool2);
            boolean booleanValue = bool2.booleanValue();
            Intrinsics.checkNotNull(bool);
            boolean booleanValue2 = bool.booleanValue();
            Intrinsics.checkNotNull(f2);
            float floatValue = f2.floatValue();
            Intrinsics.checkNotNull(f);
            float floatValue2 = f.floatValue();
            userPreferencesData = new DailyTargetRepositoryImpl.UserPreferencesData(weatherType, lifestyleType, booleanValue, booleanValue2, floatValue, floatValue2);
        } else {
            // In this branch t1 and t2 are neither checked nor read, so a null weather or
            // lifestyle does not fail the emission. A null in any of the other four still throws.
            WeatherType normalWeather = WeatherType.NORMAL;
            LifestyleType normalLifestyle = LifestyleType.NORMAL;
            Intrinsics.checkNotNull(bool2);
            boolean booleanValue = bool2.booleanValue();
            Intrinsics.checkNotNull(bool);
            boolean booleanValue2 = bool.booleanValue();
            Intrinsics.checkNotNull(f2);
            float floatValue = f2.floatValue();
            Intrinsics.checkNotNull(f);
            float floatValue2 = f.floatValue();
            userPreferencesData = new DailyTargetRepositoryImpl.UserPreferencesData(normalWeather, normalLifestyle, booleanValue, booleanValue2, floatValue, floatValue2);
        }
        return (R) userPreferencesData;
    }
}
