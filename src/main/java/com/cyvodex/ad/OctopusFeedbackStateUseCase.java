/*
 * Turns today's drink records, the daily target and the per-day shown flags into a stream of
 * OctopusFeedbackState values. observeFeedbackState hands the day's history, fetched for the
 * current date with Period.DAY, and the target flow to Flowable.n0 with a BiFunction that picks a
 * state and pairs it with the record list; that flow is joined through n8 with the daily-state
 * flow, and applyDailyState adjusts states already shown. hasConsistentIntake and hasRecentDrink
 * hold the volume and time rules, and both read the clock when they run.
 */
package com.cyvodex.ad;

import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/* compiled from: GetOctopusFeedbackStateUseCase.kt */
@SourceDebugExtension("SMAP\nGetOctopusFeedbackStateUseCase.kt\nKotlin\n*S Kotlin\n*F\n+ 1 GetOctopusFeedbackStateUseCase.kt\ncom/cyvodex/domain/features/target/GetOctopusFeedbackStateUseCase\n+ 2 Flowables.kt\nio/reactivex/rxkotlin/Flowables\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,99:1\n11#2,2:100\n1053#3:102\n2992#3,5:103\n1971#3,14:108\n*S KotlinDebug\n*F\n+ 1 GetOctopusFeedbackStateUseCase.kt\ncom/cyvodex/domain/features/target/GetOctopusFeedbackStateUseCase\n*L\n21#1:100,2\n73#1:102\n74#1:103,5\n85#1:108,14\n*E\n")
public final class OctopusFeedbackStateUseCase {

    @NotNull
    public final GetOctopusDailyStatesUseCase octopusDailyStatesUseCase;

    @NotNull
    public final GetDailyTargetUseCase dailyTargetUseCase;

    @NotNull
    public final GetDrinkHistoryByDateUseCase drinkHistoryByDateUseCase;

    @NotNull
    public static final Companion companion = new Companion(null);

    /**
     * Same one-minute window as the 60000 literal in hasRecentDrink.
     */
    public static final int ONE_MINUTE_MS = 60000;

    /**
     * Same five-minute window as the 300000 literal in hasConsistentIntake.
     */
    public static final int FIVE_MINUTES_MS = 300000;

    /* compiled from: GetOctopusFeedbackStateUseCase.kt */
    public static final class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * The use cases' flows are requested only inside observeFeedbackState, so each call builds a
     * fresh chain.
     */
    @Inject
    public OctopusFeedbackStateUseCase(@NotNull GetDailyTargetUseCase dailyTargetUseCase, @NotNull GetOctopusDailyStatesUseCase octopusDailyStatesUseCase, @NotNull GetDrinkHistoryByDateUseCase drinkHistoryByDateUseCase) {
        Intrinsics.p(dailyTargetUseCase, "getDailyTargetUseCase");
        Intrinsics.p(octopusDailyStatesUseCase, "getOctopusDailyStatesUseCase");
        Intrinsics.p(drinkHistoryByDateUseCase, "getDrinkHistoryByDateUseCase");
        this.dailyTargetUseCase = dailyTargetUseCase;
        this.octopusDailyStatesUseCase = octopusDailyStatesUseCase;
        this.drinkHistoryByDateUseCase = drinkHistoryByDateUseCase;
    }

    public static final boolean access$hasRecentDrink(OctopusFeedbackStateUseCase useCase, List list) {
        return useCase.hasRecentDrink(list);
    }

    /**
     * Checked in order: a DAILY_GOAL in pair.e() that isDailyGoalShown reports becomes WAY_TO_GO;
     * a TOO_MUCH already shown becomes WAY_TO_GO if the list in pair.f() has a drink under a
     * minute old, else NONE; any other state passes through. For example, TOO_MUCH shown earlier
     * with the latest drink 30 seconds old gives WAY_TO_GO, and 2 minutes old gives NONE.
     */
    public static final OctopusFeedbackState applyDailyState(OctopusFeedbackStateUseCase this$0, Pair octopusFeedbackStateAndDailyHistory, GetOctopusDailyStatesUseCase.DailyState octopusDailyState) {
        Intrinsics.p(this$0, "this$0");
        Intrinsics.p(octopusFeedbackStateAndDailyHistory, "octopusFeedbackStateAndDailyHistory");
        Intrinsics.p(octopusDailyState, "octopusDailyState");
        return (octopusDailyState.isDailyGoalShown() && octopusFeedbackStateAndDailyHistory.e() == OctopusFeedbackState.DAILY_GOAL) ? OctopusFeedbackState.WAY_TO_GO : (octopusDailyState.isTooMuchShown() && octopusFeedbackStateAndDailyHistory.e() == OctopusFeedbackState.TOO_MUCH) ? this$0.hasRecentDrink((List) octopusFeedbackStateAndDailyHistory.f()) ? OctopusFeedbackState.WAY_TO_GO : OctopusFeedbackState.NONE : (OctopusFeedbackState) octopusFeedbackStateAndDailyHistory.e();
    }

    /**
     * Adapts the Function2 built in observeFeedbackState to the two-argument callback n8 takes,
     * casting its result.
     */
    public static final OctopusFeedbackState invokeCombiner(Function2 $tmp0, Object p0, Object p1) {
        Intrinsics.p($tmp0, "$tmp0");
        Intrinsics.p(p0, "p0");
        Intrinsics.p(p1, "p1");
        return (OctopusFeedbackState) $tmp0.invoke(p0, p1);
    }

    @NotNull
    public final Flowable<OctopusFeedbackState> observeFeedbackState() {
        Flowables flowables = Flowables.INSTANCE;
        // The record list travels in each Pair so applyDailyState can check recency again later.
        Flowable progress = Flowable.n0(this.drinkHistoryByDateUseCase.execute(new GregorianCalendar(), GetDrinkHistoryByDateUseCase.Period.DAY), this.dailyTargetUseCase.execute(), new BiFunction() {
            @Override
            public final Object apply(Object o, Object o1) {
                DailyTarget t2 = (DailyTarget) o1;
                List t1 = (List) o;
                double dVolume = 0.0;
                for (DrinkRecord record : (List<DrinkRecord>) t1) {
                    dVolume += record.getVolume() * record.getUnits();
                }
                // Consistent intake gives TOO_MUCH first. Otherwise, the following applies.
                // Ratio is the sum of volume × units over the target. For example, 8 records of
                // 250 × 1 against 2000 give 1.0, which is DAILY_GOAL if the latest drink is under
                // a minute old. Below 1.0, a recent drink gives WAY_TO_GO. Without one, the result
                // is NONE either way. A zero target gives Infinity, counted as goal, when there is
                // intake, and NaN, not goal, when there is none.
                return OctopusFeedbackStateUseCase.this.hasConsistentIntake(t1, t2) ? new Pair<>(OctopusFeedbackState.TOO_MUCH, t1)
                        : dVolume / t2.getTargetVolume() >= 1.0
                        ? OctopusFeedbackStateUseCase.access$hasRecentDrink(OctopusFeedbackStateUseCase.this, t1) ? new Pair<>(OctopusFeedbackState.DAILY_GOAL, t1) : new Pair<>(OctopusFeedbackState.NONE, t1)
                        : OctopusFeedbackStateUseCase.access$hasRecentDrink(OctopusFeedbackStateUseCase.this, t1) ? new Pair<>(OctopusFeedbackState.WAY_TO_GO, t1) : new Pair<>(OctopusFeedbackState.NONE, t1);
            }
        });
        if (progress == null) {
            Intrinsics.L();
        }
        Flowable dailyStates = this.octopusDailyStatesUseCase.execute();
        final OctopusFeedbackStateUseCase octopusFeedbackStateUseCase2 = this;
        final Function2 function2 = (Function2<Pair, GetOctopusDailyStatesUseCase.DailyState, OctopusFeedbackState>) (pair, dailyState) -> applyDailyState(octopusFeedbackStateUseCase2, pair, dailyState);
        Flowable result = progress.n8(dailyStates, (o, o1) -> invokeCombiner(function2, o, o1));
        Intrinsics.o(result, "withLatestFrom(...)");
        return result;
    }

    /**
     * True when the record with the latest date is no more than 60000 ms before now. With now at
     * 1,000,000 ms, a latest record at 940,000 counts and one at 939,999 does not; a record dated
     * after now also counts, and an empty list gives false.
     */
    public final boolean hasRecentDrink(List<DrinkRecord> list) {
        // Finds the record with the latest date.
        Iterator iterator = ((Iterable) list).iterator();
        Object latest;
        if (!iterator.hasNext()) {
            latest = null;
        } else {
            latest = iterator.next();
            if (iterator.hasNext()) {
                Comparable latestDate = ((DrinkRecord) latest).getDate();
                do {
                    Object next = iterator.next();
                    Comparable date = ((DrinkRecord) next).getDate();
                    // Only a strictly later date replaces the pick, so among equal dates the first
                    // in list order stays.
                    if (latestDate.compareTo(date) < 0) {
                        latest = next;
                        latestDate = date;
                    }
                } while (iterator.hasNext());
            }
        }
        DrinkRecord last = (DrinkRecord) latest;
        return last != null && last.getDate().getTimeInMillis() >= new GregorianCalendar().getTimeInMillis() - ((long) 60000);
    }

    /**
     * Needs at least three records; fewer return false before the target is read.
     */
    public final boolean hasConsistentIntake(List<DrinkRecord> list, DailyTarget dailyTarget) {
        if (list.size() >= 3) {
            List selected = CollectionsKt.N5(CollectionsKt.x5((Iterable) list, new TimestampComparator<>()), 3);
            Iterator it = selected.iterator();
            double dVolume = 0.0;
            while (it.hasNext()) {
                DrinkRecord record = (DrinkRecord) it.next();
                dVolume += record.getVolume() * record.getUnits();
            }
            // The records from N5(x5(list, TimestampComparator), 3) must reach 0.2 of the target
            // volume, and s3 minus E2 of them must be at most 300000 ms. For example, three drinks
            // of 150 × 1 against 2000 give 0.225, passing if that difference is 240000 ms.
            if (((DrinkRecord) CollectionsKt.s3(selected)).getDate().getTimeInMillis() - ((DrinkRecord) CollectionsKt.E2(selected)).getDate().getTimeInMillis() <= ((long) 300000) && dVolume / dailyTarget.getTargetVolume() >= 0.2d) {
                return true;
            }
        }
        return false;
    }
}
