/*
 * Sets up the Smart SDK when the ad framework initializes this provider. It configures the SDK
 * singleton with the application context, copies the companion's debug flag and turns
 * setFeatureEnabled off. Both methods return Unit.INSTANCE directly, which in Kotlin's suspend
 * convention means they complete without suspending. updateConsent performs no work.
 */
package com.cyvodex.ad.providers.smart8;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import com.cyvodex.ad.Continuation;
import com.cyvodex.ad.Intrinsics;
import com.cyvodex.ad.NotNull;
import com.cyvodex.ad.Nullable;
import com.cyvodex.ad.SmartSdkConfiguration;
import com.cyvodex.ad.Unit;
import com.cyvodex.ad.companion.base.AdCompanion;
import com.cyvodex.ad.companion.display.providers.ProviderCore;

@Keep
public final class SmartProviderCore extends ProviderCore {

    @Nullable
    @Override
    public Object initializeInternal(@NotNull Application application, @NotNull Continuation<? super Unit> continuation) {
        SmartSdkConfiguration smartSdk = SmartSdkConfiguration.INSTANCE;
        Context applicationContext = application.getApplicationContext();
        // Fails fast, naming the call, if getApplicationContext returns null before the SDK is
        // configured.
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        smartSdk.configure(applicationContext);
        smartSdk.setDebugEnabled(AdCompanion.INSTANCE.isDebug());
        smartSdk.setFeatureEnabled(false);
        return Unit.INSTANCE;
    }

    @Nullable
    @Override
    public Object updateConsent(@NotNull Application application, @NotNull Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
