package com.cyvodex.ad

/** The paywall home's drawer opens (PremiumActivity.open(context)). */
typealias PremiumActivity = com.cyvodex.premium.ui.PremiumActivity
