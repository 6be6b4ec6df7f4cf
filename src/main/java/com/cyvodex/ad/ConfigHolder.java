/*
 * Carries an integer priority and a map of named integer options, assembled through Builder. The
 * builder starts with a priority and an empty HashMap; putOption adds entries, while setOptions
 * swaps in a whole map. build hands the builder to the ConfigHolder constructor, which reads both
 * fields through Builder's static getters and keeps the builder's map object itself rather than a
 * copy.
 */
package com.cyvodex.ad;

import androidx.annotation.RestrictTo;
import androidx.annotation.NonNull;
import java.util.HashMap;
import java.util.Map;

public class ConfigHolder {
    public static final int FLAG_LEVEL_HIGH = 2;
    public static final int FLAG_LEVEL_LOW = 0;
    public static final int FLAG_LEVEL_MEDIUM = 1;
    public Map<String, Integer> options;
    public int priority;

    public static final class Builder {
        public Map<String, Integer> options;
        public int priority;

        /**
         * The priority is stored as given; nothing here restricts it to the FLAG_LEVEL constants.
         */
        public Builder(int i) {
            this.priority = i;
            this.options = new HashMap<>();
        }

        public static int getPriority(Builder builder) {
            return builder.priority;
        }

        public static Map getOptions(Builder builder) {
            return builder.options;
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY)
        @NonNull
        public Builder setOptions(@NonNull Map<String, Integer> map) {
            // Replaces the map by reference, so later putOption calls write into the caller's map,
            // and an unmodifiable map would make putOption throw.
            this.options = map;
            return this;
        }

        @NonNull
        public ConfigHolder build() {
            // After this call the builder and the holder share one map, so options added to the
            // builder afterwards also show up in the built holder.
            return new ConfigHolder(this);
        }

        @NonNull
        public Builder putOption(@NonNull String key, int priority) {
            // A repeated key overwrites its earlier value, as Map.put does.
            this.options.put(key, Integer.valueOf(priority));
            return this;
        }
    }

    public ConfigHolder(@NonNull Builder builder) {
        this.priority = Builder.getPriority(builder);
        this.options = Builder.getOptions(builder);
    }

    public int getPriority() {
        return this.priority;
    }

    @NonNull
    public Map<String, Integer> getOptions() {
        return this.options;
    }
}
