/*
 * Maps integer codes to ad kinds and back: each constant stores its code, fromValue turns a code
 * into a constant, and typeOf is a static shortcut to it.
 */
package com.cyvodex.ad;

public enum AdType2 {
    BANNER(0),
    INTERSTITIAL(1),
    REWARDED(2),
    NATIVE_AD(3),
    UNKNOWN(-1);
    
    /**
     * Built from values(), so entries follow declaration order.
     */
    private static final EnumEntries<AdType2> entries = EnumEntriesKt.enumEntries(values());
    
    @NonNull
    public static final Companion Companion = new Companion(null);
    private final int value;

    public static final class Companion {
        private Companion() {
        }

        @JvmStatic
        @NonNull
        public final AdType2 fromValue(int i) {
            if (i == 0) {
                return AdType2.BANNER;
            }
            if (i == 1) {
                return AdType2.INTERSTITIAL;
            }
            if (i == 2) {
                return AdType2.REWARDED;
            }
            // Codes other than 0 to 3, including negatives, fall to UNKNOWN; because UNKNOWN
            // stores -1, fromValue(x.getValue()) returns x for every constant.
            return i != 3 ? AdType2.UNKNOWN : AdType2.NATIVE_AD;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    AdType2(int i) {
        this.value = i;
    }

    @JvmStatic
    @NonNull
    public static final AdType2 typeOf(int i) {
        return Companion.fromValue(i);
    }

    @NonNull
    public static EnumEntries<AdType2> getEntries() {
        return entries;
    }

    public final int getValue() {
        return this.value;
    }
}
