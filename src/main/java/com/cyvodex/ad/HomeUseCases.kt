package com.cyvodex.ad

import com.f2prateek.rx.preferences2.RxSharedPreferences
import javax.inject.Inject
import javax.inject.Named

/** Whether the introductory paywall is still to be shown (the onboarding marks it needed). */
class GetIsIntroPaywallNeededUseCase @Inject constructor(
    @Named("RX_SHARED_PREFERENCES_QUALIFIER") private val preferences: RxSharedPreferences
) {
    fun execute(): Boolean = preferences.getBoolean("INTRO_PAYWALL_NEEDED", false).get()
}
