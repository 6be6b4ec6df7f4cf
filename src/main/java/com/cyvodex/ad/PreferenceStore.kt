/*
 * Declares the stored user settings as pairs of a setter and an RxJava Observable, so callers
 * write through setX and follow the value through observeX. The review trap triggers are keyed by
 * a string, and the counters only move up through their increment calls. getReviewTrapTrigger and
 * getAppOpenCount answer a single value instead of a stream.
 */
package com.cyvodex.ad

import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.domain.utils.enums.WeatherType
import io.reactivex.Observable
import java.util.GregorianCalendar

/** The user's settings kept in preferences (implemented by [UserSettingsRepository]). */
interface PreferenceStore {
    fun setDrinksAssetsVersion(str: String)
    fun setChallengesAssetVersion(str: String)
    fun setBadgesAssetVersion(str: String)
    fun setGender(i: Int)
    fun setCustomVolume(f: Float)
    fun setHeight(f: Float)
    fun setWeight(f: Float)
    fun setCustomName(str: String)
    fun setDailyPhysicalEffort(lifestyleType: LifestyleType)
    fun setDailyWeather(weatherType: WeatherType)
    fun setManualDailyTarget(f: Float)
    fun setMeasurementSystem(unitSystem: UnitSystem)
    fun setOnboarding(z: Boolean)
    /**
     * The date goes in as a GregorianCalendar, but observeCurrentDate emits it as a Long.
     */
    fun setCurrentDate(gregorianCalendar: GregorianCalendar)
    fun setBreastfeeding(z: Boolean)
    fun setPregnant(z: Boolean)
    fun setDrinkTypesAssetsVersion(str: String)
    /**
     * Each string key holds its own Int, read once by getReviewTrapTrigger or followed by
     * observeReviewTrapTrigger.
     */
    fun setReviewTrapTrigger(str: String, i: Int)
    fun getReviewTrapTrigger(str: String): Int
    fun observeReviewTrapTrigger(str: String): Observable<Int>
    fun observeCustomVolume(): Observable<Float>
    fun observeHeight(): Observable<Float>
    fun observeCustomName(): Observable<String>
    fun observeCurrentDate(): Observable<Long>
    fun observeManualDailyTarget(): Observable<Float>
    fun observeDailyPhysicalEffort(): Observable<LifestyleType>
    fun observeDailyWeather(): Observable<WeatherType>
    fun observeMeasurementSystem(): Observable<UnitSystem>
    fun observeOnboarding(): Observable<Boolean>
    fun observePregnant(): Observable<Boolean>
    fun observeBreastfeeding(): Observable<Boolean>
    fun observeDrinksAssetsVersion(): Observable<String>
    fun observeBadgesAssetVersion(): Observable<String>
    fun observeDrinkTypesAssetsVersion(): Observable<String>
    fun observeChallengesAssetVersion(): Observable<String>
    fun observeGender(): Observable<Int>
    fun observeWeight(): Observable<Float>
    fun setInformationalPushState(z: Boolean)
    fun observeInformationalPushState(): Observable<Boolean>
    /**
     * No setter exists for this count: it only grows by one per call.
     */
    fun incrementChallengeFinishCount()
    fun observeChallengeFinishCount(): Observable<Int>
    /**
     * Read as a stream by observeAppOpenCount or as one value by getAppOpenCount.
     */
    fun incrementAppOpenCount()
    fun observeAppOpenCount(): Observable<Int>
    fun observeSuccessFeedbackShown(): Observable<Boolean>
    fun setSuccessFeedbackShown(z: Boolean)
    fun observeTooMuchFeedbackShown(): Observable<Boolean>
    fun setTooMuchFeedbackShown(z: Boolean)
    fun getAppOpenCount(): Int
    /**
     * GetRateUsStateUseCase takes only the first value of this stream.
     */
    fun observeRateUsShown(): Observable<Boolean>
    fun setRateUsShown(z: Boolean)
}
