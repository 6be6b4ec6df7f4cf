/*
 * Enumerates ad network providers, each bound to a short identifier string with three roles: Gson
 * reads and writes it through @SerializedName, toString returns it, and parseStringToAdProvider
 * matches input against that toString value. Because parsing compares against toString, changing
 * toString would break parsing for every constant. UNKNOWN has no @SerializedName and is the
 * fallback for unmatched input.
 */
package com.cyvodex.ad.companion.configuration.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;

@Keep
public enum AdProvider {
    UNKNOWN("unknown"),
    @SerializedName("smart")
    SMART("smart"),
    @SerializedName("appodeal")
    APPODEAL("appodeal"),
    @SerializedName("admob")
    ADMOB("admob"),
    @SerializedName("gam")
    ADMANAGER("gam"),
    @SerializedName("adadapted")
    ADADAPTED("adadapted"),
    /**
     * Configuration must carry the short identifiers such as "is" and "al", not the constant
     * names.
     */
    @SerializedName("is")
    IRONSOURCE("is"),
    @SerializedName("al")
    APPLOVIN("al"),
    @SerializedName("special")
    SPECIAL("special");
    
    @NonNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    private static final EnumEntries<AdProvider> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    private final String providerName;

    AdProvider(String providerName) {
        this.providerName = providerName;
    }

    @NonNull
    public static EnumEntries<AdProvider> getEntries() {
        return entries;
    }

    @NonNull
    public final String getProviderName() {
        return this.providerName;
    }

    /**
     * Returns the identifier, so logging or string concatenation shows "gam" for ADMANAGER rather
     * than the constant name.
     */
    @Override
    @NonNull
    public String toString() {
        return this.providerName;
    }

    /** Static entry for Kotlin callers of the companion. */
    @NonNull
    public static AdProvider parseStringToAdProvider(@Nullable String adProviderString) {
        return Companion.parseStringToAdProvider(adProviderString);
    }

    @Keep
    @SourceDebugExtension("SMAP\nAdProvider.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AdProvider.kt\ncom/cyvodex/ad/companion/configuration/model/AdProvider$Companion\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,53:1\n1#2:54\n*E\n")
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @Keep
        @NonNull
        public final AdProvider parseStringToAdProvider(@Nullable String adProviderString) {
            // Scans a fresh values() copy in declaration order, and matching is exact and
            // case-sensitive. So "gam" yields ADMANAGER, while "GAM" or null yields UNKNOWN.
            AdProvider[] enumArray = AdProvider.values();
            for (AdProvider adProvider : enumArray) {
                if (Intrinsics.areEqual(adProviderString, adProvider.toString())) {
                    return adProvider;
                }
            }
            return UNKNOWN;
        }
    }
}
