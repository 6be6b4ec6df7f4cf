/*
 * Wraps a single boolean that is set once at construction and exposed as a public final field.
 */
package com.cyvodex.ad;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class FlagHolder {
    @KeepForSdk
    public final boolean flag;

    @KeepForSdk
    public FlagHolder(boolean z) {
        this.flag = z;
    }
}
