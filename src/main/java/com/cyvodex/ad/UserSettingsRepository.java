package com.cyvodex.ad;

import com.cyvodex.domain.utils.enums.LifestyleType;
import com.cyvodex.domain.utils.enums.WeatherType;

import java.util.GregorianCalendar;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Each setting sits under one fixed string key; every setter and observer below touches only its
 * own field.
 */
public final class UserSettingsRepository implements PreferenceStore {

    public final KR2<String> badgesAssetVersion;

    public final KR2<Float> customVolume;

    public final KR2<String> customName;

    public final KR2<Float> height;

    public final KR2<Float> weight;

    public final KR2<Integer> gender;

    public final KR2<Long> currentDate;

    public final KR2<Integer> dailyWeather;

    public final KR2<Integer> dailyPhysicalEffort;

    public final KR2<Float> manualDailyTarget;

    public final KR2<String> drinksAssetsVersion;

    public final KR2<String> drinkTypesAssetsVersion;

    public final KR2<String> challengesAssetVersion;

    public final KR2<Integer> measurementSystem;

    public final KR2<Boolean> onboarding;

    public final KR2<Boolean> pregnant;

    public final KR2<Boolean> breastfeeding;

    public final KR2<Boolean> informationalPushState;

    public final KR2<Integer> challengeFinishCount;

    public final KR2<Integer> appOpenCount;

    public final KR2<Boolean> successFeedbackShown;

    public final KR2<Boolean> tooMuchFeedbackShown;

    public final rg3 preferences;

    @Inject
    public UserSettingsRepository(
            @Named(value = "RX_SHARED_PREFERENCES_QUALIFIER") @Fs2 rg3 rxSharedPreferences) {

        // Key strings are what identifies stored entries; changing one, including its case, no
        // longer reaches values kept under the old key.
        this.preferences = rxSharedPreferences;

        // 0 stands for the first UnitSystem constant, as observeMeasurementSystem maps it.
        this.measurementSystem = rxSharedPreferences.i("MEASUREMENT_SYSTEM", 0);
        this.currentDate = rxSharedPreferences.k("CURRENT_DATE", 0L);
        // Enums are kept as ordinals, so reordering or inserting constants in WeatherType,
        // LifestyleType or UnitSystem changes what stored numbers mean.
        this.dailyWeather =
                rxSharedPreferences.i("DAILY_SUNNY_WEATHER_D", WeatherType.NORMAL.ordinal());
        this.dailyPhysicalEffort =
                rxSharedPreferences.i("DAILY_PHYSICAL_EFFORT_D", LifestyleType.NORMAL.ordinal());
        this.pregnant = rxSharedPreferences.d("PREGNANT", false);
        this.breastfeeding = rxSharedPreferences.d("BREASTFEEDING", false);
        this.customName =
                rxSharedPreferences.n(
                        "CUSTOM_NAME", "Custom");
        this.customVolume = rxSharedPreferences.g("CUSTOM_VOLUME", 0f);
        this.drinksAssetsVersion = rxSharedPreferences.m("DRINKS_ASSETS_VERSION");
        this.drinkTypesAssetsVersion = rxSharedPreferences.m("DRINK_TYPES_ASSETS_VERSION");
        this.badgesAssetVersion = rxSharedPreferences.m("BADGES_ASSET_VERSION");
        this.challengesAssetVersion = rxSharedPreferences.m("CHALLENGES_ASSET_VERSION");
        this.gender = rxSharedPreferences.i("GENDER", 0);
        this.height = rxSharedPreferences.g("HEIGHT", 0f);
        this.weight = rxSharedPreferences.g("WEIGHT", 0f);
        this.onboarding = rxSharedPreferences.d("ONBOARDING", true);
        this.manualDailyTarget = rxSharedPreferences.g("MANUAL_DAILY_TARGET", 0f);
        this.informationalPushState = rxSharedPreferences.d("INFORMATIONAL_PUSH_STATE", true);
        this.challengeFinishCount = rxSharedPreferences.i("challenge_finish_count", 0);
        this.appOpenCount = rxSharedPreferences.i("APP_OPEN_COUNT", 0);
        this.successFeedbackShown = rxSharedPreferences.d("SUCCESS_FEEDBACK_SHOWN", false);
        this.tooMuchFeedbackShown = rxSharedPreferences.d("TOO_MUCH_FEEDBACK_SHOWN", false);
    }

    @Override
    public void setDrinksAssetsVersion(@Fs2 String str) {
        this.drinksAssetsVersion.set(str);
    }

    @Override
    public void setChallengesAssetVersion(@Fs2 String str) {
        this.challengesAssetVersion.set(str);
    }

    @Override
    public void setBadgesAssetVersion(@Fs2 String str) {
        this.badgesAssetVersion.set(str);
    }

    @Override
    public void setGender(int i) {
        this.gender.set(i);
    }

    @Override
    public void setCustomVolume(float f) {
        this.customVolume.set(f);
    }

    @Override
    public void setHeight(float f) {
        this.height.set(f);
    }

    @Override
    public void setWeight(float f) {
        this.weight.set(f);
    }

    @Override
    public void setCustomName(@Fs2 String str) {
        this.customName.set(str);
    }

    @Override
    public void setDailyPhysicalEffort(@Fs2 LifestyleType lifestyleType) {
        this.dailyPhysicalEffort.set(lifestyleType.ordinal());
    }

    @Override
    public void setDailyWeather(@Fs2 WeatherType weatherType) {
        this.dailyWeather.set(weatherType.ordinal());
    }

    @Override
    public void setManualDailyTarget(float f) {
        this.manualDailyTarget.set(f);
    }

    @Override
    public void setMeasurementSystem(@Fs2 UnitSystem unitSystem) {
        this.measurementSystem.set(unitSystem.ordinal());
    }

    @Override
    public void setOnboarding(boolean z) {
        this.onboarding.set(z);
    }

    @Override
    public void setCurrentDate(@Fs2 GregorianCalendar gregorianCalendar) {
        // Stored as epoch milliseconds; the calendar's time zone is not kept.
        this.currentDate.set(gregorianCalendar.getTime().getTime());
    }

    @Override
    public void setBreastfeeding(boolean z) {
        this.breastfeeding.set(z);
    }

    @Override
    public void setPregnant(boolean z) {
        this.pregnant.set(z);
    }

    @Override
    public void setDrinkTypesAssetsVersion(@Fs2 String str) {
        this.drinkTypesAssetsVersion.set(str);
    }

    @Override
    public void setReviewTrapTrigger(@Fs2 String str, int i) {
        // One entry per str: the key is the fixed prefix plus str, so distinct strings never share
        // a count. A new preference object is made on each call.
        this.preferences.i("REVIEW_TRAP_TRIGGER_KEY_" + str, 0).set(i);
    }

    @Override
    public int getReviewTrapTrigger(@Fs2 String str) {
        // Reads with fallback 0 under the same key as setReviewTrapTrigger; the prefix must match
        // in all three review-trap methods.
        Integer num =
                this.preferences.i("REVIEW_TRAP_TRIGGER_KEY_" + str, 0).get();
        return num.intValue();
    }

    @Fs2
    @Override
    public rv2<Integer> observeReviewTrapTrigger(@Fs2 String str) {
        return this.preferences.i("REVIEW_TRAP_TRIGGER_KEY_" + str, 0).c();
    }

    @Fs2
    @Override
    public rv2<Float> observeCustomVolume() {
        return this.customVolume.c();
    }

    @Fs2
    @Override
    public rv2<Float> observeHeight() {
        return this.height.c();
    }

    @Fs2
    @Override
    public rv2<String> observeCustomName() {
        return this.customName.c();
    }

    @Fs2
    @Override
    public rv2<Long> observeCurrentDate() {
        return this.currentDate.c();
    }

    @Fs2
    @Override
    public rv2<Float> observeManualDailyTarget() {
        return this.manualDailyTarget.c();
    }

    // Enum values are stored by ordinal.
    @Fs2
    @Override
    public rv2<LifestyleType> observeDailyPhysicalEffort() {
        rv2<Integer> c = this.dailyPhysicalEffort.c();

        // A stored number outside values(), such as 5 when only 3 constants exist, throws
        // ArrayIndexOutOfBoundsException when mapped.
        return c.G3(ordinal -> LifestyleType.values()[ordinal]);
    }

    @Fs2
    @Override
    public rv2<WeatherType> observeDailyWeather() {
        rv2<Integer> c = this.dailyWeather.c();

        return c.G3(ordinal -> WeatherType.values()[ordinal]);
    }

    @Fs2
    @Override
    public rv2<UnitSystem> observeMeasurementSystem() {
        rv2<Integer> c = this.measurementSystem.c();

        return c.G3(ordinal -> UnitSystem.values()[ordinal]);
    }

    @Fs2
    @Override
    public rv2<Boolean> observeOnboarding() {
        return this.onboarding.c();
    }

    @Fs2
    @Override
    public rv2<Boolean> observePregnant() {
        return this.pregnant.c();
    }

    @Fs2
    @Override
    public rv2<Boolean> observeBreastfeeding() {
        return this.breastfeeding.c();
    }

    @Fs2
    @Override
    public rv2<String> observeDrinksAssetsVersion() {
        return this.drinksAssetsVersion.c();
    }

    @Fs2
    @Override
    public rv2<String> observeBadgesAssetVersion() {
        return this.badgesAssetVersion.c();
    }

    @Fs2
    @Override
    public rv2<String> observeDrinkTypesAssetsVersion() {
        return this.drinkTypesAssetsVersion.c();
    }

    @Fs2
    @Override
    public rv2<String> observeChallengesAssetVersion() {
        return this.challengesAssetVersion.c();
    }

    @Fs2
    @Override
    public rv2<Integer> observeGender() {
        return this.gender.c();
    }

    @Fs2
    @Override
    public rv2<Float> observeWeight() {
        return this.weight.c();
    }

    @Override
    public void setInformationalPushState(boolean z) {
        this.informationalPushState.set(z);
    }

    @Fs2
    @Override
    public rv2<Boolean> observeInformationalPushState() {
        return this.informationalPushState.c();
    }

    @Override
    public void incrementChallengeFinishCount() {
        KR2<Integer> preference = this.challengeFinishCount;
        // Read and write are separate steps, so overlapping calls can store one increment for two.
        // At Integer.MAX_VALUE the sum wraps to Integer.MIN_VALUE.
        preference.set(preference.get().intValue() + 1);
    }

    @Fs2
    @Override
    public rv2<Integer> observeChallengeFinishCount() {
        return this.challengeFinishCount.c();
    }

    @Override
    public void incrementAppOpenCount() {
        KR2<Integer> preference = this.appOpenCount;
        // Same read-then-write as incrementChallengeFinishCount.
        preference.set(preference.get().intValue() + 1);
    }

    @Fs2
    @Override
    public rv2<Integer> observeAppOpenCount() {
        return this.appOpenCount.c();
    }

    @Fs2
    @Override
    public rv2<Boolean> observeSuccessFeedbackShown() {
        return this.successFeedbackShown.c();
    }

    @Override
    public void setSuccessFeedbackShown(boolean z) {
        this.successFeedbackShown.set(z);
    }

    @Fs2
    @Override
    public rv2<Boolean> observeTooMuchFeedbackShown() {
        return this.tooMuchFeedbackShown.c();
    }

    @Override
    public void setTooMuchFeedbackShown(boolean z) {
        this.tooMuchFeedbackShown.set(z);
    }

    @Override
    public int getAppOpenCount() {
        return this.appOpenCount.get().intValue();
    }
}
