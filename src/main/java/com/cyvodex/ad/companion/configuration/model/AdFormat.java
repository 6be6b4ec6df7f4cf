/*
 * Maps the format identifiers used in configuration to enum constants. Each constant carries the
 * exact lowercase string it is matched against. Companion.fromFormatName turns a possibly null
 * string back into a constant and falls back to UNKNOWN. The static fromFormatName forwards to the
 * shared Companion instance, so both entry points give the same result. @Keep stops code shrinking
 * from removing or renaming the type.
 */
package com.cyvodex.ad.companion.configuration.model;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
public enum AdFormat {
    UNKNOWN("unknown"),
    BANNER("banner"),
    RECTANGLE("rectangle"),
    NATIVE("native"),
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded"),
    APP_OPEN("app_open"),
    TEST_BANNER("test_banner"),
    TRIGGER("trigger"),
    /**
     * TEXT's identifier is "txt", not "text", so only the exact string "txt" resolves to TEXT.
     */
    TEXT("txt");
    
    @NonNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    /**
     * Built once at class initialization from values(), so getEntries returns the same list each
     * time instead of a fresh array.
     */
    private static final EnumEntries<AdFormat> entries = EnumEntriesKt.enumEntries(values());

    /**
     * The exact, case-sensitive string that fromFormatName compares its input against.
     */
    @NonNull
    private final String formatName;

    AdFormat(String formatName) {
        this.formatName = formatName;
    }

    @NonNull
    public static EnumEntries<AdFormat> getEntries() {
        return entries;
    }

    @NonNull
    public final String getFormatName() {
        return this.formatName;
    }

    /** Static entry for Kotlin callers of the companion. */
    @NonNull
    public static AdFormat fromFormatName(@Nullable String formatName) {
        return Companion.fromFormatName(formatName);
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * This public marker constructor only delegates to the private one; the static Companion
         * field is the single instance created through it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // REWARDED and APP_OPEN are not matched here and resolve to UNKNOWN.
        @NonNull
        public final AdFormat fromFormatName(@Nullable String formatName) {
            // Checks candidates in a fixed order and stops at the first exact match. For example,
            // "native" fails BANNER and RECTANGLE, then matches NATIVE and is returned.
            // Intrinsics.areEqual makes the test case-sensitive, so "Banner" and null fall through
            // every test.
            AdFormat entry = BANNER;
            if (!Intrinsics.areEqual(formatName, entry.getFormatName())) {
                entry = RECTANGLE;
                if (!Intrinsics.areEqual(formatName, entry.getFormatName())) {
                    entry = NATIVE;
                    if (!Intrinsics.areEqual(formatName, entry.getFormatName())) {
                        entry = TEST_BANNER;
                        if (!Intrinsics.areEqual(formatName, entry.getFormatName())) {
                            entry = INTERSTITIAL;
                            if (!Intrinsics.areEqual(formatName, entry.getFormatName())) {
                                entry = TRIGGER;
                                if (!Intrinsics.areEqual(formatName, entry.getFormatName())) {
                                    entry = TEXT;
                                    if (!Intrinsics.areEqual(formatName, entry.getFormatName())) {
                                        // Reached for null, for unmatched strings and for
                                        // "unknown" itself, since UNKNOWN is never compared
                                        // directly.
                                        entry = UNKNOWN;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return entry;
        }
    }
}
