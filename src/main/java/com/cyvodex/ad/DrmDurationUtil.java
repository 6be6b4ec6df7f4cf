/*
 * Reads the remaining license and playback durations from a DRM session's key status map. Each
 * entry is parsed as a long, and a fixed sentinel is used when the entry is absent or not a
 * number.
 */
package com.cyvodex.ad;

import android.util.Pair;

import com.google.android.exoplayer2.drm.DrmSession;

import java.util.Map;

public final class DrmDurationUtil {

    public static final String LICENSE_DURATION_KEY = "LicenseDurationRemaining";

    public static final String PLAYBACK_DURATION_KEY = "PlaybackDurationRemaining";

    private DrmDurationUtil() {
    }

    /**
     * A null map, a missing key and non-numeric text all yield the same sentinel, so callers
     * cannot tell them apart; e.g. "120" gives 120, "abc" gives the sentinel.
     */
    public static long parseDurationOrDefault(Map<String, String> map, String key) {
        try {
            if (map != null) {
                String value = map.get(key);
                if (value != null) {
                    return Long.parseLong(value);
                }
            }
        } catch (NumberFormatException unused) {
        }
        // returned when the duration is missing or malformed
        return -9223372036854775807L;
    }

    @Yt2
    public static Pair<Long, Long> getDurations(DrmSession drmSession) {
        Map<String, String> keyStatus = drmSession.queryKeyStatus();
        // A session with no key status gives null rather than a pair of sentinels.
        if (keyStatus == null) {
            return null;
        }
        return new Pair<>(Long.valueOf(parseDurationOrDefault(keyStatus, LICENSE_DURATION_KEY)), Long.valueOf(parseDurationOrDefault(keyStatus, PLAYBACK_DURATION_KEY)));
    }
}
