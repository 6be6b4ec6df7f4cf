/*
 * Holds the onboarding flow's state in Rx subjects and exposes it as streams. UI calls to emit,
 * set and update methods push values into subjects, and the observe methods turn those subjects
 * into Flowables with BUFFER backpressure. Some setters skip the subjects and write straight
 * through to use cases, such as the measurement system, weight, custom value and onboarding data.
 * observeOnboardingData and observeLabel join several streams into one value each. The alias
 * methods near the end give each onboarding step a name over one of these streams.
 */
package com.cyvodex.ad

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvodex.domain.utils.enums.LifestyleType
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function5
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.Flowables
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlin.Unit
import kotlin.math.roundToInt
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hilt injects the constructor. The paywall and reset use cases are plain parameters because only
 * init uses them. eventLogger is a public var, so it can be replaced after construction.
 */
@HiltViewModel
class OnboardingViewModel @Inject constructor(
    private val getDailyTargetUseCase: GetDailyTargetUseCase,
    private val getUnitOfDrinkUseCase: GetUnitOfDrinkUseCase,
    private val getUserMeasurementSystemUseCase: UserMeasurementSystemUseCase,
    private val setUserMeasurementSystemUseCase: SetUserMeasurementSystemUseCase,
    private val getCustomValueUseCase: GetCustomValueUseCase,
    private val setUserWeightUseCase: SetUserWeightUseCase,
    private val setUserOnboardingDataUseCase: SetUserOnboardingDataUseCase,
    private val setCustomValueUseCase: SetCustomValueUseCase,
    private val setIsOnboardingNeededUseCase: SetIsOnboardingNeededUseCase,
    private val validateUserWeightUseCase: ValidateUserWeightUseCase,
    private val observeManualDailyTargetUseCase: ObserveManualDailyTargetUseCase,
    setIsIntroPaywallNeededUseCase: SetIsIntroPaywallNeededUseCase,
    resetValuesForOnboardingUseCase: ResetValuesForOnboardingUseCase,
    var eventLogger: EventLogger
) : ViewModel() {

    /**
     * As a BehaviorProcessor this is already a Flowable, so observeIntValue and progressUpdates
     * return it without conversion. Each new subscriber first gets the latest value, which is 0
     * until emitIntValue is called.
     */
    private val intValueSubject = BehaviorProcessor.createDefault<Int>(0)
    /**
     * The PublishSubjects carry one-shot events, and a subscriber sees only the events sent after
     * it subscribes. The BehaviorSubjects replay their latest value or their default.
     */
    private val startSubject = io.reactivex.subjects.PublishSubject.create<Unit>()
    /**
     * Feeds the gender field of observeOnboardingData and also lifestyleLevelUpdates, and starts
     * at 0.
     */
    private val selectedCountSubject = BehaviorSubject.createDefault<Int>(0)
    private val resetSubject = PublishSubject.create<Unit>()
    private val weightSubject = BehaviorSubject.createDefault<Float>(0.0f)
    private val validSubject = PublishSubject.create<Boolean>()
    private val lifestyleSubject = BehaviorSubject.createDefault<LifestyleType>(LifestyleType.NORMAL)
    /**
     * In observeOnboardingData this subject becomes isPregnant, while surveyFlagSubject becomes
     * isBreastfeeding.
     */
    private val flagSubject = BehaviorSubject.createDefault<Boolean>(false)
    private val surveyFlagSubject = BehaviorSubject.createDefault<Boolean>(false)
    private val stepSubject = io.reactivex.subjects.PublishSubject.create<Unit>()
    private val waterSubject = io.reactivex.subjects.BehaviorSubject.createDefault<Double>(0.0)
    private val surveySubject = io.reactivex.subjects.PublishSubject.create<Unit>()
    /**
     * Seeded with one SurveyAnswer for each SurveyAnswerType value, in enum declaration order.
     */
    private val answersSubject = io.reactivex.subjects.BehaviorSubject.createDefault(SurveyAnswerType.values().map { SurveyAnswer(it) })
    private val doneSubject = io.reactivex.subjects.PublishSubject.create<Unit>()
    private val finishSubject = io.reactivex.subjects.PublishSubject.create<Unit>()
    /**
     * Set only by setDailyCount and read through actionBarStateUpdates.
     */
    private val dailyCountSubject = BehaviorSubject.createDefault<Int>(0)


    var pendingAction: Disposable? = null


    /**
     * Runs once when the ViewModel is created: it first resets the onboarding values, then marks
     * the intro paywall as needed.
     */
    init {
        resetValuesForOnboardingUseCase.execute()
        setIsIntroPaywallNeededUseCase.execute(true)
    }

    fun emitIntValue(integer: Int) {
        intValueSubject.onNext(integer)
    }
    fun observeIntValue(): Flowable<Int> = intValueSubject

    fun emitStart() {
        startSubject.onNext(Unit)
    }

    fun observeStart() = startSubject.toFlowable(BackpressureStrategy.BUFFER)

    /**
     * This only logs the breastfeeding event. The isBreastfeeding value in observeOnboardingData
     * comes from setSurveyFlag instead.
     */
    fun setLogEnabled(isChecked: Boolean) {
        eventLogger.logLifestyleBreastfeeding(isChecked)

    }

    fun logWeight(weight: Double) {
        eventLogger.logLifestyleOther(weight)

    }

    /**
     * This only logs. The isPregnant value seen by observers comes from setFlag.
     */
    fun logFlag(isChecked: Boolean) {
        eventLogger.logLifestylePregnant(isChecked)

    }

    fun setMeasurementSystem(newSystem: UnitSystem) {
        setUserMeasurementSystemUseCase.execute(newSystem)
    }

    /**
     * Writes straight through to the use case. No subject is updated, so observeCustomValue
     * reflects the change only if that use case's stream does.
     */
    fun setCustomValue(weight: Float, userMeasurementSystem: UnitSystem) {
        setCustomValueUseCase.execute(weight, userMeasurementSystem)
    }

    fun markOnboardingNotNeeded() {
        setIsOnboardingNeededUseCase.execute(false)
    }

    fun emitWater(parseDouble: Double) {
        waterSubject.onNext(parseDouble)
    }

    fun saveUserOnboardingData(userOnboardingData: UserOnboardingData) {
        setUserOnboardingDataUseCase.execute(userOnboardingData)
    }

    fun saveWeight(
        weight: Float,
        userMeasurementSystem: UnitSystem
    ) {
        setUserWeightUseCase.execute(weight, userMeasurementSystem)
    }

    fun emitAnswers(answers: List<SurveyAnswer>) {
        answersSubject.onNext(answers)
    }

    /**
     * Each element of answers is logged whatever it holds. With three answers the loop spends
     * about a second in delays, and if viewModelScope is cancelled when the ViewModel is cleared,
     * the remaining logs are skipped.
     */
    fun surveyButtonClicked(answers: List<SurveyAnswer>) {
        // Logs every selected reason, half a second apart
        viewModelScope.launch {
            answers.forEach {
                // The when is exhaustive over SurveyAnswerType, so a new enum value won't compile
                // until it is mapped to a reason here.
                val reason = when (it.type) {
                    SurveyAnswerType.HEALTHY_LIFESTYLE -> EventLoggerImpl.OnboardingReason.HEALTH
                    SurveyAnswerType.BETTER_MOOD -> EventLoggerImpl.OnboardingReason.MOOD
                    SurveyAnswerType.WEIGHT_LOSS -> EventLoggerImpl.OnboardingReason.WEIGHT
                    SurveyAnswerType.BODY_DETOX -> EventLoggerImpl.OnboardingReason.DETOX
                    SurveyAnswerType.DOCTORS_ADVICE -> EventLoggerImpl.OnboardingReason.DOCTOR
                }
                eventLogger.logOnboardingReasonChoose(
                    reason
                )
                delay(500L)
            }
        }
        // Runs right after launch, not after the logging loop, so jumpInRequests fires at once.
        surveySubject.onNext(Unit)

    }

    /**
     * A pure pass-through: no subject is updated and nothing is saved.
     */
    fun validateWeight(weight: Float, userMeasurementSystem: UnitSystem): Boolean =
        validateUserWeightUseCase.execute(weight, userMeasurementSystem)

    fun markValid() {
        validSubject.onNext(true)
    }

    fun updateWeight(
        weight: Float,
        userMeasurementSystem: UnitSystem
    ) {
        // Subscribers to observeWeight receive the new weight before the save runs.
        weightSubject.onNext(weight)
        saveWeight(weight, userMeasurementSystem)
    }

    fun observeDailyTarget() = getDailyTargetUseCase.execute()
    fun updateSelectedCount(
        selected: Int
    ) {
        // The selected value is logged as the gender event before it is emitted.
        eventLogger.logLocalGender(
            selected
        )
        selectedCountSubject.onNext(selected)
    }

    fun emitReset() {
        resetSubject.onNext(Unit)
    }

    fun observeCustomValue() = getCustomValueUseCase.execute()

    fun observeUnitOfDrink() = getUnitOfDrinkUseCase.execute()

    fun emitDone() {
        doneSubject.onNext(Unit)
    }

    fun emitStep() {
        stepSubject.onNext(Unit)
    }

    fun setLifestyle(lifestyleSelected: LifestyleType) {
        lifestyleSubject.onNext(lifestyleSelected)
    }

    fun observeDailyTargetCount() = dailyCountSubject.toFlowable(BackpressureStrategy.BUFFER)


    /**
     * The inputs are cast unchecked, so t1 must be a DailyTarget and t2 a String. The result is
     * the target in the user's unit, rounded, a space, then the lowercased unit. For example, a
     * unit of "ML" ends the label with " ml".
     */
    class LabelCombiner<T1 : Any, T2 : Any, R : Any> : BiFunction<T1, T2, R> {
        override fun apply(t1: T1, t2: T2): R =
            ((t1 as DailyTarget).displayValue.roundToInt().toString() + " " + (t2 as String).lowercase()) as R
    }

    fun observeSurveyFlag() = surveyFlagSubject.toFlowable(BackpressureStrategy.BUFFER)

    /**
     * Emits only once both sources have produced a value, then again on every change to either.
     * For example, a displayValue of 2049.6 with unit "ML" gives "2050 ml". roundToInt throws on a
     * NaN target.
     */
    fun observeLabel(): Flowable<String> = Flowable.combineLatest(observeDailyTarget(), observeUnitOfDrink(),
        LabelCombiner<DailyTarget, String, String>()
    )

    fun observeSelectedCount() = selectedCountSubject.toFlowable(BackpressureStrategy.BUFFER)

    fun observeResets() = resetSubject.toFlowable(BackpressureStrategy.BUFFER)

    fun setDailyCount(manualTargetNotNeeded: Int) {
        dailyCountSubject.onNext(manualTargetNotNeeded)
    }

    fun observeDone() = doneSubject.toFlowable(BackpressureStrategy.BUFFER)

    fun setSurveyFlag(isOnList: Boolean) {
        surveyFlagSubject.onNext(isOnList)
    }


    fun observeSteps() = stepSubject.toFlowable(BackpressureStrategy.BUFFER)

    /**
     * Emits Pair(lifestyle, measurement system) each time either one changes.
     * OnboardingDataCombiner reads only the pair's first element.
     */
    fun observeLifestyle() = Flowables.combineLatest(
        lifestyleSubject.toFlowable(BackpressureStrategy.BUFFER),
        getUserMeasurementSystemUseCase.execute()
    )

    fun observeManualDailyTarget() = observeManualDailyTargetUseCase.execute()

    fun observeMeasurementSystem() = getUserMeasurementSystemUseCase.execute()


    fun observeWater() = waterSubject.toFlowable(BackpressureStrategy.BUFFER)

    fun observeFlag() = flagSubject.toFlowable(BackpressureStrategy.BUFFER)

    /**
     * Maps the inputs by position with unchecked casts. t1 is the gender Int, t2 the UnitSystem,
     * t3 the lifestyle pair, t4 the pregnant flag and t5 the breastfeeding flag. Reordering the
     * sources in observeOnboardingData breaks these casts.
     */
    class OnboardingDataCombiner<T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, R : Any> : Function5<T1, T2, T3, T4, T5, R> {
        override fun apply(t1: T1, t2: T2, t3: T3, t4: T4, t5: T5): R {
            return UserOnboardingData(
                gender = t1 as Int,
                measurementSystem = t2 as UnitSystem,
                lifestyleType = (t3 as Pair<*, *>).first as LifestyleType,
                isPregnant = t4 as Boolean,
                isBreastfeeding = t5 as Boolean
            )
            as R
        }
    }

    /**
     * Emits nothing until all five sources have emitted. The subject-backed sources start with
     * defaults, so the first value (gender 0, NORMAL, false, false) comes as soon as the
     * measurement-system use case emits. That use case is observed twice, here and inside
     * observeLifestyle.
     */
    fun observeOnboardingData(
    ): Flowable<UserOnboardingData> = Flowable.combineLatest<Int, UnitSystem, Pair<LifestyleType, UnitSystem>, Boolean, Boolean, UserOnboardingData>(
        observeSelectedCount(),
        observeMeasurementSystem(),
        observeLifestyle(),
        observeFlag(),
        observeSurveyFlag(),
        OnboardingDataCombiner()
    )


    /**
     * validSubject only ever carries true, from markValid, so subscribers treat each item as a
     * signal.
     */
    fun observeValid() = validSubject.toFlowable(BackpressureStrategy.BUFFER)

    fun observeWeight() = weightSubject.toFlowable(BackpressureStrategy.BUFFER)

    fun observeAnswers() = answersSubject.toFlowable(BackpressureStrategy.BUFFER)

    fun observeSurvey() = surveySubject.toFlowable(BackpressureStrategy.BUFFER)
    fun observeFinish() = finishSubject.toFlowable(BackpressureStrategy.BUFFER)

    fun setFlag(isChecked: Boolean) {
        flagSubject.onNext(isChecked)
    }

    // The names OnboardingActivity subscribes to, each the stream of the step that leads there.
    fun genderSelectionRequests() = observeStart()

    fun weightRequests() = observeResets()

    /**
     * Fires each time markValid is called.
     */
    fun lifestyleStepRequests() = observeValid()

    fun surveyRequests() = observeSteps()

    /**
     * Fires on each surveyButtonClicked, before its reason logging has finished.
     */
    fun jumpInRequests() = observeSurvey()

    /** The target button's clicks; the first one also marks the onboarding as done. */
    fun onboardingFinishRequests() = observeDone().doOnNext { markOnboardingNotNeeded() }

    fun dailyTargetUpdates() = observeManualDailyTarget()

    fun manualTargetRequests() = observeFinish()

    /**
     * Returns the same processor as observeIntValue, so it starts with the latest value.
     */
    fun progressUpdates() = observeIntValue()

    fun userDataUpdates() = observeOnboardingData()

    fun actionBarStateUpdates() = observeDailyTargetCount()

    /**
     * Shares selectedCountSubject with the gender field in userDataUpdates, so one
     * updateSelectedCount call drives both.
     */
    fun lifestyleLevelUpdates() = observeSelectedCount()

    /** The streams replay their latest values to the new subscribers; nothing else is refreshed. */
    fun onScreenResumed() {
    }
}
