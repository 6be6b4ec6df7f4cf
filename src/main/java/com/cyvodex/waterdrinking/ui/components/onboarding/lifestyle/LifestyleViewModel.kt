package com.cyvodex.waterdrinking.ui.components.onboarding.lifestyle

import com.cyvodex.ad.InjectedViewModel
import com.cyvodex.ad.bf6
import javax.inject.Inject

/**
 * Declares no members and takes no dependencies. All behaviour comes from bf6.
 */
@InjectedViewModel
internal class LifestyleViewModel
    @Inject
    constructor() : bf6()
