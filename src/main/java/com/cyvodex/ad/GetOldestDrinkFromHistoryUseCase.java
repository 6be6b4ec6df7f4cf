/*
 * Builds a one-shot stream that reads the earliest drink entry from the history repository and the
 * first emitted measurement system from the preference store, then turns the pair into a
 * DrinkRecord through DrinkRecordMapper. Maybe.zip emits only when both sources give a value; if
 * either completes empty, the result completes empty and no mapping runs. The static helpers
 * unpack the pair and cast the mapper's result for the map step.
 */
package com.cyvodex.ad;

import javax.inject.Inject;

import io.reactivex.Maybe;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

public final class GetOldestDrinkFromHistoryUseCase {

    @NotNull
    public final DrinkHistoryRepository drinkHistoryRepository;

    @NotNull
    public final PreferenceStore userDataRepository;

    @Inject
    public GetOldestDrinkFromHistoryUseCase(
        @NotNull DrinkHistoryRepository drinkHistoryRepository,
        @NotNull PreferenceStore userDataRepository
    ) {
        this.drinkHistoryRepository = drinkHistoryRepository;
        this.userDataRepository = userDataRepository;
    }

    @NotNull
    public final Maybe<DrinkRecord> observeState() {
        Maybe<DrinkEntry> latestDrink = drinkHistoryRepository.observeEarliest();
        // firstElement takes one unit system instead of following later changes, which gives zip
        // the single value it needs.
        Maybe<UnitSystem> unitSystem = userDataRepository.observeMeasurementSystem().firstElement();
        // Pairs the latest drink with the user's first emitted unit system
        Maybe<Pair<DrinkEntry, UnitSystem>> combined = Maybe.zip(latestDrink, unitSystem, Pair::new);
        Function1<Pair<DrinkEntry, UnitSystem>, DrinkRecord> mapper = latest -> combineLatest(latest);
        Maybe<DrinkRecord> mapped = combined.map(value -> applyMapper(mapper, value));
        return mapped;
    }

    public static final DrinkRecord combineLatest(Pair<DrinkEntry, UnitSystem> latest) {
        DrinkEntry drink = (DrinkEntry) latest.getFirst();
        Object second = latest.getSecond();
        return DrinkRecordMapper.toRecord(drink, (UnitSystem) second);
    }

    public static final DrinkRecord applyMapper(Function1 mapper, Object value) {
        return (DrinkRecord) mapper.invoke(value);
    }
}
