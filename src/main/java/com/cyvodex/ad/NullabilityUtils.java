package com.cyvodex.ad;

public final class NullabilityUtils {


    /**
     * Always returns null, whatever the argument is.
     */
    @MayBeNull
    @InlineOnly
    public static final Object nullOf(@MayBeNull Object value) {
        return null;
    }


}
