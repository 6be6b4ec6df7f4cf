/*
 * Internal coroutine hook through which a parent learns of a child's cancellation and can read the
 * child's parent Job. It is deprecated at error level, so Kotlin code that references it fails to
 * compile.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.InternalCoroutinesApi;
import kotlinx.coroutines.Job;

@kotlin.Deprecated(
        level = kotlin.DeprecationLevel.ERROR,
        message = "This is internal API and may be removed in the future releases"
)
@InternalCoroutinesApi
public interface ChildJob extends DisposableHandle {
    @InternalCoroutinesApi
    boolean childCancelled(@NonNull Throwable cause);

    @Nullable
    Job getParent();

    public static final class Companion {
        // Empty holder carrying the internal-API marker.
        @InternalCoroutinesApi
        public static void parentAnnotations() {
        }
    }
}
