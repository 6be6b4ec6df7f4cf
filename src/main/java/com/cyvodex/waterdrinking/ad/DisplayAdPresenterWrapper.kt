/*
 * Gives the ad library's DisplayAdPresenter a class in this app's package, passing every
 * constructor argument straight through and adding no behavior.
 */
package com.cyvodex.waterdrinking.ad

import androidx.lifecycle.LifecycleOwner
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.presenters.BaseDisplayAdPresenter
import com.cyvodex.ad.companion.display.presenters.DisplayAdPresenter
import java.util.HashMap

class DisplayAdPresenterWrapper @JvmOverloads constructor(
        zoneName: String,
        displayAdContainer: DisplayAdContainer,
        lifecycleOwner: LifecycleOwner,
        targetParameters:  HashMap<String, String>?,  presenterCallback: BaseDisplayAdPresenter.PresenterCallback? = null,
    nativeAdFactory: NativeAdFactory? = null
        ) :
        DisplayAdPresenter(zoneName, displayAdContainer, lifecycleOwner, targetParameters, presenterCallback, nativeAdFactory)
