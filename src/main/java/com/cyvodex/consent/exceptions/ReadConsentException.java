package com.cyvodex.consent.exceptions;

import androidx.annotation.Keep;

/**
 * Checked exception with no message, declared by AbsCMP's consent readers next to
 * CmpNotReadyException.
 */
@Keep
public final class ReadConsentException extends Exception {
    public ReadConsentException() {
        super();
    }
}
