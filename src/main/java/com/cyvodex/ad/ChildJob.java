package com.cyvodex.ad;

/**
 * Internal API that may be removed, so code outside the library should not depend on it.
 */
@KotlinDeprecated(
        level = DeprecationLevel.ERROR,
        message = "This is internal API and may be removed in the future releases"
)
@InternalApi
public interface ChildJob extends Disposable {
    @InternalApi
    boolean childCancelled(@NonNull Throwable cause);

    @Nullable2
    Cancellable getParent();

    public static final class Companion {
        // Empty holder carrying the internal-API marker.
        @InternalApi
        public static void parentAnnotations() {
        }
    }
}
