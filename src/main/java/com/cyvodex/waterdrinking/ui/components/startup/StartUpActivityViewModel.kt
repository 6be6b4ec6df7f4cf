package com.cyvodex.waterdrinking.ui.components.startup

import com.cyvodex.ad.InjectedViewModel
import com.cyvodex.ad.IsOnboardingNeededUseCase
import com.cyvodex.ad.bf6
import com.cyvodex.ad.eq4
import javax.inject.Inject

/**
 * Its only job is to tell the startup screen whether onboarding is needed.
 */
@InjectedViewModel
internal class StartUpActivityViewModel
    @Inject constructor(
        private val isOnboardingNeededUseCase: IsOnboardingNeededUseCase
    ) : bf6() {

        fun isOnboardingNeeded(): eq4<Boolean> {
            return isOnboardingNeededUseCase.execute()
        }
    }
