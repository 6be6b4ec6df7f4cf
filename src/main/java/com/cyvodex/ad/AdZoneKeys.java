/*
 * Maps ad zone names to ad zone keys. The name constants are the accepted inputs, and keyForZone
 * picks one of four key constants with a string switch. Only statistics, choose_cup and reminders
 * get their own keys. Every other name falls to DEFAULT_KEY, including home_page and the native,
 * history and challenge names.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;

public final class AdZoneKeys {
    /**
     * Single shared instance; the private constructor blocks any other.
     */
    @NonNull
    public static final AdZoneKeys INSTANCE = new AdZoneKeys();
    @NonNull
    public static final String HOME_PAGE = "home_page";
    @NonNull
    public static final String CHOOSE_CUP = "choose_cup";
    @NonNull
    public static final String STATISTICS = "statistics";
    @NonNull
    public static final String REMINDERS = "reminders";
    @NonNull
    public static final String HISTORY_DAY_NATIVE = "history_day_native";
    @NonNull
    public static final String CHOOSE_CUP_NATIVE = "choose_cup_native";
    @NonNull
    public static final String CHALLENGE_LIST = "challenge_list";
    @NonNull
    public static final String CHALLENGE_DETAILS = "challenge_details";
    @NonNull
    public static final String STATISTICS_NATIVE = "statistics_native";

    @NonNull
    public static final String DEFAULT_KEY = "<default-zone-key>";
    @NonNull
    public static final String CHOOSE_CUP_KEY = "<choose-cup-zone-key>";
    @NonNull
    public static final String STATISTICS_KEY = "<statistics-zone-key>";
    @NonNull
    public static final String REMINDERS_KEY = "<reminders-zone-key>";

    private AdZoneKeys() {
    }

    /** Returns the ad zone key for the given zone name; unknown zones get the default key. */
    @NonNull
    public final String keyForZone(@NonNull String zone) {
        String str;
        // A String switch compares with equals, so matching is case-sensitive and "Statistics"
        // gets DEFAULT_KEY. A null zone throws NullPointerException before any case is tested.
        switch (zone) {
            case "statistics":
                str = STATISTICS_KEY;
                break;
            case "choose_cup":
                str = CHOOSE_CUP_KEY;
                break;
            case "reminders":
                str = REMINDERS_KEY;
                break;
            case "home_page":
            default:
                str = DEFAULT_KEY;
                break;
        }
        return str;
    }
}
