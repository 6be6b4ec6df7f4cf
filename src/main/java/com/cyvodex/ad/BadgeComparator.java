/*
 * Orders BadgeWithProgress items by their badge's id using Kotlin's compareValues, which returns 0
 * for identical values, ranks a null id below any non-null id and otherwise uses the ids' natural
 * compareTo.
 */
package com.cyvodex.ad;

import com.cyvodex.domain.model.BadgeWithProgress;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nComparisons.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Comparisons.kt\nkotlin/comparisons/ComparisonsKt__ComparisonsKt$compareBy$2\n+ 2 BadgesViewModel.kt\ncom/cyvodex/waterdrinking/ui/components/gamification/badges/BadgesViewModel\n*L\n1#1,102:1\n36#2:103\n*E\n")
public final class BadgeComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // Elements that are not BadgeWithProgress fail the cast here with a ClassCastException.
        return ComparisonsKt.compareValues(((BadgeWithProgress) first).getBadge().getBadgeId(), ((BadgeWithProgress) second).getBadge().getBadgeId());
    }
}
