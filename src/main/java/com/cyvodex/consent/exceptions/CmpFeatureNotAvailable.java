package com.cyvodex.consent.exceptions;

import androidx.annotation.Keep;

/**
 * Checked exception that carries only a message; it is final, so it cannot be subclassed.
 */
@Keep
public final class CmpFeatureNotAvailable extends Exception {
    public CmpFeatureNotAvailable(String message) {
        super(message);
    }
}
