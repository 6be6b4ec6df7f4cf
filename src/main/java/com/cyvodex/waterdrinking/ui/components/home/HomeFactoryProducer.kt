package com.cyvodex.waterdrinking.ui.components.home

import androidx.lifecycle.ViewModelProvider
import com.cyvodex.ad.nZ

/** Supplies the default view-model factory of the activity. */
class HomeFactoryProducer(
    private val activity: nZ,
) : Function0<ViewModelProvider.Factory> {
    /**
     * The activity's factory is read on every call, not captured when the producer is built.
     */
    override operator fun invoke(): ViewModelProvider.Factory = this.activity.defaultViewModelProviderFactory
}
