/*
 * Holds the answers a user gives during onboarding (gender, weight, lifestyle, pregnancy,
 * breastfeeding, survey reasons and an extra numeric value) in Rx subjects with defaults, and
 * exposes them to the UI as Flowables. Button clicks go through PublishSubjects, so a screen sees
 * them only while it is subscribed. Setters change only the in-memory streams; the save and set
 * methods pass values to use cases, and updateWeight does both. Two combined streams build derived
 * values: observeUserOnboardingData assembles a UserOnboardingData from five sources, and
 * observeDailyTargetLabel joins the target with its unit. Creating the view model resets stored
 * onboarding values and marks the intro paywall as needed.
 */
package com.cyvodex.waterdrinking.ui.components.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvodex.ad.DailyTarget
import com.cyvodex.ad.EventLogger
import com.cyvodex.ad.GetCustomValueUseCase
import com.cyvodex.ad.GetDailyTargetUseCase
import com.cyvodex.ad.GetUnitOfDrinkUseCase
import com.cyvodex.ad.GetUserMeasurementSystemUseCase
import com.cyvodex.ad.MeasurementSystem
import com.cyvodex.ad.Navigator
import com.cyvodex.ad.ObserveManualDailyTargetUseCase
import com.cyvodex.ad.ResetValuesForOnboardingUseCase
import com.cyvodex.ad.SetCustomValueUseCase
import com.cyvodex.ad.SetIsIntroPaywallNeededUseCase
import com.cyvodex.ad.SetIsOnboardingNeededUseCase
import com.cyvodex.ad.SetUserMeasurementSystemUseCase
import com.cyvodex.ad.SetUserOnboardingDataUseCase
import com.cyvodex.ad.SetUserWeightUseCase
import com.cyvodex.ad.SurveyAnswer
import com.cyvodex.ad.SurveyAnswerType
import com.cyvodex.ad.SurveyEvent
import com.cyvodex.ad.UserOnboardingData
import com.cyvodex.ad.ValidateUserWeightUseCase
import com.cyvodex.domain.utils.enums.LifestyleType
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.Flowables
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The constructor parameters without val are used only while the object is being built: four are
 * copied into private fields below, and two are called once in init.
 */
@HiltViewModel
class OnboardingViewModel @Inject constructor(
    getDailyTargetUseCase: GetDailyTargetUseCase,
    getUnitOfDrinkUseCase: GetUnitOfDrinkUseCase,
    getUserMeasurementSystemUseCase: GetUserMeasurementSystemUseCase,
    private val setUserMeasurementSystemUseCase: SetUserMeasurementSystemUseCase,
    getCustomValueUseCase: GetCustomValueUseCase,
    private val setUserWeightUseCase: SetUserWeightUseCase,
    private val setUserOnboardingDataUseCase: SetUserOnboardingDataUseCase,
    private val setCustomValueUseCase: SetCustomValueUseCase,
    private val setIsOnboardingNeededUseCase: SetIsOnboardingNeededUseCase,
    private val validateUserWeightUseCase: ValidateUserWeightUseCase,
    private val observeManualDailyTargetUseCase: ObserveManualDailyTargetUseCase,
    setIsIntroPaywallNeededUseCase: SetIsIntroPaywallNeededUseCase,
    resetValuesForOnboardingUseCase: ResetValuesForOnboardingUseCase,
    var eventLogger: EventLogger
) :
    ViewModel() {

    /**
     * These fields keep the plain constructor parameters so the observe methods can still reach
     * them after construction.
     */
    private val dailyTargetUseCase = getDailyTargetUseCase
    private val unitOfDrinkUseCase = getUnitOfDrinkUseCase
    private val measurementSystemUseCase = getUserMeasurementSystemUseCase
    private val customValueUseCase = getCustomValueUseCase

    var navigator: Navigator? = null

    /**
     * As a BehaviorProcessor this is already a Flowable, so observeCurrentPage returns it
     * directly. A new subscriber first gets the latest page, which is 0 before any setCurrentPage
     * call.
     */
    private val currentPage: BehaviorProcessor<Int> = BehaviorProcessor.createDefault(0)

    /**
     * PublishSubject does not replay, so a click emitted while nobody is subscribed is lost.
     */
    private val welcomeButtonClicked: PublishSubject<kotlin.Unit> = PublishSubject.create()

    /**
     * Starts at 0 and changes only through setGender.
     */
    private val gender: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    private val genderSelectionButtonClicked: PublishSubject<kotlin.Unit> =
        PublishSubject.create()

    /**
     * Stays 0f until updateWeight is called.
     */
    private val weight: BehaviorSubject<Float> = BehaviorSubject.createDefault(0f)

    /**
     * Emits true on every click, so subscribers react to the event itself rather than to its
     * value.
     */
    private val weightButtonClicks: PublishSubject<Boolean> = PublishSubject.create()

    private val lifestyleType: BehaviorSubject<LifestyleType> =
        BehaviorSubject.createDefault(LifestyleType.NORMAL)

    private val pregnant: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    private val breastfeeding: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    private val lifestyleButtonClicked: PublishSubject<kotlin.Unit> =
        PublishSubject.create()

    private val otherValue: BehaviorSubject<Double> =
        BehaviorSubject.createDefault(0.0)

    private val surveyButtonClicked: PublishSubject<kotlin.Unit> =
        PublishSubject.create()

    /**
     * The default holds one SurveyAnswer per SurveyAnswerType in enum order. The exhaustive when
     * in submitSurveyAnswers shows there are five types, so the list starts with five entries
     * whose other fields keep their defaults.
     */
    private val surveyAnswers: BehaviorSubject<List<SurveyAnswer>> =
        BehaviorSubject.createDefault(SurveyAnswerType.values().map { SurveyAnswer(type = it) })

    private val jumpInButtonClicked: PublishSubject<kotlin.Unit> =
        PublishSubject.create()

    private val setGoalManuallyButtonClicked: PublishSubject<kotlin.Unit> =
        PublishSubject.create()

    /**
     * Updated only by setBackStackSize; this class never reads it.
     */
    private val backStackSize: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    fun observeDailyTarget(): Flowable<DailyTarget> = dailyTargetUseCase.observe()

    fun observeManualDailyTarget(): Flowable<DailyTarget> = observeManualDailyTargetUseCase.observe()

    fun observeUserMeasurementSystem(): Flowable<MeasurementSystem> =
        measurementSystemUseCase.observe()

    /**
     * BUFFER keeps every value when a subscriber is slow instead of dropping any, which also
     * applies to the other toFlowable calls.
     */
    fun observeOtherValue(): Flowable<Double> = otherValue.toFlowable(BackpressureStrategy.BUFFER)

    fun observePregnant(): Flowable<Boolean> = pregnant.toFlowable(BackpressureStrategy.BUFFER)

    fun observeCurrentPage(): Flowable<Int> = currentPage

    fun observeSetGoalManuallyClicks(): Flowable<kotlin.Unit> =
        setGoalManuallyButtonClicked.toFlowable(BackpressureStrategy.BUFFER)

    fun observeSurveyAnswers(): Flowable<List<SurveyAnswer>> =
        surveyAnswers.toFlowable(BackpressureStrategy.BUFFER)

    fun observeSurveyButtonClicked(): Flowable<kotlin.Unit> =
        surveyButtonClicked.toFlowable(BackpressureStrategy.BUFFER)

    /**
     * combineLatest emits only after all five sources have emitted. Four of them replay defaults,
     * so the first item waits on the measurement-system use case, which this subscribes to twice,
     * once directly and once inside observeLifestyleType. The measurement system in the lifestyle
     * pair is ignored. After that, every change in any source builds a fresh UserOnboardingData.
     */
    fun observeUserOnboardingData(): Flowable<UserOnboardingData> =
        Flowables.combineLatest(
            observeGender(),
            observeUserMeasurementSystem(),
            observeLifestyleType(),
            observePregnant(),
            isBreastfeeding()
        ) { gender, userMeasurmentSystem, (lifestyleType, _), pregnant, breastfeeding ->
            UserOnboardingData(
                gender,
                lifestyleType,
                pregnant,
                breastfeeding,
                userMeasurmentSystem
            )
        }

    fun observeWeightButtonClicks(): Flowable<Boolean> =
        weightButtonClicks.toFlowable(BackpressureStrategy.BUFFER)

    fun observeWeight(): Flowable<Float> = weight.toFlowable(BackpressureStrategy.BUFFER)

    fun observeWelcomeButtonClicked(): Flowable<kotlin.Unit> =
        welcomeButtonClicked.toFlowable(BackpressureStrategy.BUFFER)

    /**
     * Only updates the stream. The value reaches storage through saveUserOnboardingData.
     */
    fun setPregnant(value: Boolean) {
        pregnant.onNext(value)
    }

    /**
     * Passes the value and its measurement system to the use case. The otherValue stream is not
     * touched here.
     */
    fun setCustomValue(value: Float, userMeasurementSystem: MeasurementSystem) {
        setCustomValueUseCase.execute(value, userMeasurementSystem)
    }

    fun logPregnancy(value: Boolean) {
        eventLogger.logPregnancy(value)
    }

    fun logWeight(value: Double) {
        eventLogger.logWeight(value)
    }

    fun logBreastfeeding(value: Boolean) {
        eventLogger.logBreastfeeding(value)
    }

    fun setUserMeasurementSystem(newSystem: MeasurementSystem) {
        setUserMeasurementSystemUseCase.execute(newSystem)
    }

    fun markOnboardingNotNeeded() {
        setIsOnboardingNeededUseCase.execute(false)
    }

    fun setOtherValue(value: Double) {
        otherValue.onNext(value)
    }

    fun setCurrentPage(value: Int) {
        currentPage.onNext(value)
    }

    /**
     * Stores whatever the caller passes, usually an item taken from observeUserOnboardingData.
     */
    fun saveUserOnboardingData(userOnboardingData: UserOnboardingData) {
        setUserOnboardingDataUseCase.execute(userOnboardingData)
    }

    fun saveUserWeight(value: Float, userMeasurementSystem: MeasurementSystem) {
        setUserWeightUseCase.execute(value, userMeasurementSystem)
    }

    fun setSurveyAnswers(newAnswers: List<SurveyAnswer>) {
        surveyAnswers.onNext(newAnswers)
    }

    /**
     * The loop runs in viewModelScope, so it is cancelled when the ViewModel is cleared and any
     * reasons not yet logged are skipped. For three selected answers the events are logged at
     * about 0, 500 and 1000 ms.
     */
    fun submitSurveyAnswers(selectedAnswers: List<SurveyAnswer>) {
        // Logs one event per selected reason, half a second apart
        viewModelScope.launch {
            selectedAnswers.forEach {
                // The when has no else branch, so adding a SurveyAnswerType without a matching
                // case stops compilation.
                val reason =
                    when (it.type) {
                        SurveyAnswerType.BETTER_MOOD -> SurveyEvent.Reason.MOOD
                        SurveyAnswerType.HEALTHY_LIFESTYLE -> SurveyEvent.Reason.HEALTH
                        SurveyAnswerType.WEIGHT_LOSS -> SurveyEvent.Reason.WEIGHT
                        SurveyAnswerType.BODY_DETOX -> SurveyEvent.Reason.DETOX
                        SurveyAnswerType.DOCTORS_ADVICE -> SurveyEvent.Reason.DOCTOR
                    }

                eventLogger.logSurveyReason(reason)
                delay(500)
            }
        }

        // Fires right after the coroutine is launched, before any reason is logged, so subscribers
        // cannot assume logging has finished.
        surveyButtonClicked.onNext(kotlin.Unit)
    }

    /**
     * Pure check with no side effects. updateWeight does not call it.
     */
    fun isWeightValid(weight: Float, userMeasurementSystem: MeasurementSystem): Boolean =
        validateUserWeightUseCase.execute(weight, userMeasurementSystem)

    fun onWeightButtonClicked() {
        weightButtonClicks.onNext(true)
    }

    /**
     * Publishes the value to observers and persists it in a single call. No validation happens
     * here.
     */
    fun updateWeight(value: Float, userMeasurementSystem: MeasurementSystem) {
        weight.onNext(value)
        saveUserWeight(value, userMeasurementSystem)
    }

    fun onWelcomeButtonClicked() {
        welcomeButtonClicked.onNext(kotlin.Unit)
    }

    fun setBackStackSize(value: Int) {
        backStackSize.onNext(value)
    }

    fun setBreastfeeding(value: Boolean) {
        breastfeeding.onNext(value)
    }

    /**
     * The logger gets the value before subscribers see it.
     */
    fun setGender(genderValue: Int) {
        eventLogger.setGender(genderValue)
        gender.onNext(genderValue)
    }

    fun onGenderSelectionButtonClicked() {
        genderSelectionButtonClicked.onNext(kotlin.Unit)
    }

    fun observeCustomValue(): Flowable<Double> = customValueUseCase.observe()

    fun observeBackStackSize(): Flowable<Int> = backStackSize.toFlowable(BackpressureStrategy.BUFFER)

    /**
     * Despite its name, this is the observable counterpart of breastfeeding, used by
     * observeUserOnboardingData.
     */
    fun isBreastfeeding(): Flowable<Boolean> = breastfeeding.toFlowable(BackpressureStrategy.BUFFER)

    /**
     * Emits once both the target and the unit have emitted. The unit is lowercased, so a unit "ML"
     * becomes "<target> ml". The target part is whatever DailyTarget's string form produces.
     */
    fun observeDailyTargetLabel(): Flowable<String> =
        Flowables.combineLatest(
            observeDailyTarget(),
            observeUnitOfDrink(),
            { value, unit ->
                "$value ${unit.lowercase()}"
            })

    fun observeUnitOfDrink(): Flowable<String> = unitOfDrinkUseCase.observe()

    fun onJumpInButtonClicked() {
        jumpInButtonClicked.onNext(kotlin.Unit)
    }

    fun onLifestyleButtonClicked() {
        lifestyleButtonClicked.onNext(kotlin.Unit)
    }

    /**
     * The parameter shadows the field, so this. is needed to reach the subject.
     */
    fun setLifestyleType(lifestyleType: LifestyleType) {
        this.lifestyleType.onNext(lifestyleType)
    }

    fun observeGender(): Flowable<Int> = gender.toFlowable(BackpressureStrategy.BUFFER)

    fun observeGenderSelectionButtonClicked(): Flowable<kotlin.Unit> =
        genderSelectionButtonClicked.toFlowable(BackpressureStrategy.BUFFER)

    fun observeJumpInButtonClicked(): Flowable<kotlin.Unit> =
        jumpInButtonClicked.toFlowable(BackpressureStrategy.BUFFER)

    fun observeLifestyleButtonClicked(): Flowable<kotlin.Unit> =
        lifestyleButtonClicked.toFlowable(BackpressureStrategy.BUFFER)

    /**
     * combineLatest pairs the latest lifestyle value with the latest measurement system value. A
     * new value on either side emits a new pair once both have emitted.
     */
    fun observeLifestyleType(): Flowable<Pair<LifestyleType, MeasurementSystem>> =
        Flowables.combineLatest(
            lifestyleType.toFlowable(BackpressureStrategy.BUFFER),
            measurementSystemUseCase.observe()
        )

    /**
     * Declared after all property initializers, so it runs once every subject exists. Each new
     * instance resets stored onboarding values and sets the intro paywall flag to true, whatever
     * was saved before.
     */
    init {
        resetValuesForOnboardingUseCase.execute()
        setIsIntroPaywallNeededUseCase.execute(newValue = true)
    }
}
