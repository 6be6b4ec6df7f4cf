package com.cyvodex.ad.companion.display

import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.display.rotation.DisplayAdRotator

/**
 * Container manager of a single-zone presenter that also follows its rotator, to show loading and
 * failure views.
 */
interface UnitaryLoadingComponent : AdContainerManager, DisplayAdRotator.AdRotatorCallback {
    fun providerSelected(adType: AdType)

    fun providerSucceeded(adType: AdType)
}
