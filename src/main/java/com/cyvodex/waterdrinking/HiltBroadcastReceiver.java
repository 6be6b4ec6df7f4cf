package com.cyvodex.waterdrinking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.jetbrains.annotations.NotNull;

import unnamed.de6;

public abstract class HiltBroadcastReceiver extends BroadcastReceiver {

    /**
     * Only passes both arguments to de6.h and does nothing else with the broadcast.
     */
    @Override
    public void onReceive(@NotNull Context context, @NotNull Intent intent) {
        de6.h(context, "context");
        de6.h(intent, "intent");
    }
}
