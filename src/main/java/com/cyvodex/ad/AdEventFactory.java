/*
 * Single shared entry point that builds every ad and purchase analytics event class shown here,
 * and returns each one behind the AnalyticsEvent interface so callers only deal with eventName and
 * toBundle. Each method that takes an object first calls Intrinsics.checkNotNullParameter, which
 * throws on null. The event classes do not check their own fields, so when they are built through
 * this path they never hold a null payload. Events without fields are built fresh on each call
 * rather than shared.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class AdEventFactory {
    /**
     * This is the only instance; the private constructor below keeps any other from being made.
     */
    @NonNull
    public static final AdEventFactory INSTANCE = new AdEventFactory();

    private AdEventFactory() {
    }

    @NonNull
    public final AnalyticsEvent createCtaClickEvent() {
        return new CtaClickEvent();
    }

    @NonNull
    public final AnalyticsEvent createAdClickEvent(@NonNull AdClickData adClickData) {
        // Fails fast and names the parameter, before an event holding null could throw later
        // inside toBundle.
        Intrinsics.checkNotNullParameter(adClickData, "adClickData");
        return new AdClickEvent(adClickData);
    }

    @NonNull
    public final AnalyticsEvent createExpandClickEvent() {
        return new ExpandClickEvent();
    }

    @NonNull
    public final AnalyticsEvent createAdFailFirstDisplayEvent(@NonNull AdFailData adFailData) {
        Intrinsics.checkNotNullParameter(adFailData, "adFailData");
        return new FailFirstDisplayEvent(adFailData);
    }

    @NonNull
    public final AnalyticsEvent createAdFailFirstLoadEvent(@NonNull AdFailData adFailData) {
        Intrinsics.checkNotNullParameter(adFailData, "adFailData");
        return new FailFirstLoadEvent(adFailData);
    }

    @NonNull
    public final AnalyticsEvent createAdImpressionRevenueInternalEvent(@NonNull AdRevenueData adRevenueData, @Nullable Boolean bool) {
        Intrinsics.checkNotNullParameter(adRevenueData, "adRevenueData");
        // The Boolean may be null and is passed on unchecked; only FALSE later adds
        // mmp_tracking_state, so null and TRUE give the same bundle.
        return new ImpressionRevenueInternalEvent(adRevenueData, bool);
    }

    @NonNull
    public final AnalyticsEvent createAdPlugClickEvent(@NonNull String str) {
        Intrinsics.checkNotNullParameter(str, "name");
        // Only the reference is checked; the string becomes the bundle's name entry unchanged.
        return new PlugClickEvent(str);
    }

    @NonNull
    public final AnalyticsEvent createAdPlugVisibilityInfoEvent(@NonNull AdPlugVisibilityInfoData adVisibilityInfoData) {
        Intrinsics.checkNotNullParameter(adVisibilityInfoData, "adVisibilityInfoData");
        return new PlugVisibilityInfoEvent(adVisibilityInfoData);
    }

    @NonNull
    public final AnalyticsEvent createAdPrompterItemAddEvent(@NonNull AdPrompterItemAddData adPrompterItemAddData) {
        Intrinsics.checkNotNullParameter(adPrompterItemAddData, "adPrompterItemAddData");
        return new PrompterItemAddEvent(adPrompterItemAddData);
    }

    @NonNull
    public final AnalyticsEvent createAdRageQuitEvent(boolean z) {
        // The flag is stored as is and is always written to the bundle as user_input_enabled,
        // whether true or false.
        return new RageQuitEvent(z);
    }

    @NonNull
    public final AnalyticsEvent createAdRageSwipeEvent() {
        return new RageSwipeEvent();
    }

    @NonNull
    public final AnalyticsEvent createAdVisibilityInfoEvent(@NonNull AdVisibilityInfoData adVisibilityInfoData) {
        Intrinsics.checkNotNullParameter(adVisibilityInfoData, "adVisibilityInfoData");
        return new VisibilityInfoEvent(adVisibilityInfoData);
    }

    @NonNull
    public final AnalyticsEvent createFirebaseAdImpressionEvent(@NonNull AdRevenueData adRevenueData) {
        Intrinsics.checkNotNullParameter(adRevenueData, "adRevenueData");
        return new FirebaseAdImpressionEvent(adRevenueData);
    }

    @NonNull
    public final AnalyticsEvent createPremiumPurchaseInternalEvent(@NonNull PremiumPurchaseData premiumPurchaseData) {
        Intrinsics.checkNotNullParameter(premiumPurchaseData, "premiumPurchaseData");
        return new PremiumPurchaseInternalEvent(premiumPurchaseData);
    }
}
