package com.cyvodex.ad.companion.base;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import com.cyvodex.ad.companion.configuration.model.AdType;
import com.cyvodex.ad.companion.display.providers.controller.AdTypeFilter;

import java.util.HashSet;
import java.util.Set;

/**
 * Interface for controlling ad types and their presenters.
 */
@Keep
public interface AdTypeFilterController {

    /**
     * Registers a presenter with the global ad type filter.
     *
     * @param adTypeFilter The ad type filter to register.
     */
    public void registerPresenterToGlobalAdTypeFilter(@NonNull com.cyvodex.ad.companion.display.providers.controller.AdTypeFilter adTypeFilter);

    /**
     * Unregisters a presenter from the global ad type filter.
     *
     * @param adTypeFilter The ad type filter to unregister.
     */
    public void unregisterPresenterFromGlobalAdTypeFilter(@NonNull com.cyvodex.ad.companion.display.providers.controller.AdTypeFilter adTypeFilter);

    /**
     * Sets the ad type filter for all registered presenters.
     *
     * @param adTypeSet The set of ad types to filter.
     */
    public void setAdTypeFilter(@NonNull Set<? extends AdType> adTypeSet);

    /**
     * Includes the specified ad types in the filter for all registered presenters.
     *
     * @param adTypeSet The set of ad types to include.
     */
    public void includeAdType(@NonNull Set<? extends AdType> adTypeSet);

    /**
     * Excludes the specified ad types from the filter for all registered presenters.
     *
     * @param adTypeSet The set of ad types to exclude.
     */
    public void excludeAdType(@NonNull Set<? extends AdType> adTypeSet);

    /**
     * Companion object holding the state of ad types and presenters.
     */
    @NonNull
    AdTypeFilterController.State Companion = AdTypeFilterController.State.instance;

    /**
     * Singleton object holding the state of ad types and presenters.
     */
    final class State {
        /**
         * Set of currently active ad types.
         */
        @NonNull
        public static HashSet<AdType> adTypes = new HashSet<>(java.util.Arrays.asList(AdType.values()));

        /**
         * Set of registered presenters.
         */
        @NonNull
        public static HashSet<com.cyvodex.ad.companion.display.providers.controller.AdTypeFilter> presenters = new HashSet<>();

        /**
         * The singleton instance of the State object.
         */
        public static final AdTypeFilterController.State instance = new AdTypeFilterController.State();

        /**
         * Private so that `instance` is the only State object. All data lives in static fields, so
         * this object is only a handle for reaching them through `Companion`.
         */
        private State() {
        }

        /**
         * Gets the currently active ad types.
         *
         * @return The set of active ad types.
         */
        @NonNull
        public final synchronized HashSet<AdType> getAdTypes() {
            // Returns the shared set itself, not a copy, so any change made through it changes the
            // filter for every caller. It starts with every AdType entry, so all types are allowed
            // until some are excluded.
            return adTypes;
        }

        /**
         * Sets the currently active ad types.
         *
         * @param adTypes The set of ad types to set as active.
         */
        public final void setAdTypes(@NonNull HashSet<AdType> adTypes) {
            // Rejects a null set before it can replace the shared field.
            Intrinsics.checkNotNullParameter(adTypes, "<set-?>");
            // Writes the static field, so the new set replaces the filter for every user of State.
            State.adTypes = adTypes;
        }

        /**
         * Gets the registered presenters.
         *
         * @return The set of registered presenters.
         */
        @NonNull
        public final HashSet<com.cyvodex.ad.companion.display.providers.controller.AdTypeFilter> getPresenters() {
            // Returns the shared registry itself. Presenters are added and removed directly on the
            // returned set.
            return presenters;
        }

        /**
         * Sets the registered presenters.
         *
         * @param presenters The set of presenters to set as registered.
         */
        public final void setPresenters(@NonNull HashSet<com.cyvodex.ad.companion.display.providers.controller.AdTypeFilter> presenters) {
            Intrinsics.checkNotNullParameter(presenters, "<set-?>");
            // Replaces the static registry. Presenters held only by the old set stop receiving
            // filter updates.
            State.presenters = presenters;
        }
    }
}
