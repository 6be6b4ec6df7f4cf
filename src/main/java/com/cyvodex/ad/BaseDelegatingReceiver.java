/*
 * Abstract broadcast receiver that, on every broadcast, passes itself and the context to one
 * static call.
 */
package com.cyvodex.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

abstract public class BaseDelegatingReceiver extends BroadcastReceiver {

    @Override
    @rJ
    public void onReceive(Context context, Intent intent) {
        Sd.e(this,context);
    }
}
