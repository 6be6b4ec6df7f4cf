package com.cyvodex.ad;

@Metadata2
public final class BuilderRoot {

    @Metadata2
    public static final class Builder {
        /**
         * ConstructorMarker is never read; it only gives a distinct public signature, and callers
         * pass null.
         */
        public Builder(ConstructorMarker constructorMarker) {
            this();
        }

        @NonNull3
        public BuilderRoot build() {
            return new BuilderRoot(null);
        }

        private Builder() {
        }
    }

    public BuilderRoot(ConstructorMarker constructorMarker) {
        this();
    }

    @NonNull3
    public static Builder builder() {
        return new Builder(null);
    }

    private BuilderRoot() {
    }
}
