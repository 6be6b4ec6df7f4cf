package com.cyvodex.ad.companion.display.nativead

/**
 * The views of a native advert a [NativeAdFactory] builds. The native advert controllers that read
 * its views are not in this build (their versions name different views), so no view is named yet.
 */
class NativeAdViewBundle
