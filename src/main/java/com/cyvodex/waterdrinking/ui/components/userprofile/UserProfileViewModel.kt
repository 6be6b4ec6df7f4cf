/*
 * Exposes the user's profile data as RxJava Flowables for the profile screen and passes the user's
 * edits on to the set use cases. The measurement system stream is built first and fed into four of
 * the other streams. Each of those four pairs its value with the current unit system and re-emits
 * when either side changes. Every setter except setLifestyleType logs through eventLogger before
 * writing, and logCustomValue only logs.
 */
package com.cyvodex.waterdrinking.ui.components.userprofile

import com.cyvodex.ad.DailyTarget
import com.cyvodex.ad.EventLogger
import com.cyvodex.ad.GetCustomValueUseCase
import com.cyvodex.ad.GetDailyTargetWithoutModificationsUseCase
import com.cyvodex.ad.GetUserGenderUseCase
import com.cyvodex.ad.GetUserHeightUseCase
import com.cyvodex.ad.GetUserMeasurementSystemUseCase
import com.cyvodex.ad.GetUserWeightUseCase
import com.cyvodex.ad.IsUserBreastfeedingUseCase
import com.cyvodex.ad.IsUserPregnantUseCase
import com.cyvodex.ad.MeasurementSystem
import com.cyvodex.ad.ObserveLifestyleTypeUseCase
import com.cyvodex.ad.SetGenderUseCase
import com.cyvodex.ad.SetLifestyleTypeUseCase
import com.cyvodex.ad.SetUserBreastfeedingUseCase
import com.cyvodex.ad.SetUserPregnantUseCase
import androidx.lifecycle.ViewModel
import io.reactivex.Flowable
import io.reactivex.rxkotlin.Flowables
import com.cyvodex.domain.utils.enums.LifestyleType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class UserProfileViewModel @Inject constructor(
    getUserHeightUseCase: GetUserHeightUseCase,
    getUserWeightUseCase: GetUserWeightUseCase,
    getUserMeasurementSystem: GetUserMeasurementSystemUseCase,
    getCustomValueUseCase: GetCustomValueUseCase,
    getDailyTargetWithoutModificationsUseCase: GetDailyTargetWithoutModificationsUseCase,
    observeLifestyleTypeUseCase: ObserveLifestyleTypeUseCase,
    isUserPregnantUseCase: IsUserPregnantUseCase,
    isUserBreastfeedingUseCase: IsUserBreastfeedingUseCase,
    private val setLifestyleTypeUseCase: SetLifestyleTypeUseCase,
    private val setUserPregnantUseCase: SetUserPregnantUseCase,
    private val setUserBreastfeedingUseCase: SetUserBreastfeedingUseCase,
    private val setGenderUseCase: SetGenderUseCase,
    getUserGenderUseCase: GetUserGenderUseCase,
    private val eventLogger: EventLogger,
) : ViewModel() {

    /**
     * Must stay declared above the combined flows: Kotlin initialises properties in order, so
     * moving it down would hand combineLatest a null source.
     */
    val measurementSystemFlow: Flowable<MeasurementSystem> =
        getUserMeasurementSystem.execute()

    /**
     * combineLatest emits nothing until both height and measurement system have emitted once;
     * after that a new value on either side yields a fresh Pair, e.g. a unit change re-emits the
     * last height with the new system.
     */
    val heightFlow: Flowable<Pair<Float, MeasurementSystem>> =
        Flowables.combineLatest(getUserHeightUseCase.execute(), measurementSystemFlow)

    val weightFlow: Flowable<Pair<Float, MeasurementSystem>> =
        Flowables.combineLatest(getUserWeightUseCase.execute(), measurementSystemFlow)

    val customValueFlow: Flowable<Pair<Double, MeasurementSystem>> =
        Flowables.combineLatest(getCustomValueUseCase.execute(), measurementSystemFlow)

    val dailyTargetFlow: Flowable<Pair<DailyTarget, MeasurementSystem>> =
        Flowables.combineLatest(
            getDailyTargetWithoutModificationsUseCase.execute(),
            measurementSystemFlow
        )

    val lifestyleTypeFlow: Flowable<LifestyleType> = observeLifestyleTypeUseCase.execute()

    val pregnantFlow: Flowable<Boolean> = isUserPregnantUseCase.execute()

    val breastfeedingFlow: Flowable<Boolean> = isUserBreastfeedingUseCase.execute()

    val genderFlow: Flowable<Int> = getUserGenderUseCase.execute()

    /**
     * Unlike the other setters, no event is logged for a lifestyle change.
     */
    fun setLifestyleType(lifestyleType: LifestyleType) {
        setLifestyleTypeUseCase.execute(lifestyleType)
    }

    /**
     * Logging comes first, so the event is recorded even if the write that follows throws.
     */
    fun setGender(gender: Int) {
        eventLogger.logLocalGender(gender)
        setGenderUseCase.execute(gender)
    }

    /**
     * Only logs the entered value; nothing is stored here.
     */
    fun logCustomValue(value: Double) {
        eventLogger.logLifestyleOther(value)
    }

    fun setBreastfeeding(breastfeeding: Boolean) {
        eventLogger.logLifestyleBreastfeeding(breastfeeding)
        setUserBreastfeedingUseCase.execute(breastfeeding)
    }

    fun setPregnant(pregnant: Boolean) {
        eventLogger.logLifestylePregnant(pregnant)
        setUserPregnantUseCase.execute(pregnant)
    }
}
