/*
 * Routes ad, revenue, visibility and purchase events to Firebase Analytics and applies consent
 * settings to it. Each logger override asks AdEventFactory for an AnalyticsEvent and hands it to
 * tryLogFirebaseEvents, which sends it only when the Firebase class can be loaded and the
 * SessionManager allows logging. Revenue is the exception: it also goes to the MMP and logs one
 * event without the session check. Instances come from create, which registers the consent manager
 * on a background coroutine after construction, so events can be logged before that registration
 * has run.
 */
package com.cyvodex.ad.analytics

import android.app.Application
import android.content.Context
import androidx.annotation.Keep
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.coroutineScope
import com.google.firebase.analytics.ConsentBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.cyvodex.ad.AdClickData
import com.cyvodex.ad.AdEventFactory
import com.cyvodex.ad.AdEventLogger
import com.cyvodex.ad.AdFailData
import com.cyvodex.ad.AdPlugVisibilityInfoData
import com.cyvodex.ad.AdPrompterItemAddData
import com.cyvodex.ad.AdRevenueData
import com.cyvodex.ad.AdRevenueLogger
import com.cyvodex.ad.AdVisibilityInfoData
import com.cyvodex.ad.AdVisibilityLogger
import com.cyvodex.ad.AnalyticsConsentManager
import com.cyvodex.ad.AnalyticsEvent
import com.cyvodex.ad.companion.util.isClassAvailable
import com.cyvodex.ad.PremiumPurchaseData
import com.cyvodex.ad.PurchaseEventLogger
import com.cyvodex.ad.SessionManager
import com.cyvodex.ad.analytics.mmp.MMPHolder
import com.cyvodex.consent.ConsentAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Wrapper for logging ad analytics events (to Firebase SDK).
 *
 * It checks:
 *  - if the Firebase Analytics SDK is available
 *  - if the session manager allows logging
 *
 */
@Keep
class Analytics(private val context: Context) : AdEventLogger, AdRevenueLogger, AdVisibilityLogger, PurchaseEventLogger {

    /**
     * Consulted by tryLogFirebaseEvents before every session-bound event; each Analytics object
     * has its own instance.
     */
    private val sessionManager = SessionManager()
    /**
     * Receives a reference to this Analytics; it is handed to ConsentAdapter only when initialize
     * runs.
     */
    private val analyticsConsentManager = AnalyticsConsentManager(this)
    /**
     * Resolved on first use and then cached, so the class lookup is not repeated for each event.
     * It guards every FirebaseAnalytics reference in this class, so nothing calls into the SDK
     * when its class is absent.
     */
    private val firebaseAnalyticsAvailable by lazy {
        isClassAvailable("com.google.firebase.analytics.FirebaseAnalytics")
    }

    /**
     * Called only from the coroutine launched in create, on Dispatchers.IO, never on the
     * constructing thread.
     */
    private fun initialize() {
        ConsentAdapter.registerToConsentChanges(analyticsConsentManager)
    }

    /**
     * Sends the events to the shared FirebaseAnalytics instance in argument order, with no session
     * check; an empty vararg logs nothing.
     */
    private fun logFirebaseEvents(
        vararg firebaseAnalyticsEvent: AnalyticsEvent
    ) {
        if (firebaseAnalyticsAvailable) {
            FirebaseAnalytics.getInstance(context).run {
                firebaseAnalyticsEvent.forEach {
                    logEvent(it.eventName(), it.toBundle())
                }
            }
        }
    }

    /**
     * Entry point for every session-bound event: both conditions must hold, otherwise the events
     * are dropped silently, not queued.
     */
    private fun tryLogFirebaseEvents(
        vararg firebaseAnalyticsEvent: AnalyticsEvent
    ) {
        if (firebaseAnalyticsAvailable && sessionManager.canLogEvents()) {
            logFirebaseEvents(*firebaseAnalyticsEvent)
        }
    }

    override fun logAdClick(adClickData: AdClickData) {
        tryLogFirebaseEvents(AdEventFactory.INSTANCE.createAdClickEvent(adClickData))
    }

    override fun logAdCtaClick() {
        tryLogFirebaseEvents(AdEventFactory.INSTANCE.createCtaClickEvent())
    }

    override fun logAdExpandClick() {
        tryLogFirebaseEvents(AdEventFactory.INSTANCE.createExpandClickEvent())
    }

    override fun logAdFailFirstDisplay(adFailData: AdFailData) {
        tryLogFirebaseEvents(AdEventFactory.INSTANCE.createAdFailFirstDisplayEvent(adFailData))
    }

    override fun logAdFailFirstLoad(adFailData: AdFailData) {
        tryLogFirebaseEvents(AdEventFactory.INSTANCE.createAdFailFirstLoadEvent(adFailData))
    }

    override fun logAdPlugClick(name: String) {
        tryLogFirebaseEvents(AdEventFactory.INSTANCE.createAdPlugClickEvent(name))
    }

    override fun logAdPlugVisibilityInfo(adVisibilityInfoData: AdPlugVisibilityInfoData) {
        tryLogFirebaseEvents(AdEventFactory.INSTANCE.createAdPlugVisibilityInfoEvent(adVisibilityInfoData))
    }

    override fun logAdPrompterItemAdd(adPrompterItemAddData: AdPrompterItemAddData) {
        tryLogFirebaseEvents(AdEventFactory.INSTANCE.createAdPrompterItemAddEvent(adPrompterItemAddData))
    }

    override fun logAdRageQuit(isUserInputEnabled: Boolean) {
        tryLogFirebaseEvents(AdEventFactory.INSTANCE.createAdRageQuitEvent(isUserInputEnabled))
    }

    override fun logAdRageSwipe() {
        tryLogFirebaseEvents(AdEventFactory.INSTANCE.createAdRageSwipeEvent())
    }

    /**
     * The order matters. The MMP gets the revenue first, whatever the Firebase availability and
     * session state. The Firebase impression event is then logged whenever the SDK is present. The
     * internal revenue event comes last and is logged only if the session allows it. When no MMP
     * is held, the MMP call is skipped and the tracking state passed along is null.
     */
    override fun logAdRevenue(adRevenueData: AdRevenueData) {
        MMPHolder.getMMP()?.logAdRevenue(adRevenueData)

        // The impression event bypasses the session check
        logFirebaseEvents(AdEventFactory.INSTANCE.createFirebaseAdImpressionEvent(adRevenueData))
        tryLogFirebaseEvents(
            AdEventFactory.INSTANCE.createAdImpressionRevenueInternalEvent(
                adRevenueData,
                MMPHolder.getMMP()?.trackingState
            )
        )
    }

    override fun logAdVisibilityInfo(adVisibilityInfoData: AdVisibilityInfoData) {
        tryLogFirebaseEvents(AdEventFactory.INSTANCE.createAdVisibilityInfoEvent(adVisibilityInfoData))
    }

    override fun logPremiumPurchase(premiumPurchaseData: PremiumPurchaseData) {
        tryLogFirebaseEvents(AdEventFactory.INSTANCE.createPremiumPurchaseInternalEvent(premiumPurchaseData))
    }

    /**
     * Maps two statuses onto four Firebase consent types: the first sets analytics storage, and
     * the second sets ad storage, ad user data and ad personalization. Collection is enabled only
     * when both are GRANTED; for example, GRANTED plus DENIED still sets consent but turns
     * collection off. Does nothing when the SDK class is unavailable.
     */
    fun updateAnalyticsConsent(
        googleAnalyticsStatus: FirebaseAnalytics.ConsentStatus,
        googleStatus: FirebaseAnalytics.ConsentStatus
    ) {
        if (firebaseAnalyticsAvailable) {
            FirebaseAnalytics.getInstance(context).run {
                val consent = ConsentBuilder().apply {
                    analyticsStorage = googleAnalyticsStatus
                    adStorage = googleStatus
                    adUserData = googleStatus
                    adPersonalization = googleStatus
                }.asMap()

                setConsent(consent)
                setAnalyticsCollectionEnabled(
                    googleAnalyticsStatus == FirebaseAnalytics.ConsentStatus.GRANTED &&
                            googleStatus == FirebaseAnalytics.ConsentStatus.GRANTED
                )
            }
        }
    }

    companion object {
        // Commons
        const val NAME_PARAM = "name"
        const val AD_CURRENCY_PARAM = "ad_currency"
        const val AD_VALUE_PARAM = "ad_value"
        const val AD_FORMAT_PARAM = "ad_format"
        const val AD_NETWORK_PARAM = "ad_network"
        const val AD_PROVIDER_PARAM = "ad_provider"
        const val AD_PLACEMENT_PARAM = "ad_placement"
        const val AD_DIRECT_PARAM = "ad_direct"
        const val AD_VISIBLE_DURATION_PARAM = "ad_visible_duration"
        const val AD_PARTIAL_VISIBLE_DURATION_PARAM = "ad_partial_visible_duration"
        const val AD_MAX_VISIBLE_PERCENT_PARAM = "ad_max_visible_percent"
        const val MMP_TRACKING_STATE_PARAM = "mmp_tracking_state"

        // Internal
        const val AD_CLICK_EVENT_NAME = "ad_click_internal"
        const val AD_CTA_CLICK_EVENT_NAME = "ad_cta_click"
        const val AD_EXPAND_CLICK_EVENT_NAME = "ad_expand_click"
        const val AD_FAIL_FIRST_DISPLAY_EVENT_NAME = "ad_fail_first_display"
        const val AD_FAIL_FIRST_LOAD_EVENT_NAME = "ad_fail_first_load"
        const val AD_FAIL_REASON_PARAM = "ad_fail_reason"
        const val AD_FAIL_EXTRA_MESSAGE_PARAM = "ad_fail_extra_message"
        const val AD_PLUG_CLICK_EVENT_NAME = "ad_plug_click"
        const val AD_PLUG_VISIBILITY_INFO_EVENT_NAME = "ad_plug_visibility_info"
        const val AD_PROMPTER_ITEM_ADD_EVENT_NAME = "ad_prompter_item_add"
        const val AD_RAGE_QUIT_EVENT_NAME = "ad_rage_quit"
        const val USER_INPUT_ENABLED_PARAM = "user_input_enabled"
        const val AD_RAGE_SWIPE_EVENT_NAME = "ad_rage_swipe"
        const val AD_IMPRESSION_REVENUE_INTERNAL_EVENT_NAME = "ad_impression_revenue_internal"
        const val PREMIUM_PURCHASE_EVENT_NAME = "premium_purchase_internal"
        const val ORDER_ID_PARAM = "order_id"
        const val AD_VISIBILITY_INFO_EVENT_NAME = "ad_visibility_info"

        /**
         * Builds the instance and schedules initialize on the process lifecycle scope with the IO
         * dispatcher, so create returns before consent registration has happened.
         */
        fun create(application: Application) =
            Analytics(application).also {
                ProcessLifecycleOwner.get().lifecycle.coroutineScope.launch(
                    Dispatchers.IO
                ) {
                    it.initialize()
                    // cancel marks this coroutine's own job as cancelled, so the awaitCancellation
                    // that follows throws CancellationException at once and the coroutine ends
                    // instead of suspending.
                    cancel()
                    awaitCancellation()
                }
            }

    }
}
