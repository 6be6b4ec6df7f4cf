package com.cyvodex.ad

import com.cyvodex.ad.companion.configuration.IAdConfiguration
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.expand.ExpandController
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.presenters.DisplayAdPresenterCallback
import com.cyvodex.ad.companion.display.providers.DisplayControllerFactory
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback

/**
 * Factory of the SPECIAL provider (the companion's own adverts). No special advert controller is
 * in this build, so it serves none.
 */
class SpecialDisplayControllerFactory : DisplayControllerFactory {
    override fun createDisplayAdvertController(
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
