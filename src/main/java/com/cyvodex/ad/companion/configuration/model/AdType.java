/*
 * Lists ad placements as pairs of a provider and a format, and converts each one to and from a
 * string key. toString joins the provider's name and the format's name with an underscore. The
 * companion's fromString finds a constant by comparing its input with each constant's key, so the
 * two methods must stay consistent. The static fromString forwards to the single Companion
 * instance, so Java callers do not have to go through the Companion field.
 */
package com.cyvodex.ad.companion.configuration.model;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public enum AdType {
    UNKNOWN(AdProvider.UNKNOWN, AdFormat.UNKNOWN),
    SMART_BANNER(AdProvider.SMART, AdFormat.BANNER),
    SMART_TEST_BANNER(AdProvider.SMART, AdFormat.TEST_BANNER),
    SMART_RECTANGLE(AdProvider.SMART, AdFormat.RECTANGLE),
    SMART_NATIVE(AdProvider.SMART, AdFormat.NATIVE),
    SMART_INTERSTITIAL(AdProvider.SMART, AdFormat.INTERSTITIAL),
    APPODEAL_BANNER(AdProvider.APPODEAL, AdFormat.BANNER),
    APPODEAL_RECTANGLE(AdProvider.APPODEAL, AdFormat.RECTANGLE),
    APPODEAL_NATIVE(AdProvider.APPODEAL, AdFormat.NATIVE),
    APPODEAL_INTERSTITIAL(AdProvider.APPODEAL, AdFormat.INTERSTITIAL),
    ADMOB_BANNER(AdProvider.ADMOB, AdFormat.BANNER),
    ADMOB_RECTANGLE(AdProvider.ADMOB, AdFormat.RECTANGLE),
    ADMOB_NATIVE(AdProvider.ADMOB, AdFormat.NATIVE),
    ADMOB_INTERSTITIAL(AdProvider.ADMOB, AdFormat.INTERSTITIAL),
    APPLOVIN_BANNER(AdProvider.APPLOVIN, AdFormat.BANNER);

    /**
     * Single shared instance. The null argument only selects the public marker constructor, which
     * delegates to the private one.
     */
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    private final AdProvider provider;
    @NotNull
    private final AdFormat format;

    AdType(@NotNull AdProvider provider, @NotNull AdFormat format) {
        this.provider = provider;
        this.format = format;
    }

    @NotNull
    public final AdFormat getFormat() {
        return this.format;
    }

    @NotNull
    public final AdProvider getProvider() {
        return this.provider;
    }

    @Override
    @NotNull
    public String toString() {
        // Builds the key that fromString matches against. For a provider name "p" and a format
        // name "f", the result is "p_f". Changing this format changes which strings parse back to
        // a constant.
        return this.provider.getProviderName() + "_" + this.format.getFormatName();
    }

    /** Static entry for Kotlin callers of the companion. */
    @NotNull
    public static AdType fromString(@Nullable String value) {
        return Companion.fromString(value);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * A null or unmatched value returns UNKNOWN rather than throwing, because areEqual
         * compares null-safely and the final return catches everything left over. If two constants
         * ever produced the same key, the earlier branch would win. A newly added constant needs
         * its own branch here, otherwise its key parses to UNKNOWN. UNKNOWN itself has no branch,
         * and its key reaches the final return.
         */
        @NotNull
        public final AdType fromString(@Nullable String value) {
            // compared in declaration order; anything unmatched is UNKNOWN
            if (Intrinsics.areEqual(value, AdType.SMART_BANNER.toString())) {
                return AdType.SMART_BANNER;
            }
            if (Intrinsics.areEqual(value, AdType.SMART_TEST_BANNER.toString())) {
                return AdType.SMART_TEST_BANNER;
            }
            if (Intrinsics.areEqual(value, AdType.SMART_RECTANGLE.toString())) {
                return AdType.SMART_RECTANGLE;
            }
            if (Intrinsics.areEqual(value, AdType.SMART_NATIVE.toString())) {
                return AdType.SMART_NATIVE;
            }
            if (Intrinsics.areEqual(value, AdType.SMART_INTERSTITIAL.toString())) {
                return AdType.SMART_INTERSTITIAL;
            }
            if (Intrinsics.areEqual(value, AdType.APPODEAL_BANNER.toString())) {
                return AdType.APPODEAL_BANNER;
            }
            if (Intrinsics.areEqual(value, AdType.APPODEAL_RECTANGLE.toString())) {
                return AdType.APPODEAL_RECTANGLE;
            }
            if (Intrinsics.areEqual(value, AdType.APPODEAL_NATIVE.toString())) {
                return AdType.APPODEAL_NATIVE;
            }
            if (Intrinsics.areEqual(value, AdType.APPODEAL_INTERSTITIAL.toString())) {
                return AdType.APPODEAL_INTERSTITIAL;
            }
            if (Intrinsics.areEqual(value, AdType.ADMOB_BANNER.toString())) {
                return AdType.ADMOB_BANNER;
            }
            if (Intrinsics.areEqual(value, AdType.ADMOB_RECTANGLE.toString())) {
                return AdType.ADMOB_RECTANGLE;
            }
            if (Intrinsics.areEqual(value, AdType.ADMOB_NATIVE.toString())) {
                return AdType.ADMOB_NATIVE;
            }
            if (Intrinsics.areEqual(value, AdType.ADMOB_INTERSTITIAL.toString())) {
                return AdType.ADMOB_INTERSTITIAL;
            }
            if (Intrinsics.areEqual(value, AdType.APPLOVIN_BANNER.toString())) {
                return AdType.APPLOVIN_BANNER;
            }
            return AdType.UNKNOWN;
        }
    }
}
