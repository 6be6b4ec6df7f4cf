/*
 * Holds one helper, nullOf, which returns null whatever argument it receives.
 */
package com.cyvodex.ad;

import androidx.annotation.Nullable;
import kotlin.internal.InlineOnly;

public final class NullabilityUtils {


    @Nullable
    @InlineOnly
    public static final Object nullOf(@Nullable Object value) {
        return null;
    }


}
