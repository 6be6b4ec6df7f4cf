package com.cyvodex.ad

import com.cyvodex.domain.model.ChallengeWithProgress
import com.cyvodex.waterdrinking.ui.components.gamification.challenges.model.ChallengeModel
import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.domain.utils.enums.WeatherType
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.Flowables
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/** What the home indicator shows: target, modificators and today's hydrating volume (value, then display value), and the unit. */
data class OctopusIndicatorData(
    val target: Double,
    val displayTarget: Double,
    val modificators: Double,
    val displayModificators: Double,
    val amount: Double,
    val displayAmount: Double,
    val unit: String
)

/** The daily-target milestone whose event is due today. */
enum class PercentMilestone { NONE, PERCENT_70, PERCENT_100 }

private fun percentEventKey(percent: Float) = "PERCENT_EVENT_SEND_DATE_$percent"

/** The day (millis) the event for this share of the daily target was last sent; 0 if never. */
class GetPercentEventSendDateUseCase @Inject constructor(
    @Named("RX_SHARED_PREFERENCES_QUALIFIER") private val preferences: RxSharedPreferences
) {
    fun execute(percent: Float): Long = preferences.getLong(percentEventKey(percent), 0L).get()
}

/** Stores the day (millis) the event for this share of the daily target was sent. */
class SetPercentEventSendDateUseCase @Inject constructor(
    @Named("RX_SHARED_PREFERENCES_QUALIFIER") private val preferences: RxSharedPreferences
) {
    fun execute(dateMillis: Long, percent: Float) = preferences.getLong(percentEventKey(percent), 0L).set(dateMillis)
}

/**
 * The indicator's progress: today's target with modificators and the amount drunk, and the octopus
 * drawn from it: its [level] follows the share of today's target drunk, 0 (empty) .. [MAX_LEVEL] (full).
 */
@Singleton
class OctopusStateController @Inject constructor() {
    data class State(val scoreWitnNextDay: Double, val currentProgress: Double)

    private val state = BehaviorProcessor.createDefault(State(0.0, 0.0))
    private val levelChanges = PublishSubject.create<Int>()

    var isActive = false
        private set
    var isPaused = false
        private set
    var level = 0
        private set
    /** The octopus animates while the indicator is active and not paused. */
    val isAnimated get() = isActive && !isPaused
    /** The level the octopus is drawn at when it is redrawn. */
    val nextLevel get() = level
    /** Emits the new level each time the octopus's level changes. */
    val changes: Observable<Int> get() = levelChanges.hide()

    fun observeState(): Flowable<State> = state.onBackpressureLatest()

    /** Emits only a changed state, so subscribers that update it from the state itself settle. */
    fun updateProgress(scoreWitnNextDay: Double, currentProgress: Double) {
        val next = State(scoreWitnNextDay, currentProgress)
        if (state.value != next) state.onNext(next)
    }

    fun setActive(active: Boolean) {
        isActive = active
    }

    fun setPaused(paused: Boolean) {
        isPaused = paused
    }

    /** [ratio] is the share of today's target drunk (1.0 = reached). */
    fun setFillRatio(ratio: Double) {
        val newLevel = if (ratio.isNaN()) 0 else (ratio.coerceIn(0.0, 1.0) * MAX_LEVEL).toInt()
        if (newLevel != level) {
            level = newLevel
            levelChanges.onNext(newLevel)
        }
    }

    /** No drink today: the octopus is empty again. */
    fun reset() = setFillRatio(0.0)

    companion object {
        const val MAX_LEVEL = 4
    }
}

/** Clicks on the challenge portholes. */
interface ChallengeOnClickCallback {
    fun onChallengeClicked(challengeModel: ChallengeModel)
    fun onFailedChallengeClicked(challengeWithProgress: ChallengeWithProgress)
    fun onStartChallengeClicked()
    val challengeClicks: Observable<ChallengeModel>
    val failedChallengeClicks: Observable<ChallengeWithProgress>
    val startChallengeClicks: Observable<Any>
}

/** The challenge clicks as streams for the screen that opens them (one instance: the portholes click, the indicator's view model listens). */
@Singleton
class ChallengeOnClickEvents @Inject constructor() : ChallengeOnClickCallback {
    override val challengeClicks: PublishSubject<ChallengeModel> = PublishSubject.create()
    override val failedChallengeClicks: PublishSubject<ChallengeWithProgress> = PublishSubject.create()
    override val startChallengeClicks: PublishSubject<Any> = PublishSubject.create()

    override fun onChallengeClicked(challengeModel: ChallengeModel) = challengeClicks.onNext(challengeModel)
    override fun onFailedChallengeClicked(challengeWithProgress: ChallengeWithProgress) = failedChallengeClicks.onNext(challengeWithProgress)
    override fun onStartChallengeClicked() = startChallengeClicks.onNext(true)
}

/** The weather and lifestyle adjustments of today's target, each with the user's unit system. */
interface AdjustmentsControllerCallback {
    fun getWeatherUpdates(): Flowable<Pair<WeatherType, UnitSystem>>
    fun getLifestyleUpdates(): Flowable<Pair<LifestyleType, UnitSystem>>
    fun onWeatherSelected(type: WeatherType)
    fun onLifestyleSelected(type: LifestyleType)
}

class AdjustmentsControllerCallbackImpl @Inject constructor(
    private val repository: DailyTargetPrefRepository,
    private val preferenceStore: PreferenceStore,
    private val setWeatherTypeUseCase: SetWeatherTypeUseCase,
    private val setLifestyleTypeUseCase: SetLifestyleTypeUseCase
) : AdjustmentsControllerCallback {
    private fun unitSystem() = preferenceStore.observeMeasurementSystem().toFlowable(BackpressureStrategy.LATEST)

    override fun getWeatherUpdates(): Flowable<Pair<WeatherType, UnitSystem>> =
        Flowables.combineLatest(repository.observeWeather(), unitSystem())

    override fun getLifestyleUpdates(): Flowable<Pair<LifestyleType, UnitSystem>> =
        Flowables.combineLatest(repository.observeLifestyle(), unitSystem())

    override fun onWeatherSelected(type: WeatherType) {
        setWeatherTypeUseCase.execute(type)
    }

    override fun onLifestyleSelected(type: LifestyleType) {
        setLifestyleTypeUseCase.execute(type)
    }
}
