/*
 * Two banner sizing choices with a tolerant lookup by name. Companion.fromName compares a possibly
 * null string against the constant names, so any bad or missing value still yields a usable
 * variant. Renaming a constant changes which configuration strings are accepted.
 */
package com.cyvodex.ad.companion.configuration.model;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.text.StringsKt;

import java.util.Iterator;

@Keep
public enum BannerSizeVariant {
    BASELINE, AnchoredAdaptive;
    
    @NonNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    private static final EnumEntries<BannerSizeVariant> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<BannerSizeVariant> getEntries() {
        return entries;
    }

    @SourceDebugExtension("SMAP\nApplovinConfig.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ApplovinConfig.kt\ncom/cyvodex/ad/companion/configuration/model/BannerSizeVariant$Companion\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,39:1\n1#2:40\n*E\n")
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Case-insensitive lookup by constant name, BASELINE when nothing matches.
        @NonNull
        public final BannerSizeVariant fromName(@Nullable String name) {
            // Walks the shared entries list in declaration order. "anchoredadaptive" matches
            // AnchoredAdaptive through the ignore-case comparison, while null never equals a name
            // and so reaches the fallback.
            Iterator<BannerSizeVariant> iterator = BannerSizeVariant.getEntries().iterator();
            while (iterator.hasNext()) {
                BannerSizeVariant entry = iterator.next();
                if (StringsKt.equals(entry.name(), name, true)) {
                    return entry;
                }
            }
            return BASELINE;
        }
    }
}
