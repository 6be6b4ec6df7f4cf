package com.cyvodex.waterdrinking.ui.components.onboarding

import com.cyvodex.ad.Av4
import com.cyvodex.ad.nZ

/** Supplies the view-model store of the activity. */
class OnboardingStoreProducer(
    private val activity: nZ,
) : Function0<Av4> {
    /**
     * The activity's store is read on every call, never cached here.
     */
    override operator fun invoke(): Av4 = this.activity.viewModelStore
}
