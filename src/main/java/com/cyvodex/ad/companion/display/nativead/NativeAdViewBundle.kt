package com.cyvodex.ad.companion.display.nativead

import android.view.View

/**
 * The views of a native advert a [NativeAdFactory] builds, in the order the card factories pass
 * them. The native advert controllers that read its views are not in this build.
 */
class NativeAdViewBundle(
    val nativeViewContainer: View,
    val titleView: View,
    val callToActionView: View,
    val mediaViewContainer: View?,
    val ratingView: View?,
    val descriptionView: View?,
    val iconContainer: View?,
    val providerViewContainer: View?,
    val callToActionButton: View?,
    val nativeAdViewOptions: Any?
)
