package com.cyvodex.consent.exceptions;

import androidx.annotation.Keep;

/**
 * Checked exception with no message; several AbsCMP methods declare it among their throws.
 */
@Keep
public final class CmpNotReadyException extends Exception {
    public CmpNotReadyException() {
        super();
    }
}
