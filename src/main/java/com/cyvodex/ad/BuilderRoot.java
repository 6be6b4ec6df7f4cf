/*
 * Builds an empty object through a builder that holds no state, and build returns a new
 * BuilderRoot on each call.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata
public final class BuilderRoot {

    @Metadata
    public static final class Builder {
        public Builder(DefaultConstructorMarker constructorMarker) {
            this();
        }

        @NonNull
        public BuilderRoot build() {
            return new BuilderRoot(null);
        }

        private Builder() {
        }
    }

    /**
     * The marker argument is ignored, so passing null just reaches the private constructor.
     */
    public BuilderRoot(DefaultConstructorMarker constructorMarker) {
        this();
    }

    @NonNull
    public static Builder builder() {
        return new Builder(null);
    }

    private BuilderRoot() {
    }
}
