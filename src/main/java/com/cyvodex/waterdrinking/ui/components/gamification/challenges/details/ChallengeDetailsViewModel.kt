/*
 * The view model of a challenge's details screen. It passes ad parameter and snack bar calls on to
 * injected callbacks and streams the challenge with a given id, mapped to a ChallengeModel. It
 * also logs the screen's events and changes a challenge's state. Apart from the ad parameter map,
 * which is fetched once when the view model is built, it keeps no state of its own.
 */
package com.cyvodex.waterdrinking.ui.components.gamification.challenges.details

import com.cyvodex.ad.AdsParametersCallback
import com.cyvodex.waterdrinking.ui.components.gamification.challenges.details.ChallengeModelMapper
import com.cyvodex.ad.ChallengeState
import com.cyvodex.ad.ChangeChallengeStateUseCase
import com.cyvodex.ad.EventLogParams
import com.cyvodex.ad.EventLogger
import com.cyvodex.ad.GetAdsParametersHashMapUseCase
import com.cyvodex.ad.ObserveChallengeByIdUseCase
import com.cyvodex.ad.SnackBarManager
import com.cyvodex.ad.WakeUpTimeUseCase
import com.cyvodex.ad.bf6
import com.cyvodex.ad.ds5
import com.cyvodex.ad.eq4
import com.cyvodex.ad.wf0
import com.cyvodex.ad.ysb
import com.cyvodex.waterdrinking.ui.components.gamification.challenges.model.ChallengeModel

import java.util.Calendar
import java.util.GregorianCalendar

import javax.inject.Inject

/**
 * Both callback interfaces are implemented by forwarding each call to the injected instance of the
 * same interface. A caller that holds this view model as either interface therefore reaches the
 * injected implementation.
 */
@ds5
class ChallengeDetailsViewModel @Inject constructor(
    private var changeChallengeStateUseCase: ChangeChallengeStateUseCase,
    private var observeChallengeByIdUseCase: ObserveChallengeByIdUseCase,
    private val challengeModelMapper: ChallengeModelMapper,
    private val wakeUpTimeUseCase: WakeUpTimeUseCase,
    private val eventLogger: EventLogger,
    val snackBarActionCallback: SnackBarManager.ActionCallback,
    private val getAdsParametersHashMapUseCase: GetAdsParametersHashMapUseCase,
    private val adsParametersCallback: AdsParametersCallback
) : bf6(), SnackBarManager.ActionCallback, AdsParametersCallback {
    /**
     * Executed once in the property initializer while the view model is constructed, not on each
     * read, so every reader gets the same returned map.
     */
    val adsParametersHashMap = getAdsParametersHashMapUseCase.execute()
    override fun getAdsParameters() = adsParametersCallback.getAdsParameters()
    override fun observeSnackBarActions() = snackBarActionCallback.observeSnackBarActions()
    override fun onSnackBarAction(id: Long) = snackBarActionCallback.onSnackBarAction(id)

    /**
     * The use case's stream for this id is built anew on each call, and challengeModelMapper.map
     * is applied to its items to yield ChallengeModel values.
     */
    fun getChallengeData(challengeId: Long): eq4<ChallengeModel> =
        observeChallengeByIdUseCase.execute(challengeId).S3 { challengeModelMapper.map(it) }

    fun logChallengeType(challengeType: String) = eventLogger.logChallengeType(challengeType)
    /**
     * The source is always LEFTMENU here, so this method is only meant for openings from the left
     * menu.
     */
    fun logChallengeLeftMenuClick(challengeType: String) =
        eventLogger.logChallengeOpenedFrom(challengeType, EventLogParams.Source.LEFTMENU)
    fun logScreenOpened(name: String) = eventLogger.logScreenOpened(name)

    // Wake-up time for the next day
    fun getWakeUpTime(): eq4<Long> = wakeUpTimeUseCase.execute(GregorianCalendar().apply { add(Calendar.DAY_OF_YEAR, 1) })
        .U6(wf0.LATEST)
        .o6(ysb.d())


    /**
     * The id and target state go straight to the use case; nothing is returned, so the caller gets
     * no result or failure back through this method.
     */
    fun changeChallengeState(challengeId: Long, challengeState: ChallengeState) {
        changeChallengeStateUseCase.execute(challengeId, challengeState)
    }
}
