/*
 * Stores profile values, daily conditions, asset version strings, counters and shown-flags in
 * RxSharedPreferences, each as one Preference built in the constructor with a fixed key and
 * default. Setters write through set, getters read through get, and observe methods return
 * asObservable streams. Each stream emits the current value on subscribe and then every change.
 * Enum settings are saved by ordinal and mapped back on read. Review-trap values use keys built
 * per call from a prefix plus the caller's string, through the kept preferences instance.
 */
package com.cyvodex.ad;

import com.cyvodex.domain.utils.enums.LifestyleType;
import com.cyvodex.domain.utils.enums.WeatherType;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

import java.util.GregorianCalendar;

import javax.inject.Inject;
import javax.inject.Named;

public final class UserSettingsRepository implements PreferenceStore {

    /**
     * The key strings given in the constructor are the stored names; changing one leaves the old
     * value unread, and reads fall back to the default.
     */
    public final Preference<String> badgesAssetVersion;

    public final Preference<Float> customVolume;

    public final Preference<String> customName;

    public final Preference<Float> height;

    public final Preference<Float> weight;

    public final Preference<Integer> gender;

    public final Preference<Long> currentDate;

    public final Preference<Integer> dailyWeather;

    public final Preference<Integer> dailyPhysicalEffort;

    public final Preference<Float> manualDailyTarget;

    public final Preference<String> drinksAssetsVersion;

    public final Preference<String> drinkTypesAssetsVersion;

    public final Preference<String> challengesAssetVersion;

    public final Preference<Integer> measurementSystem;

    public final Preference<Boolean> onboarding;

    public final Preference<Boolean> pregnant;

    public final Preference<Boolean> breastfeeding;

    public final Preference<Boolean> informationalPushState;

    public final Preference<Integer> challengeFinishCount;

    public final Preference<Integer> appOpenCount;

    @NotNull
    public final Preference<Boolean> rateUsShown;

    public final Preference<Boolean> successFeedbackShown;

    public final Preference<Boolean> tooMuchFeedbackShown;

    /**
     * Kept for keys that are only known at call time, as in the review-trap methods.
     */
    public final RxSharedPreferences preferences;

    /**
     * Injected with the RxSharedPreferences bound under this name; every Preference here comes
     * from it and so shares its storage.
     */
    @Inject
    public UserSettingsRepository(
            @Named(value = "RX_SHARED_PREFERENCES_QUALIFIER") @NotNull RxSharedPreferences rxSharedPreferences) {

        this.preferences = rxSharedPreferences;

        this.measurementSystem = rxSharedPreferences.getInteger("MEASUREMENT_SYSTEM", 0);
        this.currentDate = rxSharedPreferences.getLong("CURRENT_DATE", 0L);
        // These defaults are ordinals, so reordering or inserting LifestyleType or WeatherType
        // constants changes what every stored value means.
        this.dailyWeather =
                rxSharedPreferences.getInteger("DAILY_SUNNY_WEATHER_D", WeatherType.NORMAL.ordinal());
        this.dailyPhysicalEffort =
                rxSharedPreferences.getInteger("DAILY_PHYSICAL_EFFORT_D", LifestyleType.NORMAL.ordinal());
        this.pregnant = rxSharedPreferences.getBoolean("PREGNANT", false);
        this.breastfeeding = rxSharedPreferences.getBoolean("BREASTFEEDING", false);
        this.customName =
                rxSharedPreferences.getString(
                        "CUSTOM_NAME", "Custom");
        this.customVolume = rxSharedPreferences.getFloat("CUSTOM_VOLUME", 0f);
        // These four version strings are created without an explicit default, so the library's own
        // default applies until they are set.
        this.drinksAssetsVersion = rxSharedPreferences.getString("DRINKS_ASSETS_VERSION");
        this.drinkTypesAssetsVersion = rxSharedPreferences.getString("DRINK_TYPES_ASSETS_VERSION");
        this.badgesAssetVersion = rxSharedPreferences.getString("BADGES_ASSET_VERSION");
        this.challengesAssetVersion = rxSharedPreferences.getString("CHALLENGES_ASSET_VERSION");
        this.gender = rxSharedPreferences.getInteger("GENDER", 0);
        this.height = rxSharedPreferences.getFloat("HEIGHT", 0f);
        this.weight = rxSharedPreferences.getFloat("WEIGHT", 0f);
        // ONBOARDING and INFORMATIONAL_PUSH_STATE default to true; the other booleans default to
        // false.
        this.onboarding = rxSharedPreferences.getBoolean("ONBOARDING", true);
        this.manualDailyTarget = rxSharedPreferences.getFloat("MANUAL_DAILY_TARGET", 0f);
        this.informationalPushState = rxSharedPreferences.getBoolean("INFORMATIONAL_PUSH_STATE", true);
        // Only this key is lowercase, and it must stay exactly as written to keep reading saved
        // counts.
        this.challengeFinishCount = rxSharedPreferences.getInteger("challenge_finish_count", 0);
        this.appOpenCount = rxSharedPreferences.getInteger("APP_OPEN_COUNT", 0);
        this.successFeedbackShown = rxSharedPreferences.getBoolean("SUCCESS_FEEDBACK_SHOWN", false);
        this.tooMuchFeedbackShown = rxSharedPreferences.getBoolean("TOO_MUCH_FEEDBACK_SHOWN", false);
        this.rateUsShown = rxSharedPreferences.getBoolean("RATE_US_SHOWN", false);
    }

    @Override
    public void setDrinksAssetsVersion(@NotNull String str) {
        this.drinksAssetsVersion.set(str);
    }

    @Override
    public void setChallengesAssetVersion(@NotNull String str) {
        this.challengesAssetVersion.set(str);
    }

    @Override
    public void setBadgesAssetVersion(@NotNull String str) {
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
    public void setCustomName(@NotNull String str) {
        this.customName.set(str);
    }

    @Override
    public void setDailyPhysicalEffort(@NotNull LifestyleType lifestyleType) {
        // Stored as an ordinal and decoded in observeDailyPhysicalEffort; setDailyWeather does the
        // same with WeatherType.
        this.dailyPhysicalEffort.set(lifestyleType.ordinal());
    }

    @Override
    public void setDailyWeather(@NotNull WeatherType weatherType) {
        this.dailyWeather.set(weatherType.ordinal());
    }

    @Override
    public void setManualDailyTarget(float f) {
        this.manualDailyTarget.set(f);
    }

    @Override
    public void setMeasurementSystem(@NotNull UnitSystem unitSystem) {
        // Saved as an ordinal, so the default 0 decodes to the first UnitSystem constant in
        // observeMeasurementSystem.
        this.measurementSystem.set(unitSystem.ordinal());
    }

    @Override
    public void setOnboarding(boolean z) {
        this.onboarding.set(z);
    }

    @Override
    public void setCurrentDate(@NotNull GregorianCalendar gregorianCalendar) {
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
    public void setDrinkTypesAssetsVersion(@NotNull String str) {
        this.drinkTypesAssetsVersion.set(str);
    }

    @Override
    public void setReviewTrapTrigger(@NotNull String str, int i) {
        // Each distinct str gets its own key; for example "home" maps to
        // REVIEW_TRAP_TRIGGER_KEY_home. A new Preference object is made per call, but it reaches
        // the same stored value.
        this.preferences.getInteger("REVIEW_TRAP_TRIGGER_KEY_" + str, 0).set(i);
    }

    @Override
    public int getReviewTrapTrigger(@NotNull String str) {
        // An unset key reads as 0.
        Integer num =
                this.preferences.getInteger("REVIEW_TRAP_TRIGGER_KEY_" + str, 0).get();
        return num.intValue();
    }

    @NotNull
    @Override
    public Observable<Integer> observeReviewTrapTrigger(@NotNull String str) {
        // Emits the current value (0 if unset) and every later write made through any Preference
        // with this key.
        return this.preferences.getInteger("REVIEW_TRAP_TRIGGER_KEY_" + str, 0).asObservable();
    }

    @NotNull
    @Override
    public Observable<Float> observeCustomVolume() {
        return this.customVolume.asObservable();
    }

    @NotNull
    @Override
    public Observable<Float> observeHeight() {
        return this.height.asObservable();
    }

    @NotNull
    @Override
    public Observable<String> observeCustomName() {
        return this.customName.asObservable();
    }

    @NotNull
    @Override
    public Observable<Long> observeCurrentDate() {
        return this.currentDate.asObservable();
    }

    @NotNull
    @Override
    public Observable<Float> observeManualDailyTarget() {
        return this.manualDailyTarget.asObservable();
    }

    // Enum values are stored by ordinal.
    @NotNull
    @Override
    public Observable<LifestyleType> observeDailyPhysicalEffort() {
        Observable<Integer> c = this.dailyPhysicalEffort.asObservable();

        // values()[ordinal] throws for a stored number outside the enum's index range, which ends
        // the stream with an error; the two methods below decode the same way.
        return c.map(ordinal -> LifestyleType.values()[ordinal]);
    }

    @NotNull
    @Override
    public Observable<WeatherType> observeDailyWeather() {
        Observable<Integer> c = this.dailyWeather.asObservable();

        return c.map(ordinal -> WeatherType.values()[ordinal]);
    }

    @NotNull
    @Override
    public Observable<UnitSystem> observeMeasurementSystem() {
        Observable<Integer> c = this.measurementSystem.asObservable();

        return c.map(ordinal -> UnitSystem.values()[ordinal]);
    }

    @NotNull
    @Override
    public Observable<Boolean> observeOnboarding() {
        // Emits true until setOnboarding(false) is called.
        return this.onboarding.asObservable();
    }

    @NotNull
    @Override
    public Observable<Boolean> observePregnant() {
        return this.pregnant.asObservable();
    }

    @NotNull
    @Override
    public Observable<Boolean> observeBreastfeeding() {
        return this.breastfeeding.asObservable();
    }

    @NotNull
    @Override
    public Observable<String> observeDrinksAssetsVersion() {
        return this.drinksAssetsVersion.asObservable();
    }

    @NotNull
    @Override
    public Observable<String> observeBadgesAssetVersion() {
        return this.badgesAssetVersion.asObservable();
    }

    @NotNull
    @Override
    public Observable<String> observeDrinkTypesAssetsVersion() {
        return this.drinkTypesAssetsVersion.asObservable();
    }

    @NotNull
    @Override
    public Observable<String> observeChallengesAssetVersion() {
        return this.challengesAssetVersion.asObservable();
    }

    @NotNull
    @Override
    public Observable<Integer> observeGender() {
        return this.gender.asObservable();
    }

    @NotNull
    @Override
    public Observable<Float> observeWeight() {
        return this.weight.asObservable();
    }

    @Override
    public void setInformationalPushState(boolean z) {
        this.informationalPushState.set(z);
    }

    @NotNull
    @Override
    public Observable<Boolean> observeInformationalPushState() {
        return this.informationalPushState.asObservable();
    }

    @Override
    public void incrementChallengeFinishCount() {
        Preference<Integer> preference = this.challengeFinishCount;
        // A read followed by a write: from unset, get returns 0 and this stores 1, and each call
        // adds one.
        preference.set(preference.get().intValue() + 1);
    }

    @NotNull
    @Override
    public Observable<Integer> observeChallengeFinishCount() {
        return this.challengeFinishCount.asObservable();
    }

    @Override
    public void incrementAppOpenCount() {
        Preference<Integer> preference = this.appOpenCount;
        // The same read-plus-one write as incrementChallengeFinishCount, stored under
        // APP_OPEN_COUNT.
        preference.set(preference.get().intValue() + 1);
    }

    @NotNull
    @Override
    public Observable<Integer> observeAppOpenCount() {
        return this.appOpenCount.asObservable();
    }

    @NotNull
    @Override
    public Observable<Boolean> observeSuccessFeedbackShown() {
        return this.successFeedbackShown.asObservable();
    }

    @Override
    public void setSuccessFeedbackShown(boolean z) {
        this.successFeedbackShown.set(z);
    }

    @NotNull
    @Override
    public Observable<Boolean> observeTooMuchFeedbackShown() {
        return this.tooMuchFeedbackShown.asObservable();
    }

    @Override
    public void setTooMuchFeedbackShown(boolean z) {
        this.tooMuchFeedbackShown.set(z);
    }

    @Override
    public int getAppOpenCount() {
        // Synchronous read that returns 0 before any increment.
        return this.appOpenCount.get().intValue();
    }

    @NotNull
    @Override
    public Observable<Boolean> observeRateUsShown() {
        return this.rateUsShown.asObservable();
    }

    @Override
    public void setRateUsShown(boolean z) {
        this.rateUsShown.set(z);
    }
}
