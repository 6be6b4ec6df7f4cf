/*
 * Supplies the views and image loading for a native ad integration. createNativeAdViewBundle
 * inflates one generated binding and maps its child views into a NativeAdViewBundle. The loading
 * callback returns the same loading layout for both the loading and the failed state, and each
 * inflation is recorded in loadingView. loadPicture sends every image URL through Glide. An
 * ImageView receives the image directly, and is re-centered first when it sits in the centered
 * image container; any other view receives the image as its background through
 * DrawableBackgroundTarget.
 */
package com.cyvodex.ad

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.cyvodex.ad.companion.display.AdLoadingCallback
import com.cyvodex.ad.companion.display.nativead.ImagePriority
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.nativead.NativeAdViewBundle
import com.cyvodex.ad.companion.display.nativead.NativeAdViewOptions
import com.cyvodex.baitadslibrary.R

class BaitAdsNativeFactoryImpl : NativeAdFactory {

    // Loading and failed states share the same layout
    private val loadingCallback = object : AdLoadingCallback {
        // Both overrides delegate to inflateLoadingView, so every loading or failed view requested
        // here also replaces loadingView.
        override fun getLoadingFailedView(parent: ViewGroup): View =
            inflateLoadingView(parent)

        override fun getLoadingView(isAppInstall: Boolean, parent: ViewGroup): View =
            inflateLoadingView(parent)
    }

    /**
     * The view inflated for the latest request.
     */
    var loadingView: View? = null

    /**
     * Returns the single callback instance built with this factory, so every caller shares the
     * same object.
     */
    fun getLoadingCallback() = loadingCallback

    /**
     * Inflated for each request with its parent's context, so no two containers share one view.
     */
    @Synchronized
    fun inflateLoadingView(parent: ViewGroup): View {
        // The field is written here and then read back with !! below; the method lock stops
        // another call from replacing it in between. Passing false for attachToRoot lets the
        // parent supply layout params while the caller adds the view itself.
        loadingView = LayoutInflater.from(parent.context).inflate(
            R.layout.native_ad_loading,
            parent,
            false
        )
        return loadingView!!
    }

    @SuppressLint("InflateParams")
    override fun createNativeAdViewBundle(context: Context): NativeAdViewBundle {
        // No parent is passed to the inflater, which is why the InflateParams lint warning is
        // suppressed above.
        val binding = NativeAdLayoutBinding.inflate(LayoutInflater.from(context))

        // The CTA view fills both ctaView and mediaClickDisablerView, and priceView is left out.
        return NativeAdViewBundle(
            mainContainer = binding.nativeMainContainer,
            bodyView = binding.nativeAdContent,
            ctaView = binding.nativeAdCta,
            advertiserView = binding.nativeAdProvider,
            iconView = binding.nativeAdIcon,
            priceView = null,
            ratingBar = binding.nativeAdRating,
            mediaView = binding.nativeAdMedia,
            mediaClickDisablerView = binding.nativeAdCta,
            nativeAdViewOptions = NativeAdViewOptions(
                imagePriority = ImagePriority.ALL
            )

        )
    }

    /**
     * Reports two resource IDs as clickable: a container and a CTA.
     */
    override fun getNativeAdClickableViewId(): Array<Int>? =
        arrayOf(
            R.id.nativeClickableContainer,
            R.id.nativeClickableCta
        )

    override fun loadPicture(view: View, url: String) {
        if (view is ImageView) {
            // Precondition: the ImageView must already have a ViewGroup parent, or this cast
            // throws.
            val parent = view.parent as ViewGroup
            if (parent.id == R.id.nativeCenteredImageContainer) {
                // Inside the centered container, the image's params must be FrameLayout params.
                // The view then fills the container's height, takes its width from its content and
                // is centered.
                val layoutParams = view.layoutParams as FrameLayout.LayoutParams
                layoutParams.gravity = Gravity.CENTER
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                view.layoutParams = layoutParams
            }
            Glide.with(view).load(url).g().o1(view)

        } else {
            // Views that are not ImageViews get the loaded drawable as their background instead of
            // as content.
            Glide.with(view).load(url).f().s()
                .l1(DrawableBackgroundTarget(view))
        }
    }

    override fun useMedia(): Boolean = true
}
