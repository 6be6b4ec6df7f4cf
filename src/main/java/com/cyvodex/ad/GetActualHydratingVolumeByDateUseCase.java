/*
 * Streams the day's total hydrating volume for a given date. observe clears the time of day, asks
 * the drink-history use case for that day's records, and pairs each list with the user's latest
 * measurement system. Every pair goes through toHydrationVolume, which sums the records and
 * derives a display value. A new result is emitted whenever either the records or the unit setting
 * change.
 */
package com.cyvodex.ad;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.inject.Inject;

import androidx.annotation.NonNull;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nGetActualHydratingVolumeByDateUseCase.kt\nKotlin\n*S Kotlin\n*F\n+ 1 GetActualHydratingVolumeByDateUseCase.kt\ncom/cyvodex/domain/features/drinks/GetActualHydratingVolumeByDateUseCase\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,51:1\n2992#2,5:52\n*S KotlinDebug\n*F\n+ 1 GetActualHydratingVolumeByDateUseCase.kt\ncom/cyvodex/domain/features/drinks/GetActualHydratingVolumeByDateUseCase\n*L\n35#1:52,5\n*E\n")
public final class GetActualHydratingVolumeByDateUseCase {

    @NonNull
    public final GetDrinkHistoryByDateUseCase drinkHistoryUseCase;

    @NonNull
    public final PreferenceStore userDataRepository;

    /* Sums amount times hydration factor; the formatted value is converted for metric users. */
    public static final HydrationVolume toHydrationVolume(Pair<List<DrinkRecord>, UnitSystem> it) {
        // An empty record list gives 0.0 for both values. Example: a record with volume 250 and
        // units 1.0 and one with volume 330 and units 0.5 sum to 250 + 165 = 415.0.
        Intrinsics.checkNotNullParameter(it, "it");
        double volume = 0.0;
        for (DrinkRecord record : it.getFirst()) {
            volume += record.getVolume() * record.getUnits();
        }
        // Only the display value is converted and rounded. The first HydrationVolume argument
        // always stays the raw unconverted sum.
        double displayVolume = it.getSecond() == UnitSystem.METRIC
                ? Math.round(UnitConverter.toMetric(volume))
                : volume;
        return new HydrationVolume(volume, displayVolume);
    }

    @Inject
    public GetActualHydratingVolumeByDateUseCase(@NonNull GetDrinkHistoryByDateUseCase getDrinkHistoryByDateUseCase, @NonNull PreferenceStore userDataRepository) {
        Intrinsics.checkNotNullParameter(getDrinkHistoryByDateUseCase, "getDrinkHistoryByDateUseCase");
        Intrinsics.checkNotNullParameter(userDataRepository, "userDataRepository");
        this.drinkHistoryUseCase = getDrinkHistoryByDateUseCase;
        this.userDataRepository = userDataRepository;
    }

    @NonNull
    public final Flowable<HydrationVolume> observe(@NonNull GregorianCalendar date) {
        Intrinsics.checkNotNullParameter(date, "date");
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so this sets the
        // caller's own calendar to midnight before it is passed on, and the caller sees that
        // change.
        date.set(11, 0);
        date.set(12, 0);
        date.set(13, 0);
        date.set(14, 0);
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(date.getTimeInMillis());
        calendar.set(11, 23);
        calendar.set(12, 59);
        calendar.set(13, 59);
        calendar.set(14, 999);
        Function1<Pair<List<DrinkRecord>, UnitSystem>, HydrationVolume> mapper = holder -> toHydrationVolume(holder);
        // combineLatest waits until both sources have emitted once, then recombines on each new
        // item from either; LATEST keeps only the newest unit setting when downstream is slow.
        Flowable<HydrationVolume> flowableMap = Flowable.combineLatest(this.drinkHistoryUseCase.execute(date, GetDrinkHistoryByDateUseCase.Period.DAY), this.userDataRepository.observeMeasurementSystem().toFlowable(BackpressureStrategy.LATEST), Pair::new).map(value -> invoke$lambda$0(mapper, value));
        Intrinsics.checkNotNullExpressionValue(flowableMap, "map(...)");
        return flowableMap;
    }

    /**
     * Adapter used by map: invokes the Kotlin function on the pair and casts its result.
     */
    public static final HydrationVolume invoke$lambda$0(Function1 function1, Object p0) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (HydrationVolume) function1.invoke(p0);
    }
}
