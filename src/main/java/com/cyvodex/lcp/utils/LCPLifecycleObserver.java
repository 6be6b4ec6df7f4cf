/*
 * Asks Lcp to send on resume once Lcp reports at least 3 starts and at least 24 whole hours have
 * passed since the timestamp stored under the PREF_SEND_TIMESTAMP_KEY preference. onResume runs
 * the count test first, so isTimeToSend reads preferences only after the third start.
 */
package com.cyvodex.lcp.utils;

import android.content.SharedPreferences;

import java.util.HashSet;

import unnamed.de6;
import unnamed.df6;
import unnamed.PreferencesHelper;
import unnamed.hd;
import unnamed.le6;
import unnamed.tc;
import unnamed.xc;
import unnamed.Lcp;

public final class LCPLifecycleObserver implements xc {
    @hd(tc.b.ON_RESUME)
    public final void onResume() {
        if (Lcp.INSTANCE.getStartCount() >= 3 && isTimeToSend()) {
            Lcp.sendWithDefaults(Lcp.INSTANCE, 0L, 1, null);
        }
    }

    public final boolean isTimeToSend() {
        PreferencesHelper preferencesHelper = PreferencesHelper.INSTANCE;
        SharedPreferences preferences = Lcp.INSTANCE.getPreferences();
        if (preferences == null) {
            de6.p();
        }
        // Reads the stored value according to its requested type
        df6 valueClass = le6.b(Long.class);
        // The chain compares the Long.class token with other type tokens through de6.d; only the
        // long branch reads through its own getter, and every other branch casts its result to
        // Long.
        Long sendTimeStamp;
        if (de6.d(valueClass, le6.b(String.class))) {
            sendTimeStamp = (Long) (Object) preferences.getString("com.cyvodex.lcp.PREF_SEND_TIMESTAMP_KEY", "");
        } else if (de6.d(valueClass, le6.b(int.class))) {
            sendTimeStamp = (Long) (Object) Integer.valueOf(preferences.getInt("com.cyvodex.lcp.PREF_SEND_TIMESTAMP_KEY", -1));
        } else if (de6.d(valueClass, le6.b(boolean.class))) {
            sendTimeStamp = (Long) (Object) Boolean.valueOf(preferences.getBoolean("com.cyvodex.lcp.PREF_SEND_TIMESTAMP_KEY", false));
        } else if (de6.d(valueClass, le6.b(float.class))) {
            sendTimeStamp = (Long) (Object) Float.valueOf(preferences.getFloat("com.cyvodex.lcp.PREF_SEND_TIMESTAMP_KEY", -1.0F));
        } else if (de6.d(valueClass, le6.b(long.class))) {
            sendTimeStamp = preferences.getLong("com.cyvodex.lcp.PREF_SEND_TIMESTAMP_KEY", -1L);
        } else if (de6.d(valueClass, le6.b(HashSet.class))) {
            sendTimeStamp = (Long) (Object) preferences.getStringSet("com.cyvodex.lcp.PREF_SEND_TIMESTAMP_KEY", new HashSet<>());
        } else {
            sendTimeStamp = (Long) (Object) preferences.getString("com.cyvodex.lcp.PREF_SEND_TIMESTAMP_KEY", "");
        }
        long currentTimeStamp = System.currentTimeMillis();
        if (sendTimeStamp == null) {
            de6.p();
        }
        long timeDiff = currentTimeStamp - sendTimeStamp.longValue();
        // Integer division truncates: with the long getter a missing key gives -1, so the
        // difference is about the whole current epoch time and the check passes, while 86,399,999
        // ms gives 86,399 s and then 23 hours, so the test fails until a full 86,400,000 ms has
        // passed.
        long timeDiffInHours = timeDiff / 1000 / 3600;
        return timeDiffInHours >= 24;
    }
}
