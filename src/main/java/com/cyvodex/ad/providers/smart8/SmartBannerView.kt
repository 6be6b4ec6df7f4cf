/*
 * Hosts a Smart display banner inside a layout supplied by the binder, sizes it from the ad's
 * aspect ratio and reloads it on a pausable timer. The presenter must be set before loadBanner.
 * The first loadBanner after construction or after stopAdvert builds the BannerView, its
 * SmartBannerViewBinder and a VisibilityTracker, then loads a placement. When an ad arrives, the
 * listener sizes the view, reads a configuration from any WebView creative through injected
 * JavaScript, binds the banner and reports it to the presenter. Visibility start, expand, collapse
 * and timer expiry then reload the stored placement, until stopAdvert tears everything down.
 */
package com.cyvodex.ad.providers.smart8

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.callara.displaysdk.exception.SASException
import com.cyvodex.ad.BannerInfo
import com.cyvodex.ad.BannerScaleCalculator
import com.cyvodex.ad.BannerSizeCalculator
import com.cyvodex.ad.BannerTypeResolver
import com.cyvodex.ad.BannerView
import com.cyvodex.ad.PausableTimer
import com.cyvodex.ad.SmartAdPlacement
import com.cyvodex.ad.SmartBannerViewBinder
import com.cyvodex.ad.UrlClickInterceptor
import com.cyvodex.ad.VisibilityTracker
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.base.AdCompanionCallback
import com.cyvodex.ad.companion.base.ItemAddedZone
import com.cyvodex.ad.companion.configuration.model.BannerType
import com.cyvodex.ad.companion.configuration.model.RevenueData
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.configuration.utils.fromJson
import com.cyvodex.ad.companion.display.visibility.VisibilityCallback
import com.cyvodex.ad.companion.display.visibility.VisibilityInfo
import com.cyvodex.ad.companion.util.findFirst
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

internal class SmartBannerView(
    private val zone: Zone,
    private val container: () -> ViewGroup,
    private val activity: Activity,
) : SmartBannerContract.BannerViewContract {
    companion object {
        /**
         * Runs inside the creative's WebView and reads the page's global Settings object. Each
         * missing field becomes null and each slide is cut down to its ATL and ClickTag. The whole
         * object is returned as a JSON string, which evaluateConfig decodes into
         * SmartBannerConfiguration.
         */
        const val configScript = """
                                (function() {
                                  const config = {
                                    clickTag: Settings.ClickTag || null,
                                    buttonType: Settings.ButtonType || null,
                                    adType: Settings.AdType || null,
                                    adTitle: Settings.AdTitle || null,
                                    atl: Settings.ATL || null,
                                    expandedCreative: Settings.ExpandedCreative || null,
                                    cpm: Settings.CPM || null,
                                    cpmCurrency: Settings.CPMCurrency || null,
                                    slideInterval: Settings.SlideInterval || null,
                                    slides: Settings.Slides?.map(slide => ({atl: slide.ATL, clickTag: slide.ClickTag})) || null
                                  };
                                  return JSON.stringify(config);
                                })();
                                """
    }

    private val refreshScheduler = createRefreshScheduler()
    /**
     * Filled from the creative's script result and read by the binder, adjustHeight and the
     * revenue report. It keeps the previous ad's value when a new result fails to parse.
     */
    private var bannerConfiguration: SmartBannerConfiguration? = null
    /**
     * Last BannerInfo received, kept so applyPendingResize can recompute the size once the layout
     * has a height.
     */
    private var adInfo: BannerInfo? = null
    private lateinit var presenter: SmartBannerContract.BannerPresenter
    /**
     * Listener callbacks ignore results while this is false, so loads or errors arriving after
     * stopAdvert are dropped.
     */
    private var initialized: Boolean = false
    private var smartEnabled: Boolean = false
    private var pageId: String? = null
    /**
     * True when the last size was computed before the ad container had a height, so the
     * screen-based fallback was used.
     */
    private var pendingResize: Boolean = false
    private var bannerLayoutVariant: Int = 2
    /**
     * While true, the refresh timer stays stopped even when visibility starts again.
     */
    private var expanded: Boolean = false
    private var bannerType: BannerType = BannerType.UNKNOWN
    private lateinit var bannerViewBinder: SmartBannerViewBinder
    private var visibilityTracker: VisibilityTracker? = null
    private var bannerView: BannerView? = null
    private var adPlacement: SmartAdPlacement? = null

    override fun isBannerVisible(): Boolean {
        // False before loadBanner, after stopAdvert, and while the view has no positive height
        // yet.
        return (initialized && (bannerView?.height ?: 0) > 0)
    }

    override fun stopAdvert() {
        try {
            // The view is captured before the field is cleared, so the coroutine posted to the
            // main thread still stops the old banner.
            val view = bannerView
            AdCompanion.scope.launch(Dispatchers.Main) { view?.stopAdvert() }
            bannerView?.setBannerListener(null)
            bannerView = null
        } catch (_: Exception) {
        }
        visibilityTracker?.stop()
        if (::bannerViewBinder.isInitialized) {
            bannerViewBinder.recycle()
        }
        // Clearing this makes the next loadBanner build a fresh view, binder and tracker.
        initialized = false
        refreshScheduler.stop()
    }

    override suspend fun loadBanner(
        bannerInitParameters: SmartInitParameters,
        smartLoadingParameters: SmartLoadingParameters,
    ) {
        // Later calls reuse the existing view, binder and tracker and only replace the placement,
        // listener and pageId.
        if (!initialized) {
            val view = BannerView(activity).apply {
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            bannerLayoutVariant = smartLoadingParameters.smartConfig?.bannerLayoutVariant ?: 2
            // presenter is read here, so setPresenter must run before the first loadBanner or the
            // lateinit access throws.
            bannerViewBinder = SmartBannerViewBinder(activity, bannerLayoutVariant, presenter.adType.format,
                container,
                ::onExpandClick,
                ::onCollapsed,
                ::onATLClicked)
                .also { binder ->
                    binder.addBanner(view)
                }
            val rules = smartLoadingParameters.visibilityRules ?: VisibilityTracker.defaultRules()
            visibilityTracker = VisibilityTracker(rules, object : VisibilityCallback {
                override fun onBannerVisibilityChanged(isVisible: Boolean) {
                    presenter.onViewableChanged(isVisible)
                }

                override fun onVisibilityStart() {
                    applyPendingResize()
                    presenter.onStarted()

                    // After an expand, the timer stays stopped until onCollapsed reloads the ad. A
                    // refreshInterval of 45 gives 45000 ms, and no value gives 30000 ms.
                    if (!expanded) {
                        refreshScheduler.start(
                            (smartLoadingParameters.refreshInterval ?: 30) * 1000L,
                            rules.duration
                        )
                    }
                }

                override fun onVisibilityInfoChanged(visibilityInfo: VisibilityInfo) {
                    presenter.onVisibilityInfoChanged(visibilityInfo)
                }
            })
            bannerView = view
            initialized = true
        }

        val placement = createSASAdPlacement(
            bannerInitParameters,
            smartLoadingParameters,
            smartEnabled,
            AdCompanion.globalTargetingParameters
        )
        adPlacement = placement
        // The listener receives the placement name, or an empty string, as its pageId, and that is
        // what errors and onNativeAdLoaded report. The pageId field below holds the loading
        // parameters' value instead.
        bannerView?.setBannerListener(createBannerListener(placement.name.orEmpty()))
        pageId = smartLoadingParameters.pageId
        bannerView?.loadPlacement(placement)
    }

    override fun setPresenter(presenter: SmartBannerContract.BannerPresenter) {
        this.presenter = presenter
    }

    override fun onPaused() {
        refreshScheduler.pause()
    }

    override fun onResume() {
        refreshScheduler.resume()
    }

    override fun getBannerType(): BannerType {
        return bannerType
    }

    override fun getBannerView(): View? {
        return if (::bannerViewBinder.isInitialized) bannerViewBinder.getBannerView() else null
    }

    private fun setExpandedSafe(pageId: String) {
        // Revenue is passed only when the configuration has both a cpm and a non-empty currency:
        // cpm 1.5 with currency EUR gives RevenueData("EUR", 1.5), and otherwise null. The third
        // argument is true only when a direct ad type is present.
        presenter.onNativeAdLoaded(
            null,
            pageId,
            bannerConfiguration?.directAdTypeOrNull != null,
            bannerConfiguration
                    ?.takeIf { it.cpm != null && !it.cpmCurrency.isNullOrEmpty() }
                    ?.let {
                        val currency = it.cpmCurrency.orEmpty()
                        val value = it.cpm ?: 0.0

                        return@let RevenueData(currency, value)
                    }
        )
    }

    private fun createRefreshScheduler(): PausableTimer {
        return PausableTimer().apply {
            // When the interval elapses, the ad reloads only if the banner has height; otherwise
            // the timer restarts without a reload.
            onFinished = {
                if (hasBannerHeight()) {
                    refreshAd()
                } else {
                    restart()
                }
            }
        }
    }

    /**
     * Each ATL click counts as an advert click before the add-to-list text is processed with the
     * activity's base context.
     */
    private fun onATLClicked(text: String, onAtlClick: () -> Unit = {}) {
        presenter.onAdvertClick()
        // Both callbacks run onAtlClick. The one that receives a context and an item also reports
        // the failed item with this view's zone.
        AdCompanionCallback.processAddToListClick(
            text,
            activity.baseContext,
            { onAtlClick() },
            { context, item ->
                onAtlClick()
                AdCompanion.adCompanionCallback.onItemFailedToAdd(item, context, ItemAddedZone(zone))
            }
        )
    }

    /**
     * Stopping the timer and setting expanded keep the placement from reloading under the expanded
     * creative. The tracker is resumed on the clicked view only when it is not already active.
     */
    private fun onExpandClick(view: View) {
        refreshScheduler.stop()
        presenter.onAdvertClick()
        AdCompanion.logAdExpandClick()
        expanded = true
        if (visibilityTracker?.isActive != true) {
            visibilityTracker?.resume(view, activity)
        }
    }

    /**
     * The placement reloads at once, and the next visibility start restarts the timer because
     * expanded is now false.
     */
    private fun onCollapsed() {
        expanded = false
        refreshAd()
    }

    /**
     * Runs on visibility start, when the ad container should have a height. The size is recomputed
     * from the stored BannerInfo, and the call returns early if there is no info yet or no size.
     */
    private fun applyPendingResize() {
        if (pendingResize) {
            val bh = adInfo ?: return
            val size = calculateBannerSize(bh) ?: return
            applyBannerSize(size)
            pendingResize = false
        }
    }

    /**
     * Does nothing until loadBanner has stored a placement; after that it hides the binder and
     * reloads that same placement.
     */
    private fun refreshAd() {
        adPlacement?.also {
            bannerViewBinder.hide()
            // Without a lifecycle owner on the root view, the binder stays hidden and no reload is
            // scheduled. The delayed reload is tied to that owner's lifecycle.
            val scope =
                bannerView?.rootView?.findViewTreeLifecycleOwner()?.lifecycleScope ?: return
            scope.launch {
                delay(500)
                bannerView?.loadPlacement(it)
            }
        }
    }

    private fun hasBannerHeight(): Boolean {
        return isBannerVisible()
    }

    private fun adjustHeight(height: Int): Int {
        if (bannerConfiguration?.isDirectWithLimitedHeight == true) {
            // Limits the ad to 20% of the screen height minus the binder's own height
            val maxHeight = activity.resources.displayMetrics.heightPixels * 0.2
            val bannerHeight = bannerViewBinder.getCurrentHeight()
            // With a screen 2000 px high the cap is 400.0; a binder height of 100 leaves 300, so a
            // requested 500 becomes 300 while 250 stays 250.
            val adHeight = (maxHeight - bannerHeight).toInt()
            return height.coerceAtMost(adHeight)
        }
        return height
    }

    /**
     * The pageId parameter shadows the field of the same name in every callback here.
     */
    private fun createBannerListener(pageId: String) = object : BannerView.Listener {
        override fun onBannerAdLoaded(bh: BannerInfo) {
            if (!initialized) return

            adInfo = bh
            // BannerInfo is stored before sizing, so applyPendingResize can reuse it even when
            // this size is null.
            val size = calculateBannerSize(bh) ?: return

            applyBannerSize(size)
            // Only a creative containing a WebView gets click interception and the configuration
            // script. Other creatives bind at once with the current configuration.
            val web = bannerView?.findFirst { it is WebView } as? WebView
            AdCompanion.scope.launch(Dispatchers.Main) {
                if (web != null) {
                    // Color value 0 is fully transparent, letting the layout behind show through
                    // the creative.
                    web.setBackgroundColor(0)
                    // The existing client is wrapped rather than replaced, and intercepted clicks
                    // are reported through presenter.onAdvertClick.
                    web.webViewClient = UrlClickInterceptor(web.webViewClient, zone, presenter::onAdvertClick)

                    evaluateConfig(web) { bannerConfiguration = it }
                } else {
                    bindBanner()
                }
            }
        }

        override fun onBannerAdFailedToLoad(ex: SASException) {
            if (initialized) {
                presenter.onError(ex, pageId)
            }
        }

        override fun onBannerAdClicked() {
        }

        override fun onBannerAdExpanded() {
        }

        override fun onBannerAdCollapsed() {
        }

        override fun onBannerAdClosed() {
        }

        // The ad is reported to the presenter before the tracker resumes and shows. The tracker's
        // visibility start is what begins the refresh timer.
        fun bindBanner(webView: WebView? = null) {
            bannerViewBinder.bind(webView, bannerConfiguration)
            setExpandedSafe(pageId)
            bannerView?.let { visibilityTracker?.resume(it, activity) }

            visibilityTracker?.show()
        }

        private fun evaluateConfig(
            view: WebView,
            onConfig: (SmartBannerConfiguration) -> Unit,
        ) {
            view.settings?.javaScriptEnabled = true
            // A null result skips binding, so the banner is neither bound nor shown for that load.
            view.evaluateJavascript(configScript) { resultJson ->
                if (resultJson != null) {
                    try {
                        // The script result arrives as a JSON string literal, decoded before the
                        // configuration inside it is read
                        onConfig(
                            fromJson(
                                fromJson(resultJson, String::class.java),
                                SmartBannerConfiguration::class.java
                            )
                        )
                        // The banner is bound once the configuration parses, and with the last
                        // configuration when it does not.
                        bindBanner(view)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        bindBanner(view)
                    }
                }
            }
        }
    }

    /**
     * Sizes from the ad container when it already has a height, and from the screen otherwise. As
     * side effects it sets bannerType and pendingResize.
     */
    private fun calculateBannerSize(bh: BannerInfo): CalculatedBannerSize? {
        val density = activity.resources.displayMetrics.density
        val format = presenter.adType.format
        // This estimate only resolves the banner type: a 1080 px wide screen with ratio 4.0 gives
        // 270, and no ratio gives 150.
        val bannerHeight = bh.ratio?.let { (activity.resources.displayMetrics.widthPixels / it).toInt() } ?: 150
        bannerType = BannerTypeResolver.resolve(format, bannerHeight)
        val adContainer = bannerViewBinder.getBannerView()?.findViewById<FrameLayout>(R.id.d)
        // R.id.d is looked up in the binder's banner view; if it is absent or zero high, the
        // screen branch below is used and a resize stays pending.
        pendingResize = adContainer == null || adContainer.height == 0

        if (!pendingResize) {
            return adContainer?.let { frameLayout ->
                val width = frameLayout.takeIf { it.width > 0 }?.width
                    ?: frameLayout.resources.displayMetrics.widthPixels
                // The container's height is set from its width and ratio, capped by adjustHeight:
                // width 1080 with ratio 4.0 gives 270.
                frameLayout.layoutParams?.height =
                    adjustHeight(bh.ratio?.let { (width / it).roundToInt() } ?: 150)
                val scale = BannerScaleCalculator.calculateScale(frameLayout.width, zone, bannerType)
                // This branch only runs with a non-zero container height, so this reads the height
                // just assigned. Screen height is used when there are no layout params.
                val measuredHeight =
                    frameLayout.takeIf { it.height > 0 }?.layoutParams?.height
                        ?: frameLayout.resources.displayMetrics.heightPixels
                BannerSizeCalculator.calculateForLayout(
                    bh.ratio ?: 0.0,
                    (width * scale).toInt(),
                    measuredHeight
                )
            }
        }

        // Passes the full screen width, a capped ratio-based height (or null without a ratio) and
        // the density.
        return BannerSizeCalculator.calculateForScreen(
            format,
            activity.resources.displayMetrics.widthPixels,
            bh.ratio?.let {
                adjustHeight((activity.resources.displayMetrics.widthPixels / it).toInt())
            },
            density
        )
    }

    /**
     * A non-positive width falls back to the full screen width, and a non-positive height to wrap
     * content.
     */
    private fun applyBannerSize(size: CalculatedBannerSize) {
        bannerView?.layoutParams?.width =
            size.bannerLayoutWidth.takeIf { it > 0 } ?: activity.resources.displayMetrics.widthPixels
        bannerView?.layoutParams?.height = size.bannerLayoutHeight.takeIf { it > 0 } ?: ViewGroup.LayoutParams.WRAP_CONTENT
        // requestLayout is posted to a later main-thread pass. The field is read again inside, so
        // a banner cleared by stopAdvert is skipped.
        bannerView?.post { bannerView?.requestLayout() }
    }
}
