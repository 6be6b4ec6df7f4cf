package com.cyvodex.waterdrinking.ui.components.onboarding

import com.cyvodex.ad.Ya0
import com.cyvodex.ad.nZ

/** Uses the given extras when present, otherwise the default creation extras of the activity. */
class OnboardingExtrasProducer(
    private val extrasProducer: Function0<Ya0>?,
    private val activity: nZ,
) : Function0<Ya0> {
    /**
     * Activity defaults are read only when no extras producer was passed in.
     */
    override operator fun invoke(): Ya0 = this.extrasProducer
            ?.invoke()
            ?: this.activity.defaultViewModelCreationExtras
}
