/*
 * Builds the challenges screen list from the use case's stream of challenges with progress. Each
 * emission becomes one item per challenge, ordered by challenge id, followed by a single summary
 * item that counts finished challenges. Adapter callbacks are delegated to the injected callback.
 * Ad parameters are forwarded to the injected provider.
 */
package com.cyvodex.waterdrinking.ui.components.gamification.challenges

import com.cyvodex.ad.AdsParametersCallback
import com.cyvodex.ad.BaseViewModel
import com.cyvodex.ad.ChallengeItem
import com.cyvodex.ad.ChallengeListItem
import com.cyvodex.ad.ChallengeModelMapper
import io.reactivex.Flowable
import com.cyvodex.ad.ChallengeStatus
import com.cyvodex.ad.ChallengesFragmentRecyclerAdapterCallback
import com.cyvodex.ad.ChallengesSummaryItem
import com.cyvodex.ad.GetAllChallengesWithProgressUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import com.cyvodex.waterdrinking.R
import javax.inject.Inject

@HiltViewModel
class ChallengesViewModel @Inject constructor(
    private val challengesFragmentRecyclerAdapterCallback: ChallengesFragmentRecyclerAdapterCallback,
    private val getAllChallengesWithProgressUseCase: GetAllChallengesWithProgressUseCase,
    private val challengeModelMapper: ChallengeModelMapper,
    private val adsParametersCallback: AdsParametersCallback
) : BaseViewModel(), ChallengesFragmentRecyclerAdapterCallback by challengesFragmentRecyclerAdapterCallback,
    AdsParametersCallback {

    /**
     * The whole list is rebuilt on every upstream emission, so no state is carried between
     * emissions.
     */
    fun getChallengeList(): Flowable<List<ChallengeListItem>> =
        getAllChallengesWithProgressUseCase
            .get()
            .map { challenges ->

                val activeChallenges = ArrayList<ChallengeListItem>()

                challenges.map { model ->
                    challengeModelMapper.map(model)
                }.sortedBy { model ->
                    model.challengeId
                }

                // Sorting happens after mapping, ordering items by the mapped model's challengeId
                // in ascending order.
                activeChallenges.addAll(challenges.map { model ->
                    ChallengeItem(
                        challengeModelMapper.map(model)
                    )
                }.sortedBy { model ->
                    model.challengeModel.challengeId
                })

                // Only challenges in state FINISHED are counted. For example, with 5 challenges of
                // which 2 are FINISHED, the summary text becomes "2/5".
                val completeChallenges =
                    challenges.count { model -> model.challenge.state == ChallengeStatus.FINISHED }

                // The summary is added after the challenge items, so it is always the last entry.
                // An empty input still yields this one item, with text "0/0".
                activeChallenges.add(
                    ChallengesSummaryItem(
                        R.string.p0,
                        "$completeChallenges/${challenges.size}"
                    )
                )

                return@map activeChallenges
            }

    /**
     * This is explicit forwarding rather than class delegation; the provider's map is returned as
     * is.
     */
    override fun getAdsParameters(): HashMap<String, String> {
        return adsParametersCallback.getAdsParameters()
    }
}
