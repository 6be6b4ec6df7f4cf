/*
 * Exposes hydration-target settings as RxJava Flowables and writes changes back, with every read
 * and write going through the injected PreferenceStore. Each observe method converts store
 * Observables to Flowables with BUFFER backpressure. Where it needs several values, it joins them
 * with combineLatest, which emits only after every source has emitted once and then again on any
 * change. Targets come either from the weather and lifestyle amounts summed in
 * calculateDailyTarget or from the injected DailyTargetStrategy. The strategy receives snapshots
 * built by PreferencesCombiner and BioDataCombiner. Setters forward single values to the store.
 */
package com.cyvodex.ad;

import com.cyvodex.domain.utils.enums.LifestyleType;
import com.cyvodex.domain.utils.enums.WeatherType;

import android.annotation.SuppressLint;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Function3;
import io.reactivex.rxkotlin.Flowables;
import io.reactivex.subjects.BehaviorSubject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.GregorianCalendar;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds only the two final injected collaborators, so all changing state lives in the
 * PreferenceStore.
 */
@Singleton
@SuppressLint("CheckResult")
@SourceDebugExtension({"SMAP\nDailyTargetRepositoryImpl.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DailyTargetRepositoryImpl.kt\ncom/cyvodex/data/database/repository/DailyTargetRepositoryImpl\n+ 2 Flowables.kt\nio/reactivex/rxkotlin/Flowables\n*L\n1#1,253:1\n50#2,2:254\n23#2,2:256\n23#2,2:258\n23#2,2:260\n23#2,2:262\n*S KotlinDebug\n*F\n+ 1 DailyTargetRepositoryImpl.kt\ncom/cyvodex/data/database/repository/DailyTargetRepositoryImpl\n*L\n30#1:254,2\n66#1:256,2\n75#1:258,2\n90#1:260,2\n209#1:262,2\n*E\n"})
public final class DailyTargetRepositoryImpl implements DailyTargetPrefRepository {
    public static final int MAX_DAILY_TARGET = 750;
    public static final int MIN_DAILY_TARGET = 700;
    @NotNull
    public static final Companion Companion = new Companion(null);
    // Source of every observed value and target of every setter. Each observe call asks the store
    // for its Observables again, and this class caches no streams.
    @NotNull
    public final PreferenceStore pref;
    // Supplies the profile-based daily target and the water target. observeWaterTarget reaches it
    // through the static getDailyTargetStrategy accessor.
    @NotNull
    public final DailyTargetStrategy dailyTargetStrategy;

    // Both arguments go through checkNotNullParameter, so a null from a Java caller fails here
    // with an exception rather than later inside a stream.
    @Inject
    public DailyTargetRepositoryImpl(@NotNull PreferenceStore preferenceStore, @NotNull DailyTargetStrategy dailyTargetStrategy) {
        Intrinsics.checkNotNullParameter(preferenceStore, "pref");
        Intrinsics.checkNotNullParameter(dailyTargetStrategy, "dailyTargetStrategy");
        this.pref = preferenceStore;
        this.dailyTargetStrategy = dailyTargetStrategy;
    }

    // Static bridge called by the combine function in observeTargetForLifestyle. It forwards the
    // three latest values to calculateDailyTarget.
    public static final double observeTargetForLifestyle$lambda$3(DailyTargetRepositoryImpl dailyTargetRepositoryImpl, WeatherType weatherType, LifestyleType lifestyleType, UnitSystem unitSystem) {
        return dailyTargetRepositoryImpl.calculateDailyTarget(weatherType, lifestyleType, unitSystem);
    }

    // Static bridge used by the outer combine in observeDailyTarget to hand the latest
    // preferences, bio data and unit system to the strategy.
    public static final double observeDailyTarget$lambda$13(DailyTargetRepositoryImpl dailyTargetRepositoryImpl, UserPreferencesData userPreferencesData, UserBioData userBioData, UnitSystem unitSystem) {
        return dailyTargetRepositoryImpl.calculateTargetWithStrategy(userPreferencesData, userBioData, unitSystem);
    }

    // Accessor that the observeWaterTarget combiner calls on every emission to fetch the strategy.
    public static final DailyTargetStrategy getDailyTargetStrategy(DailyTargetRepositoryImpl dailyTargetRepositoryImpl) {
        return dailyTargetRepositoryImpl.dailyTargetStrategy;
    }

    // Imperial amounts are used as they are, metric ones are converted to millilitres first.
    public final double calculateDailyTarget(WeatherType weatherType, LifestyleType lifestyleType, UnitSystem unitSystem) {
        // Both lookups receive the same unitSystem that selects the branch below.
        double weatherAmount;
        double lifestyleAmount;
        // Any value other than IMPERIAL, including null, takes the conversion branch.
        if (unitSystem == UnitSystem.IMPERIAL) {
            weatherAmount = WeatherTargets.amountFor(weatherType, unitSystem) + 0.0d;
            lifestyleAmount = LifestyleTargets.amountFor(lifestyleType, unitSystem);
        } else {
            weatherAmount = 0.0d + UnitConverter.toMetric(WeatherTargets.amountFor(weatherType, unitSystem));
            lifestyleAmount = UnitConverter.toMetric(LifestyleTargets.amountFor(lifestyleType, unitSystem));
        }
        // For example, lookups of 8 and 16 under IMPERIAL give 24. Under any other system, each
        // amount is converted on its own before the two are added.
        return weatherAmount + lifestyleAmount;
    }

    // No unit conversion happens here, and the unitSystem is passed to the strategy unchanged.
    public final double calculateTargetWithStrategy(UserPreferencesData userPreferencesData, UserBioData userBioData, UnitSystem unitSystem) {
        return this.dailyTargetStrategy.calculateDailyTarget(userPreferencesData, userBioData, unitSystem);
    }

    @Override // com.cyvodex.ad.DailyTargetPrefRepository
    @NotNull
    public Flowable<LifestyleType> observeLifestyle() {
        // BUFFER keeps every emission the subscriber has not yet requested in an unbounded buffer
        // instead of dropping it.
        Flowable<LifestyleType> flowable = this.pref.observeDailyPhysicalEffort().toFlowable(BackpressureStrategy.BUFFER);
        Intrinsics.checkNotNullExpressionValue(flowable, "toFlowable(...)");
        return flowable;
    }

    @Override // com.cyvodex.ad.DailyTargetPrefRepository
    @NotNull
    public Flowable<Double> observeTargetForLifestyle() {
        Flowables flowables = Flowables.INSTANCE;
        Observable<WeatherType> weatherObservable = this.pref.observeDailyWeather();
        BackpressureStrategy backpressureStrategy = BackpressureStrategy.BUFFER;
        Flowable weatherFlowable = weatherObservable.toFlowable(backpressureStrategy);
        Intrinsics.checkNotNullExpressionValue(weatherFlowable, "toFlowable(...)");
        Flowable lifestyleFlowable = this.pref.observeDailyPhysicalEffort().toFlowable(backpressureStrategy);
        Intrinsics.checkNotNullExpressionValue(lifestyleFlowable, "toFlowable(...)");
        Flowable unitSystemFlowable = this.pref.observeMeasurementSystem().toFlowable(backpressureStrategy);
        Intrinsics.checkNotNullExpressionValue(unitSystemFlowable, "toFlowable(...)");
        // Emits nothing until weather, lifestyle and measurement system have each emitted. After
        // that, any change to one of them recomputes the target from the latest three.
        Flowable target = Flowable.combineLatest(weatherFlowable, lifestyleFlowable, unitSystemFlowable, new Function3() {
            @Override
            public final Object apply(Object obj, Object obj2, Object obj3) {
                UnitSystem unitSystem = (UnitSystem) obj3;
                LifestyleType lifestyleType = (LifestyleType) obj2;
                WeatherType weatherType = (WeatherType) obj;
                DailyTargetRepositoryImpl repository = DailyTargetRepositoryImpl.this;
                // A null from the store throws NullPointerException here, which ends the returned
                // Flowable with an error.
                Intrinsics.checkNotNull(weatherType);
                Intrinsics.checkNotNull(lifestyleType);
                Intrinsics.checkNotNull(unitSystem);
                return DailyTargetRepositoryImpl.observeTargetForLifestyle$lambda$3(repository, weatherType, lifestyleType, unitSystem);
            }
        });
        // Null guard on the combineLatest result. Reaching throwNpe raises NullPointerException.
        if (target == null) {
            Intrinsics.throwNpe();
        }
        return target;
    }

    @Override // com.cyvodex.ad.DailyTargetPrefRepository
    @NotNull
    public Flowable<List<DrinkEntry>> observeDrinks() {
        // Builds a calendar one hour after now. Field 10 is Calendar.HOUR, and the lenient default
        // calendar rolls the value past 12 into the next half-day when needed.
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.set(10, gregorianCalendar.get(10) + 1);
        // Emits one list holding a single fixed DrinkEntry. The BehaviorSubject hands that list to
        // each subscriber at once, and the subject is local, so no further list is pushed.
        Flowable flowable = BehaviorSubject.createDefault(CollectionsKt.listOf(new DrinkEntry(0L, 200.0d, 1.0d, 0, "#2196F5", gregorianCalendar, "WATER", 1L))).toFlowable(BackpressureStrategy.BUFFER);
        Intrinsics.checkNotNullExpressionValue(flowable, "toFlowable(...)");
        return flowable;
    }

    @Override // com.cyvodex.ad.DailyTargetPrefRepository
    @NotNull
    public Flowable<Double> observeDailyTarget(boolean z) {
        Flowables flowables = Flowables.INSTANCE;
        Observable<WeatherType> weatherObservable = this.pref.observeDailyWeather();
        BackpressureStrategy backpressureStrategy = BackpressureStrategy.BUFFER;
        Flowable weatherFlowable = weatherObservable.toFlowable(backpressureStrategy);
        Intrinsics.checkNotNullExpressionValue(weatherFlowable, "toFlowable(...)");
        Flowable lifestyleFlowable = this.pref.observeDailyPhysicalEffort().toFlowable(backpressureStrategy);
        Intrinsics.checkNotNullExpressionValue(lifestyleFlowable, "toFlowable(...)");
        Flowable pregnantFlowable = this.pref.observePregnant().toFlowable(backpressureStrategy);
        Intrinsics.checkNotNullExpressionValue(pregnantFlowable, "toFlowable(...)");
        Flowable breastfeedingFlowable = this.pref.observeBreastfeeding().toFlowable(backpressureStrategy);
        Intrinsics.checkNotNullExpressionValue(breastfeedingFlowable, "toFlowable(...)");
        Flowable customVolumeFlowable = this.pref.observeCustomVolume().toFlowable(backpressureStrategy);
        Intrinsics.checkNotNullExpressionValue(customVolumeFlowable, "toFlowable(...)");
        Flowable manualTargetFlowable = this.pref.observeManualDailyTarget().toFlowable(backpressureStrategy);
        Intrinsics.checkNotNullExpressionValue(manualTargetFlowable, "toFlowable(...)");
        // Source order must match PreferencesCombiner.apply, which casts t1 to WeatherType through
        // t6 to the manual-target Float. Reordering causes a ClassCastException or silently swaps
        // the two Float values.
        Flowable preferences = Flowable.combineLatest(weatherFlowable, lifestyleFlowable, pregnantFlowable, breastfeedingFlowable, customVolumeFlowable, manualTargetFlowable, new PreferencesCombiner<>(z));
        if (preferences == null) {
            Intrinsics.throwNpe();
        }
        Flowable genderFlowable = this.pref.observeGender().toFlowable(backpressureStrategy);
        Intrinsics.checkNotNullExpressionValue(genderFlowable, "toFlowable(...)");
        Flowable weightFlowable = this.pref.observeWeight().toFlowable(backpressureStrategy);
        Intrinsics.checkNotNullExpressionValue(weightFlowable, "toFlowable(...)");
        Flowable heightFlowable = this.pref.observeHeight().toFlowable(backpressureStrategy);
        Intrinsics.checkNotNullExpressionValue(heightFlowable, "toFlowable(...)");
        // Sources come in the order gender, weight, height. BioDataCombiner swaps the last two to
        // fit the UserBioData constructor.
        Flowable bioData = Flowable.combineLatest(genderFlowable, weightFlowable, heightFlowable, new BioDataCombiner<>());
        if (bioData == null) {
            Intrinsics.throwNpe();
        }
        Flowable unitSystemFlowable = this.pref.observeMeasurementSystem().toFlowable(backpressureStrategy);
        Intrinsics.checkNotNullExpressionValue(unitSystemFlowable, "toFlowable(...)");
        // Ten store streams feed this outer combine: six via preferences, three via bioData, plus
        // the unit system. Nothing is emitted until all ten have emitted, and after that any
        // change yields a new target.
        Flowable target = Flowable.combineLatest(preferences, bioData, unitSystemFlowable, new Function3() {
            @Override
            public final Object apply(Object obj, Object obj2, Object obj3) {
                UnitSystem unitSystem = (UnitSystem) obj3;
                UserBioData userBioData = (UserBioData) obj2;
                UserPreferencesData userPreferencesData = (UserPreferencesData) obj;
                DailyTargetRepositoryImpl repository = DailyTargetRepositoryImpl.this;
                // Only the unit system is null-checked, because the other two values come from the
                // inner combiners, which always construct an object or throw.
                Intrinsics.checkNotNull(unitSystem);
                return DailyTargetRepositoryImpl.observeDailyTarget$lambda$13(repository, userPreferencesData, userBioData, unitSystem);
            }
        });
        if (target == null) {
            Intrinsics.throwNpe();
        }
        return target;
    }

    @Override // com.cyvodex.ad.DailyTargetPrefRepository
    @NotNull
    public Flowable<Float> observeManualDailyTarget() {
        // The same preference that fills the sixth slot of the preferences combine in
        // observeDailyTarget, exposed on its own.
        Flowable<Float> flowable = this.pref.observeManualDailyTarget().toFlowable(BackpressureStrategy.BUFFER);
        Intrinsics.checkNotNullExpressionValue(flowable, "toFlowable(...)");
        return flowable;
    }

    @Override // com.cyvodex.ad.DailyTargetPrefRepository
    @NotNull
    public Flowable<Float> observeCustomVolume() {
        // The same preference that fills the fifth slot of the preferences combine, exposed on its
        // own.
        Flowable<Float> flowable = this.pref.observeCustomVolume().toFlowable(BackpressureStrategy.BUFFER);
        Intrinsics.checkNotNullExpressionValue(flowable, "toFlowable(...)");
        return flowable;
    }

    @Override // com.cyvodex.ad.DailyTargetPrefRepository
    @NotNull
    public Flowable<WeatherType> observeWeather() {
        // Emits the stored weather regardless of the flag passed to observeDailyTarget.
        Flowable<WeatherType> flowable = this.pref.observeDailyWeather().toFlowable(BackpressureStrategy.BUFFER);
        Intrinsics.checkNotNullExpressionValue(flowable, "toFlowable(...)");
        return flowable;
    }

    @Override // com.cyvodex.ad.DailyTargetPrefRepository
    @NotNull
    public Flowable<Double> observeWaterTarget() {
        Flowables flowables = Flowables.INSTANCE;
        Observable<Integer> genderObservable = this.pref.observeGender();
        BackpressureStrategy backpressureStrategy = BackpressureStrategy.BUFFER;
        Flowable genderFlowable = genderObservable.toFlowable(backpressureStrategy);
        Intrinsics.checkNotNullExpressionValue(genderFlowable, "toFlowable(...)");
        Flowable weightFlowable = this.pref.observeWeight().toFlowable(backpressureStrategy);
        Intrinsics.checkNotNullExpressionValue(weightFlowable, "toFlowable(...)");
        Flowable heightFlowable = this.pref.observeHeight().toFlowable(backpressureStrategy);
        Intrinsics.checkNotNullExpressionValue(heightFlowable, "toFlowable(...)");
        // Uses the same gender, weight, height sources as the bio-data combine in
        // observeDailyTarget, but skips preferences and unit system and calls calculateWaterTarget
        // instead.
        Flowable waterTarget = Flowable.combineLatest(genderFlowable, weightFlowable, heightFlowable, new Function3() {
            @Override
            public final Object apply(Object obj, Object obj2, Object obj3) {
                // obj2 is weight and obj3 is height, so f holds height and f2 holds weight,
                // matching the constructor's gender, height, weight order.
                Float f = (Float) obj3;
                Float f2 = (Float) obj2;
                Integer num = (Integer) obj;
                DailyTargetStrategy dailyTargetStrategy = DailyTargetRepositoryImpl.getDailyTargetStrategy(DailyTargetRepositoryImpl.this);
                Intrinsics.checkNotNull(num);
                int intValue = num.intValue();
                Intrinsics.checkNotNull(f);
                float floatValue = f.floatValue();
                Intrinsics.checkNotNull(f2);
                float target = dailyTargetStrategy.calculateWaterTarget(new UserBioData(intValue, floatValue, f2.floatValue()));
                // Keep the target between 21 and 271.
                if (target > 271.0f) {
                    target = 271.0f;
                }
                // For example, 300.0 becomes 271.0, 15.5 becomes 21.0 and 100.0 stays 100.0 before
                // widening to double. A NaN fails both tests and is returned as NaN.
                return (double) (target < 21.0f ? 21.0f : target);
            }
        });
        if (waterTarget == null) {
            Intrinsics.throwNpe();
        }
        return waterTarget;
    }

    @Override // com.cyvodex.ad.DailyTargetPrefRepository
    public void setBreastfeeding(boolean z) {
        // Writes straight to the store, and observeDailyTarget reads the value back through
        // observeBreastfeeding.
        this.pref.setBreastfeeding(z);
    }

    @Override // com.cyvodex.ad.DailyTargetPrefRepository
    public void setCustomVolume(float f) {
        // Read back by observeCustomVolume and by the fifth slot of the preferences combine.
        this.pref.setCustomVolume(f);
    }

    @Override // com.cyvodex.ad.DailyTargetPrefRepository
    public void setHeight(float f) {
        // Height feeds the third source of both bio-data combines.
        this.pref.setHeight(f);
    }

    @Override // com.cyvodex.ad.DailyTargetPrefRepository
    public void setLifestyle(@NotNull LifestyleType lifestyleType) {
        // Stored through setDailyPhysicalEffort, the same preference that observeLifestyle and
        // both target streams read through observeDailyPhysicalEffort.
        Intrinsics.checkNotNullParameter(lifestyleType, "lifestyleType");
        this.pref.setDailyPhysicalEffort(lifestyleType);
    }

    @Override // com.cyvodex.ad.DailyTargetPrefRepository
    public void setPregnant(boolean z) {
        // Read back by the pregnancy slot of observeDailyTarget.
        this.pref.setPregnant(z);
    }

    @Override // com.cyvodex.ad.DailyTargetPrefRepository
    public void setWeather(@NotNull WeatherType weatherType) {
        // Stored through setDailyWeather, which observeWeather, observeTargetForLifestyle and
        // observeDailyTarget read through observeDailyWeather.
        Intrinsics.checkNotNullParameter(weatherType, "weatherType");
        this.pref.setDailyWeather(weatherType);
    }

    // Immutable snapshot of gender, height and weight handed to DailyTargetStrategy, with
    // value-based equals, hashCode, copy and component accessors.
    public static final class UserBioData {
        public final int gender;
        public final float height;
        public final float weight;

        /**
         * Parameter order is gender, height, weight, so callers that hold weight before height
         * must swap them.
         */
        public UserBioData(int i, float f, float f2) {
            this.gender = i;
            this.height = f;
            this.weight = f2;
        }

        /**
         * Each set bit in the mask keeps the current field instead of the argument: 1 for gender,
         * 2 for height, 4 for weight. For example, mask 6 keeps height and weight and takes only
         * the new gender. The trailing Object is never read.
         */
        public static UserBioData copy$default(UserBioData userBioData, int i, float f, float f2, int i2, Object obj) {
            if ((i2 & 1) != 0) {
                i = userBioData.gender;
            }
            if ((i2 & 2) != 0) {
                f = userBioData.height;
            }
            if ((i2 & 4) != 0) {
                f2 = userBioData.weight;
            }
            return userBioData.copy(i, f, f2);
        }

        public final int component1() {
            return this.gender;
        }

        public final float component2() {
            return this.height;
        }

        public final float component3() {
            return this.weight;
        }

        @NotNull
        public final UserBioData copy(int i, float f, float f2) {
            return new UserBioData(i, f, f2);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof UserBioData)) {
                return false;
            }
            UserBioData userBioData = (UserBioData) obj;
            // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike
            // ==, which keeps equals consistent with Float.hashCode.
            if (this.gender != userBioData.gender || Float.compare(this.height, userBioData.height) != 0 || Float.compare(this.weight, userBioData.weight) != 0) {
                return false;
            }
            return true;
        }

        public final int getGender() {
            return this.gender;
        }

        public final float getHeight() {
            return this.height;
        }

        public final float getWeight() {
            return this.weight;
        }

        @Override
        public int hashCode() {
            // Multiplier-31 hash over the same three fields that equals compares.
            return (((Integer.hashCode(this.gender) * 31) + Float.hashCode(this.height)) * 31) + Float.hashCode(this.weight);
        }

        @Override
        @NotNull
        public String toString() {
            return "UserBioData(gender=" + this.gender + ", height=" + this.height + ", weight=" + this.weight + ')';
        }
    }

    // Immutable set of the six preference values the strategy needs. PreferencesCombiner builds it
    // from the latest store values.
    public static final class UserPreferencesData {
        @NotNull
        public final WeatherType weatherType;
        @NotNull
        public final LifestyleType lifestyleType;
        public final boolean isPregnant;
        public final boolean isBreastfeeding;
        public final float customVolume;
        public final float manualDailyTarget;

        /**
         * Weather and lifestyle must be non-null, and the checks throw before any field is
         * assigned.
         */
        public UserPreferencesData(@NotNull WeatherType weatherType, @NotNull LifestyleType lifestyleType, boolean z, boolean z2, float f, float f2) {
            Intrinsics.checkNotNullParameter(weatherType, "weatherType");
            Intrinsics.checkNotNullParameter(lifestyleType, "lifestyleType");
            this.weatherType = weatherType;
            this.lifestyleType = lifestyleType;
            this.isPregnant = z;
            this.isBreastfeeding = z2;
            this.customVolume = f;
            this.manualDailyTarget = f2;
        }

        /**
         * Mask bits 1, 2, 4, 8, 16 and 32 keep weather, lifestyle, pregnant, breastfeeding, custom
         * volume and manual target in that order. For example, mask 48 copies both floats from the
         * original and takes the rest from the arguments.
         */
        public static UserPreferencesData copy$default(UserPreferencesData userPreferencesData, WeatherType weatherType, LifestyleType lifestyleType, boolean z, boolean z2, float f, float f2, int i, Object obj) {
            if ((i & 1) != 0) {
                weatherType = userPreferencesData.weatherType;
            }
            if ((i & 2) != 0) {
                lifestyleType = userPreferencesData.lifestyleType;
            }
            LifestyleType lifestyleType2 = lifestyleType;
            if ((i & 4) != 0) {
                z = userPreferencesData.isPregnant;
            }
            boolean z3 = z;
            if ((i & 8) != 0) {
                z2 = userPreferencesData.isBreastfeeding;
            }
            boolean z4 = z2;
            if ((i & 16) != 0) {
                f = userPreferencesData.customVolume;
            }
            float f3 = f;
            if ((i & 32) != 0) {
                f2 = userPreferencesData.manualDailyTarget;
            }
            return userPreferencesData.copy(weatherType, lifestyleType2, z3, z4, f3, f2);
        }

        @NotNull
        public final WeatherType component1() {
            return this.weatherType;
        }

        @NotNull
        public final LifestyleType component2() {
            return this.lifestyleType;
        }

        public final boolean component3() {
            return this.isPregnant;
        }

        public final boolean component4() {
            return this.isBreastfeeding;
        }

        public final float component5() {
            return this.customVolume;
        }

        public final float component6() {
            return this.manualDailyTarget;
        }

        @NotNull
        public final UserPreferencesData copy(@NotNull WeatherType weatherType, @NotNull LifestyleType lifestyleType, boolean z, boolean z2, float f, float f2) {
            Intrinsics.checkNotNullParameter(weatherType, "weatherType");
            Intrinsics.checkNotNullParameter(lifestyleType, "lifestyleType");
            return new UserPreferencesData(weatherType, lifestyleType, z, z2, f, f2);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof UserPreferencesData)) {
                return false;
            }
            UserPreferencesData userPreferencesData = (UserPreferencesData) obj;
            // Enums are compared by identity, and the two floats go through Float.compare with the
            // same NaN and signed-zero rules as UserBioData.
            if (this.weatherType != userPreferencesData.weatherType || this.lifestyleType != userPreferencesData.lifestyleType || this.isPregnant != userPreferencesData.isPregnant || this.isBreastfeeding != userPreferencesData.isBreastfeeding || Float.compare(this.customVolume, userPreferencesData.customVolume) != 0 || Float.compare(this.manualDailyTarget, userPreferencesData.manualDailyTarget) != 0) {
                return false;
            }
            return true;
        }

        public final float getCustomVolume() {
            return this.customVolume;
        }

        @NotNull
        public final LifestyleType getLifestyleType() {
            return this.lifestyleType;
        }

        public final float getManualDailyTarget() {
            return this.manualDailyTarget;
        }

        @NotNull
        public final WeatherType getWeatherType() {
            return this.weatherType;
        }

        public final boolean isBreastfeeding() {
            return this.isBreastfeeding;
        }

        public final boolean isPregnant() {
            return this.isPregnant;
        }

        @Override
        public int hashCode() {
            // The hash covers all six fields in declaration order, matching equals.
            return (((((((((this.weatherType.hashCode() * 31) + this.lifestyleType.hashCode()) * 31) + Boolean.hashCode(this.isPregnant)) * 31) + Boolean.hashCode(this.isBreastfeeding)) * 31) + Float.hashCode(this.customVolume)) * 31) + Float.hashCode(this.manualDailyTarget);
        }

        @Override
        @NotNull
        public String toString() {
            return "UserPrefencesData(weatherType=" + this.weatherType + ", lifestyleType=" + this.lifestyleType + ", isPregnant=" + this.isPregnant + ", isBreastfeeding=" + this.isBreastfeeding + ", customVolume=" + this.customVolume + ", manualDailyTarget=" + this.manualDailyTarget + ')';
        }
    }

    // Empty holder. The static Companion field uses the constructor that takes a
    // DefaultConstructorMarker, which delegates to the private no-argument one.
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
