package com.cyvodex.ad;

import com.cyvodex.ad.companion.configuration.ConfigurationProvider;

import java.util.Map;

/**
 * Every lookup returns null or an empty flow.
 */
public final class NoOpConfigurationProvider implements ConfigurationProvider {
    @Override
    public void fetchConfiguration(@NonNull Function0<Unit> function0) {
        // Only checks the argument. The success callback is never invoked.
        Intrinsics.p(function0, "successfullyFetched");
    }

    @Override
    @Nullable2
    public Integer getInt(@NonNull String str) {
        Intrinsics.p(str, "key");
        return null;
    }

    @Override
    @Nullable2
    public String getString(@NonNull String str) {
        Intrinsics.p(str, "key");
        return null;
    }

    @Override
    @NonNull
    public Flow<String> observeString(@NonNull String str) {
        Intrinsics.p(str, "key");
        return FlowKt.n0();
    }

    @Override
    public void overrideConfigurationValues(@NonNull Map<String, String> map) {
        ConfigurationProvider.DefaultImpls.overrideConfigurationValues(this, map);
    }
}
