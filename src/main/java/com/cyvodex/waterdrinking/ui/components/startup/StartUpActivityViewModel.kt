/*
 * Answers at start-up whether onboarding is needed by taking the first value of the use case's
 * stream; if that stream completes empty, the Single fails.
 */
package com.cyvodex.waterdrinking.ui.components.startup

import dagger.hilt.android.lifecycle.HiltViewModel
import com.cyvodex.ad.IsOnboardingNeededUseCase
import androidx.lifecycle.ViewModel
import io.reactivex.Single
import javax.inject.Inject

@HiltViewModel
class StartUpActivityViewModel
    @Inject constructor(
        private val isOnboardingNeededUseCase: IsOnboardingNeededUseCase
    ) : ViewModel() {

        fun isOnboardingNeeded(): Single<Boolean> {
            return isOnboardingNeededUseCase.execute().firstOrError()
        }
    }
