package com.cyvodex.ad.companion.display.providers

import com.cyvodex.ad.AdProvider
import com.cyvodex.ad.MasterSlaveController
import com.cyvodex.ad.companion.configuration.IAdConfiguration
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.expand.ExpandController
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.presenters.DisplayAdPresenterCallback
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback

/**
 * A provider module's entry point, created by class name (see ProviderAvailabilityChecker). Null
 * (the default) means the provider serves no advert of that type.
 */
interface DisplayControllerFactory {
    fun createDisplayAdvertController(
        type: AdType,
        adProviderCallback: AdProviderCallback,
        zone: Zone,
        adConfiguration: IAdConfiguration,
        displayAdPresenterCallback: DisplayAdPresenterCallback,
        masterSlaveController: MasterSlaveController,
        targetParameters: HashMap<String, String>?,
        nativeAdFactory: NativeAdFactory?,
        expandController: ExpandController?,
    ): AdProvider? = null
}
