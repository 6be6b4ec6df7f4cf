/*
 * Maps the views of a SmartAdExtendedBinding onto the slots of BaseExpandLayout and wires the
 * call-to-action button, the slide dots and the expand button of an expandable banner.
 * bindBannerWebView, bindSlides and bindExpandedAd each read colours from
 * AdCompanion.directAdAppearance and attach click listeners that pass control to the private
 * companion extensions. For an ATL-type CTA, a click disables a button until the callback given to
 * showATLDialog enables it again. Other CTA types run onClick() in the WebView instead.
 */
package com.cyvodex.ad.providers.smart8

import android.content.res.ColorStateList
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.cyvodex.ad.BaseExpandLayout
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.base.AdCompanionCallback
import com.cyvodex.ad.companion.display.expand.CTAButtonType
import com.cyvodex.ad.companion.util.hideAnimated
import com.cyvodex.ad.companion.util.parseColor
import com.cyvodex.ad.companion.util.restoreView
import com.cyvodex.ad.companion.util.toDisplayText
import com.cyvodex.ad.companion.util.toPx

/**
 * All views come from the binding passed at construction, so an instance is tied to that one
 * inflated layout.
 */
internal class AtlExpandLayout(binding: SmartAdExtendedBinding) :
    BaseExpandLayout() {
    /*find views and set them to hold throughout this class*/
    private val rootView = binding.root
    private val adIconContainer = binding.adIcon
    private val adIconImageView = binding.adIconImageView
    private val bottomSection2 = binding.bottomSection
    private val dividerView = binding.divider
    private val advertContainer = binding.advertContainer
    private val advertBackground = binding.advertBackground
    private val ctaButton = binding.ctaButton
    private val ctaButtonText = binding.ctaButtonText
    private val ctaButtonIconLeft = binding.ctaButtonIconLeft
    private val ctaButtonIconRight = binding.ctaButtonIconRight
    private val expandButton = binding.expandButton
    private val expandButtonIcon = binding.expandButtonIcon
    private val expandButtonText = binding.expandButtonText
    private val secondaryContainer = binding.secondaryContainer
    private val sliderProgressBar = binding.sliderProgressBar

    /**
     * The value 42 is passed through toPx once, and slideIndex returns it, so slideIndex holds
     * this size rather than a position in the slides list.
     */
    private val bannerHeight = toPx(42)

    /**
     * Each override hands a binding view to the base class under a different slot name, for
     * example closeView is the CTA button and bottomSection is the expand button, so check this
     * mapping before editing the click or visibility code below.
     */
    override val contentView
        get() = adIconContainer
    override val iconImage
        get() = adIconImageView
    override val tintView
        get() = advertBackground
    override val progressContainer
        get() = advertContainer
    override val shadowView
        get() = bottomSection2
    override val closeView
        get() = ctaButton
    override val leftIcon
        get() = ctaButtonIconLeft
    override val rightIcon
        get() = ctaButtonIconRight
    override val titleText
        get() = ctaButtonText
    override val strokeView
        get() = dividerView
    override val bottomSection
        get() = expandButton
    override val sliderIcon
        get() = expandButtonIcon
    override val subtitleText
        get() = expandButtonText
    override val slideIndex
        get() = bannerHeight
    override val rootContainer
        get() = rootView
    override val expandControl
        get() = secondaryContainer
    override val sliderContainer
        get() = sliderProgressBar

    /**
     * Brings back the advert container and bottom section that onExpandClicked hides with
     * hideAnimated, so a reused layout shows them again.
     */
    override fun reset() {
        restoreView(progressContainer)
        restoreView(shadowView)
    }

    override fun bindBannerWebView(
        ctaType: CTAButtonType?,
        bannerWebView: WebView,
        onATLClicked: (() -> Unit) -> Unit
    ) {
        // With no CTA type the button is hidden and no new listener is attached.
        if (ctaType == null) {
            closeView.visibility = View.GONE
            /*page without cta button*/
        } else {
            closeView.visibility = View.VISIBLE
            // Colours are read again on every bind, so the current appearance settings apply to
            // each banner.
            titleText.setTextColor(parseColor(AdCompanion.directAdAppearance.primaryTextColor))
            leftIcon.imageTintList =
                ColorStateList.valueOf(parseColor(AdCompanion.directAdAppearance.primaryTextColor))
            rightIcon.imageTintList =
                ColorStateList.valueOf(parseColor(AdCompanion.directAdAppearance.primaryTextColor))
            // ctaText is a string resource id; the resolved string then goes through
            // toDisplayText.
            titleText.text = rootView.resources.getString(ctaType.ctaText).toDisplayText()

            // Only one icon is visible at a time: ATL types use the left icon and the ATL
            // background colour, and other types use the right icon and the landing-page
            // background colour.
            if (ctaType.isAtlType()) {
                leftIcon.visibility = View.VISIBLE
                rightIcon.visibility = View.GONE
                leftIcon.setImageResource(ctaType.ctaIcon)
                closeView.backgroundTintList =
                    ColorStateList.valueOf(parseColor(AdCompanion.directAdAppearance.atlCtaButtonBackgroundColor))
            } else {
                leftIcon.visibility = View.GONE
                rightIcon.visibility = View.VISIBLE
                rightIcon.setImageResource(ctaType.ctaIcon)
                closeView.backgroundTintList =
                    ColorStateList.valueOf(parseColor(AdCompanion.directAdAppearance.lpCtaButtonBackgroundColor))
            }

            /*on cta button click - make some job depends on cta button type*/
            closeView.setOnClickListener {
                // The layout itself is passed in so onCtaClicked can disable closeView and later
                // restore it.
                onCtaClicked(ctaType, this, onATLClicked, bannerWebView)
            }
        }
    }

    override fun bindSlides(ctaType: CTAButtonType?, slides: List<Slide>?, currentSlideIndex: Int) {
        if (!slides.isNullOrEmpty()) {
            sliderContainer.visibility = View.VISIBLE
            expandControl.visibility = View.VISIBLE

            // The expand control spans the full width when there is no CTA button and wraps its
            // content when it has to share the row with one.
            expandControl.updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = if (ctaType == null) ConstraintLayout.LayoutParams.MATCH_PARENT
                else ConstraintLayout.LayoutParams.WRAP_CONTENT
            }

            // Old dots are removed first, so binding again does not stack a second set of dots.
            sliderContainer.removeAllViews()
            slides.forEachIndexed { index, slide ->
                val slideView = ImageView(rootView.context)
                val drawableParams =
                    LinearLayout.LayoutParams(toPx(12), toPx(12))
                drawableParams.setMargins(toPx(2), 0, toPx(2), 0)
                slideView.setImageResource(R.drawable.ic_slider_dot)
                // The index wraps with %: with 3 slides and currentSlideIndex 4, dot 1 gets the
                // indicator colour. Kotlin keeps the sign, so -1 % 3 is -1 and no dot is
                // highlighted.
                slideView.imageTintList = if (index == currentSlideIndex % slides.size) {
                    ColorStateList.valueOf(parseColor(AdCompanion.directAdAppearance.progressBarIndicatorColor))
                } else {
                    ColorStateList.valueOf(parseColor(AdCompanion.directAdAppearance.progressBarTrackColor))
                }
                slideView.layoutParams = drawableParams
                sliderContainer.addView(slideView)
            }
        } else {
            sliderContainer.visibility = View.GONE
            expandControl.visibility = View.GONE
        }
    }

    override fun bindExpandedAd(
        hasExpandableContent: Boolean,
        ctaType: CTAButtonType?,
        bannerWebView: WebView,
        adTitle: String,
        onATLClicked: (() -> Unit) -> Unit,
        onExpandClick: (View) -> Unit,
        onCollapsedAd: () -> Unit
    ) {
        // If this runs after bindSlides, the dots shown there are hidden again here.
        if (hasExpandableContent) {
            sliderContainer.visibility = View.GONE
            bottomSection.visibility = View.VISIBLE
            expandControl.visibility = View.VISIBLE

            // The expand button is enabled again here because onExpandClicked disables it.
            bottomSection.isEnabled = true
            bottomSection.backgroundTintList =
                ColorStateList.valueOf(parseColor(AdCompanion.directAdAppearance.secondaryButtonBackgroundColor))
            sliderIcon.imageTintList =
                ColorStateList.valueOf(parseColor(AdCompanion.directAdAppearance.secondaryTextColor))
            subtitleText.setTextColor(parseColor(AdCompanion.directAdAppearance.secondaryTextColor))
            expandControl.updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = if (ctaType == null) ConstraintLayout.LayoutParams.MATCH_PARENT
                else ConstraintLayout.LayoutParams.WRAP_CONTENT
            }
            bottomSection.setOnClickListener {
                onExpandClicked(
                    onExpandClick,
                    bannerWebView,
                    adTitle,
                    ctaType,
                    onCollapsedAd,
                    onATLClicked
                )
            }
        } else {
            // Without expandable content, both the expand button and its container are hidden.
            bottomSection.visibility = View.GONE
            expandControl.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Hides the container and bottom section, lets the caller expand the WebView, then tells
         * the page with onExpand(). After that the expanded view is opened through
         * AdCompanionCallback, with a CTA handler and the collapse callback. slidesAdId receives
         * the adTitle that bindExpandedAd was given.
         */
        private fun AtlExpandLayout.onExpandClicked(
            expandWebView: (View) -> Unit,
            webView: WebView,
            slidesAdId: String,
            ctaType: CTAButtonType?,
            collapseAd: () -> Unit,
            showATLDialog: (() -> Unit) -> Unit
        ) {
            hideAnimated(progressContainer)
            hideAnimated(shadowView)
            expandWebView(webView)
            webView.evaluateJavascript("onExpand();") { onExpandJsResult(it) }

            // Disabling the button blocks a second expansion; it is enabled again by
            // enableExpandButton after the ATL dialog, or by the next bindExpandedAd.
            bottomSection.isEnabled = false
            AdCompanionCallback.showExpandedAd(slidesAdId, ctaType, webView, {
                handleCtaClick(ctaType, showATLDialog, webView)
            }, collapseAd)
        }

        /**
         * CTA handler for the expanded view: it logs the click, then either opens the ATL dialog
         * or runs onClick() in the page. A null ctaType takes the JavaScript branch.
         */
        private fun AtlExpandLayout.handleCtaClick(
            ctaType: CTAButtonType?,
            showATLDialog: (() -> Unit) -> Unit,
            webView: WebView
        ) {
            AdCompanion.logAdCTAClick()
            if (ctaType != null && ctaType.isAtlType()) {
                // When the dialog calls back, the expand button is enabled again.
                showATLDialog {
                    enableExpandButton()
                }
            } else {
                webView.evaluateJavascript("onClick();") { onJsResult(it) }
            }
        }

        /**
         * Resets the CTA button to the unpressed ATL colour and enables it. It is only reached
         * from the ATL branch of onCtaClicked, so the ATL colour is always the right one here.
         */
        private fun AtlExpandLayout.restoreCtaButton() {
            closeView.backgroundTintList =
                ColorStateList.valueOf(parseColor(AdCompanion.directAdAppearance.atlCtaButtonBackgroundColor))
            closeView.isEnabled = true
        }

        private fun AtlExpandLayout.enableExpandButton() {
            bottomSection.isEnabled = true
        }

        /**
         * with(AdCompanion) makes logAdCTAClick and directAdAppearance resolve against
         * AdCompanion.
         */
        private fun onCtaClicked(
            ctaType: CTAButtonType,
            atlBannerView: AtlExpandLayout,
            showATLDialog: (() -> Unit) -> Unit,
            atlBannerWebView: WebView
        ) = with(AdCompanion) {
            logAdCTAClick()
            // An ATL click shows the pressed colour and disables the button while the dialog is
            // open. The callback passed to showATLDialog restores both.
            if (ctaType.isAtlType()) {
                atlBannerView.closeView.backgroundTintList =
                    ColorStateList.valueOf(parseColor(directAdAppearance.atlCtaButtonBackgroundColorPressed))
                atlBannerView.closeView.isEnabled = false
                showATLDialog {
                    atlBannerView.restoreCtaButton()
                }
            } else {
                atlBannerWebView.evaluateJavascript("onClick();") { onCtaJsResult(it) }
            }
        }

        private fun onCtaJsResult(it: String) {}
        private fun onJsResult(it: String) {}
        private fun onExpandJsResult(it: String) {}
    }
}
