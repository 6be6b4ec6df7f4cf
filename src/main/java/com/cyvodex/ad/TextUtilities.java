/*
 * Static wrappers over Android's TextUtils that check whether text is all digits and measure its
 * length with surrounding whitespace trimmed.
 */
package com.cyvodex.ad;
import androidx.annotation.NonNull;

import android.text.TextUtils;

public final class TextUtilities {
    public static final boolean isNumeric(@NonNull CharSequence charSequence) {
        return TextUtils.isDigitsOnly(charSequence);
    }

    public static final int getTrimmedLength(@NonNull CharSequence charSequence) {
        return TextUtils.getTrimmedLength(charSequence);
    }
}
