/*
 * Holds nullable references to the views of one ad layout, so a subclass wires only the views its
 * layout has and each operation skips the rest through safe calls. The bind methods and reset are
 * empty hooks for subclasses to override. hideOptionalViews and applyAppearance work as a pair:
 * the first collapses the content, close, bottom, slider, expand and stroke views, and the second
 * shows content and stroke again and colours them from the shared AdCompanion.directAdAppearance.
 * Close, bottom, slider and expand views stay hidden after applyAppearance.
 */
package com.cyvodex.ad

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.display.expand.CTAButtonType
import com.cyvodex.ad.companion.util.dp
import com.cyvodex.ad.companion.util.parseColor
import com.cyvodex.ad.companion.util.resetAnimations
import com.cyvodex.ad.providers.smart8.Slide

abstract class AdViewHolder {
    open var rootContainer: ViewGroup? = null
    open var contentView: View? = null
    open var titleText: TextView? = null
    open var iconImage: ImageView? = null
    open var shadowView: View? = null
    open var strokeView: View? = null
    open var progressContainer: ViewGroup? = null
    open var tintView: View? = null
    open var closeView: View? = null
    open var leftIcon: ImageView? = null
    open var rightIcon: ImageView? = null
    open var topIcon: ImageView? = null
    open var bottomIcon: ImageView? = null
    open var bottomSection: View? = null
    open var sliderIcon: ImageView? = null
    open var subtitleText: TextView? = null
    open var expandControl: View? = null
    open var sliderContainer: ViewGroup? = null
    /**
     * Starts at 0 and is separate from the slideIndex parameter of bindSliderProgressBar, which
     * also defaults to 0.
     */
    open var slideIndex = 0

    open fun bindExpandedAd(
        shouldShow: Boolean,
        ctaButtonType: CTAButtonType?,
        bannerWebView: WebView,
        adTitle: String,
        onATLClicked: ((() -> Unit) -> Unit),
        onExpandClick: (View) -> Unit,
        onCollapsedAd: (() -> Unit)
    ) {
    }

    open fun bindBannerWebView(
        ctaBtn: CTAButtonType?,
        bannerWebView: WebView,
        onATLClicked: ((() -> Unit) -> Unit)
    ) {

    }

    open fun bindSliderProgressBar(
        ctaBtn: CTAButtonType?,
        slides: List<Slide>?,
        slideIndex: Int = 0
    ) {

    }

    open fun reset() {

    }

    /**
     * Progress animations are reset even though progressContainer itself keeps its visibility.
     */
    fun hideOptionalViews() {
        contentView?.visibility = View.GONE
        closeView?.visibility = View.GONE
        bottomSection?.visibility = View.GONE
        sliderContainer?.visibility = View.GONE
        expandControl?.visibility = View.GONE
        strokeView?.visibility = View.GONE
        progressContainer?.resetAnimations()
    }

    /**
     * Colours are read from the shared appearance on every call, so a change there shows up the
     * next time this runs.
     */
    fun applyAppearance() {
        val appearance = AdCompanion.directAdAppearance
        contentView?.apply {
            visibility = View.VISIBLE
            (background as? GradientDrawable)?.let {
                // mutate gives this view its own drawable state, so setting stroke and fill does
                // not change other views that share the same drawable resource.
                val drawable = it.mutate() as GradientDrawable
                drawable.setStroke(1.dp(), appearance.borderColor.parseColor())
                drawable.color = ColorStateList.valueOf(appearance.backgroundColor.parseColor())
                background = drawable
            }
        }
        iconImage?.imageTintList = ColorStateList.valueOf(appearance.adIconColor.parseColor())
        shadowView?.resetAnimations()
        // The tint uses the background colour, the same colour that fills contentView.
        tintView?.backgroundTintList = ColorStateList.valueOf(appearance.backgroundColor.parseColor())
        progressContainer?.resetAnimations()
        strokeView?.apply {
            visibility = View.VISIBLE
            backgroundTintList = ColorStateList.valueOf(appearance.borderColor.parseColor())
        }
    }

    fun hideBottomSection() {
        bottomSection?.visibility = View.GONE
    }

    fun hideSliderContainer() {
        sliderContainer?.visibility = View.GONE
    }
}
