/*
 * Orders DrinkRecord objects by getDate through ComparisonsKt.l; hasConsistentIntake hands it to
 * CollectionsKt.x5.
 */
package com.cyvodex.ad;

import java.util.Comparator;

@SourceDebugExtension("SMAP\nComparisons.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Comparisons.kt\nkotlin/comparisons/ComparisonsKt__ComparisonsKt$compareBy$2\n+ 2 GetOctopusFeedbackStateUseCase.kt\ncom/cyvodex/domain/features/target/GetOctopusFeedbackStateUseCase\n*L\n1#1,102:1\n73#2:103\n*E\n")
public final class TimestampComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Both arguments are cast to DrinkRecord, so any other type throws ClassCastException.
        return ComparisonsKt.l(((DrinkRecord) obj).getDate(), ((DrinkRecord) obj2).getDate());
    }
}
