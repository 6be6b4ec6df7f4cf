/*
 * Builds a DailyTargetRepositoryImpl.UserBioData from the latest gender, weight and height values
 * in observeDailyTarget's combineLatest. Each value is null-checked, and a null throws
 * NullPointerException.
 */
package com.cyvodex.ad;

import io.reactivex.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension({"SMAP\nFlowables.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Flowables.kt\nio/reactivex/rxkotlin/Flowables$combineLatest$3\n+ 2 DailyTargetRepositoryImpl.kt\ncom/cyvodex/data/database/repository/DailyTargetRepositoryImpl\n*L\n1#1,188:1\n71#2:189\n*E\n"})
public final class BioDataCombiner<T1, T2, T3, R> implements Function3<T1, T2, T3, R> {
    @Override
    public final R apply(T1 t1, T2 t2, T3 t3) {
        Float f = (Float) t3;
        Float f2 = (Float) t2;
        Integer num = (Integer) t1;
        Intrinsics.checkNotNull(num);
        int intValue = num.intValue();
        Intrinsics.checkNotNull(f);
        float floatValue = f.floatValue();
        Intrinsics.checkNotNull(f2);
        // t3 (height) goes before t2 (weight) to match the constructor's gender, height, weight
        // order.
        return (R) new DailyTargetRepositoryImpl.UserBioData(intValue, floatValue, f2.floatValue());
    }
}
