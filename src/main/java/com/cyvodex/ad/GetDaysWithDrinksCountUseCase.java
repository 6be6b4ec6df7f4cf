/*
 * Turns a stream of drink-history lists into a stream of counts of distinct days that have at
 * least one record. getDaysWithDrinksCount maps each list emitted by the injected history use case
 * through a counting function. That function keys each record's date with
 * DrinkKeyProvider.normalize and counts the keys it has not yet seen. Each emission from the
 * history Flowable produces its own count, so the result follows changes to the history.
 */
package com.cyvodex.ad;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Flowable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import org.jetbrains.annotations.NotNull;

@SourceDebugExtension({"SMAP\nGetDaysWithDrinksCountUseCase.kt\nKotlin\n*S Kotlin\n*F\n+ 1 GetDaysWithDrinksCountUseCase.kt\ncom/cyvodex/domain/features/rating/GetDaysWithDrinksCountUseCase\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,19:1\n1663#2,8:20\n*S KotlinDebug\n*F\n+ 1 GetDaysWithDrinksCountUseCase.kt\ncom/cyvodex/domain/features/rating/GetDaysWithDrinksCountUseCase\n*L\n14#1:20,8\n*E\n"})
public final class GetDaysWithDrinksCountUseCase {

    @NotNull
    public final GetAllDrinkHistoriesUseCase getAllDrinkHistoriesUseCase;

    @Inject
    public GetDaysWithDrinksCountUseCase(@NotNull GetAllDrinkHistoriesUseCase getAllDrinkHistoriesUseCase) {
        // A null dependency is rejected at construction, with an exception that names the
        // parameter.
        Intrinsics.checkNotNullParameter(getAllDrinkHistoriesUseCase, "getAllDrinkHistoriesUseCase");
        this.getAllDrinkHistoriesUseCase = getAllDrinkHistoriesUseCase;
    }

    // Counts the records whose day keys are distinct, keeping the first record per day.
    public static final Integer countDistinctDrinkDays$lambda$1(List list) {
        Intrinsics.checkNotNullParameter(list, "it");
        Iterable iterable = (Iterable) list;
        HashSet hashSet = new HashSet();
        ArrayList arrayList = new ArrayList();
        // An empty list skips the loop and yields 0.
        for (Object obj : iterable) {
            Object dayKey = DrinkKeyProvider.normalize(((DrinkRecord) obj).getDate());
            // HashSet.add returns false for a key already seen, so later records on the same day
            // are skipped. For example, two Monday records and one Tuesday record give two keys
            // and a count of 2.
            if (hashSet.add(dayKey)) {
                arrayList.add(obj);
            }
        }
        return Integer.valueOf(arrayList.size());
    }

    // Adapter that lets RxJava's map invoke the Kotlin function. The cast assumes that the
    // function returns an Integer.
    public static final Integer getDaysWithDrinksCount$lambda$0(Function1 function, Object p0) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (Integer) function.invoke(p0);
    }

    @NotNull
    public final Flowable<Integer> getDaysWithDrinksCount() {
        // Each list emitted here is counted on its own, and no state carries over between
        // emissions.
        Flowable histories = this.getAllDrinkHistoriesUseCase.execute();
        final Function1 countDays = (Function1<List, Integer>) list -> GetDaysWithDrinksCountUseCase.countDistinctDrinkDays$lambda$1(list);
        Flowable<Integer> result = histories.map(obj -> GetDaysWithDrinksCountUseCase.getDaysWithDrinksCount$lambda$0(countDays, obj));
        // Asserts that map returned a non-null Flowable before it is handed back.
        Intrinsics.checkNotNullExpressionValue(result, "map(...)");
        return result;
    }
}
