package com.cyvodex.ad.companion.configuration;

import androidx.annotation.Keep;

import kotlinx.coroutines.flow.Flow;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.Unit;

import java.util.Map;

/**
 * Interface for providing configuration values to the ad companion.
 */
@Keep
public interface ConfigurationProvider {

    /**
     * Gets the value of a string configuration parameter.
     *
     * @param key The key of the parameter.
     * @return The value of the parameter as a string, or null if not found.
     */
    @Nullable
    String getString(@NonNull String key);

    /**
     * Gets the value of an integer configuration parameter.
     *
     * @param key The key of the parameter.
     * @return The value of the parameter as an integer, or null if not found.
     */
    @Nullable
    Integer getInt(@NonNull String key);

    /**
     * Observes changes to a string configuration parameter.
     *
     * @param key The key of the parameter.
     * @return A flow that emits the value of the parameter.
     */
    @NonNull
    Flow<String> observeString(@NonNull String key);

    /**
     * Overrides the configuration values of the provider.
     *
     * @param overrideValues A map of keys and values to override.
     */
    void overrideConfigurationValues(@NonNull Map<String, String> overrideValues);

    /**
     * Fetches the configuration.
     *
     * @param onFinishConfigurationUpdate A callback to be invoked when the configuration is updated.
     */
    void fetchConfiguration(@NonNull Function0<Unit> onFinishConfigurationUpdate);


    /**
     * Default implementations of ConfigurationProvider methods.
     */
    public final class DefaultImpls {
        /**
         * Default implementation of overrideConfigurationValues, which does nothing.
         *
         * @param configurationProvider The ConfigurationProvider instance.
         * @param overrideValues        A map of keys and values to override.
         */
        public static void overrideConfigurationValues(@NonNull ConfigurationProvider configurationProvider, @NonNull Map<String, String> overrideValues) {
            // Only the map is null-checked. The provider argument is never read, and the
            // configuration stays unchanged.
            Intrinsics.checkNotNullParameter(overrideValues, "overrideValues");
        }
    }
}
