package com.cyvodex.ad;

import android.text.TextUtils;

public final class TextUtilities {
    /**
     * An empty sequence counts as digits-only and returns true.
     */
    public static final boolean isNumeric(@Fs2 CharSequence charSequence) {
        return TextUtils.isDigitsOnly(charSequence);
    }

    /**
     * Leading and trailing whitespace is not counted.
     */
    public static final int getTrimmedLength(@Fs2 CharSequence charSequence) {
        return TextUtils.getTrimmedLength(charSequence);
    }
}
