package com.cyvodex.ad

import com.f2prateek.rx.preferences2.RxSharedPreferences
import javax.inject.Inject
import javax.inject.Named

/** Marks whether the introductory paywall is still to be shown (the onboarding sets it again). */
class SetIsIntroPaywallNeededUseCase @Inject constructor(
    @Named("RX_SHARED_PREFERENCES_QUALIFIER") private val preferences: RxSharedPreferences
) {
    fun execute(newValue: Boolean) = preferences.getBoolean(KEY_INTRO_PAYWALL_NEEDED, false).set(newValue)

    companion object {
        const val KEY_INTRO_PAYWALL_NEEDED = "INTRO_PAYWALL_NEEDED"
    }
}
