package com.cyvodex.ad

import android.app.Application
import com.cyvodex.consent.AbsCMP
import com.cyvodex.consent.impl.DefaultCMPImpl

/**
 * The CMP the app hands to ConsentAdapter: the consent the gdpr flow's SDK stores as the IAB TC
 * string, read through [DefaultCMPImpl].
 */
class ConsentFlowListener(application: Application) : AbsCMP by DefaultCMPImpl(application)
