/*
 * Reports premium-purchase activity to Firebase Analytics and passes exceptions to ErrorReporter.
 * The tier setters all write the "premium" user property through setPremiumAttribute. The tap
 * loggers attach a bundle that holds the premium state's name under "period". Both clients are
 * created lazily on first use, so constructing the object only stores the Context.
 */
package com.cyvodex.ad;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

@SuppressLint("MissingPermission")
public final class PremiumAnalytics {

    @NotNull
    public static final Companion COMPANION = new Companion(null);

    @NotNull
    public static final String EVENT_BUY_BUTTON_TAP = "premium_buyview_button_tap";

    @NotNull
    public static final String EVENT_PLAN_BUTTON_TAP = "premium_planview_button_tap";

    @NotNull
    public static final String EVENT_PLAN_DETAILS_VIEW = "premium_planview_details_view";

    @NotNull
    public static final String INAPP_TYPE = "inapp";

    @NotNull
    public static final String PERIOD = "period";

    @NotNull
    public static final String PERIOD_OTHER = "OTHER";

    /**
     * These hold the same values as the literals matched in setPeriodFromProducts.
     */
    @NotNull
    public static final String PLAN_MONTHLY = "P1M";

    @NotNull
    public static final String PLAN_YEARLY = "P1Y";

    @NotNull
    public static final String PREMIUM = "premium";

    @NotNull
    public static final String PREMIUM_SET_ID = "premium_set_id";

    @NotNull
    public static final String SUBS_TYPE = "subs";

    /**
     * Kotlin's default lazy is synchronized, so the FirebaseAnalytics instance is fetched once, on
     * the first getAnalytics call, even across threads.
     */
    @NotNull
    public final Lazy analytics;

    /**
     * This lazy holds the ErrorReporter instance, and only logError reads it.
     */
    @NotNull
    public final Lazy billing;

    @NotNull
    public final Context context;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public PremiumAnalytics(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        PremiumAnalytics premiumAnalytics = this;
        this.analytics = LazyKt.lazy(() -> PremiumAnalytics.analytics$lambda$0(premiumAnalytics));
        this.billing = LazyKt.lazy(() -> PremiumAnalytics.billing$lambda$1());
    }

    public static final FirebaseAnalytics analytics$lambda$0(PremiumAnalytics this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        return FirebaseAnalytics.getInstance(this$0.context);
    }

    public static final ErrorReporter billing$lambda$1() {
        return ErrorReporter.getInstance();
    }

    /**
     * The "period" value is whatever premiumState.name() returns, so each tap event carries the
     * state as text.
     */
    public final Bundle buildParams(PremiumState premiumState) {
        Bundle bundle = new Bundle();
        bundle.putString(PERIOD, premiumState.name());
        return bundle;
    }

    public final FirebaseAnalytics getAnalytics() {
        Object value = this.analytics.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (FirebaseAnalytics) value;
    }

    public final ErrorReporter getBilling() {
        Object value = this.billing.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (ErrorReporter) value;
    }

    public final void setNone() {
        setPremiumAttribute("NONE");
    }

    public final void setPeriodFromProducts(@NotNull List<ProductItem> productItems) {
        Intrinsics.checkNotNullParameter(productItems, "productItems");
        String period = CollectionExtensions.first(productItems).getBillingPeriod();
        // Only "P1M" and "P1Y" change the property. Any other billing period leaves the previously
        // set value as it was.
        if (Intrinsics.areEqual(period, "P1M")) {
            setPremiumAttribute("MONTH");
        } else if (Intrinsics.areEqual(period, "P1Y")) {
            setPremiumAttribute("YEAR");
        }
    }

    /**
     * The tier setters all end here, writing NONE, MONTH, YEAR or LIFETIME to the same "premium"
     * user property, so the last call wins.
     */
    public final void setPremiumAttribute(String value) {
        getAnalytics().setUserProperty("premium", value);
    }

    public final void setPremiumSetId(@NotNull String premiumSetId) {
        Intrinsics.checkNotNullParameter(premiumSetId, "premiumSetId");
        // Empty or whitespace-only ids are skipped, so an id set earlier stays in place.
        if (StringsKt.isBlank(premiumSetId)) {
            return;
        }
        getAnalytics().setUserProperty("premium_set_id", premiumSetId);
    }

    public final void logBuyButtonTap(@NotNull PremiumState premiumState) {
        Intrinsics.checkNotNullParameter(premiumState, "premiumState");
        getAnalytics().logEvent(EVENT_BUY_BUTTON_TAP, buildParams(premiumState));
    }

    public final void logError(@NotNull Exception e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // Exceptions go to ErrorReporter through the billing getter, not to Firebase Analytics.
        getBilling().recordException(e);
    }

    public final void logPlanButtonTap(@NotNull PremiumState premiumState) {
        Intrinsics.checkNotNullParameter(premiumState, "premiumState");
        getAnalytics().logEvent(EVENT_PLAN_BUTTON_TAP, buildParams(premiumState));
    }

    public final void logPlanDetailsView() {
        // This event is logged with null params, so unlike the tap events it carries no period.
        getAnalytics().logEvent("premium_planview_details_view", null);
    }

    public final void setLifetime() {
        setPremiumAttribute("LIFETIME");
    }
}
