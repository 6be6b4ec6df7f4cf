package com.cyvodex.waterdrinking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public abstract class HiltBroadcastReceiver extends BroadcastReceiver {

    /**
     * Only passes both arguments to Intrinsics.checkNotNullParameter and does nothing else with the broadcast.
     */
    @Override
    public void onReceive(@NotNull Context context, @NotNull Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
    }
}
