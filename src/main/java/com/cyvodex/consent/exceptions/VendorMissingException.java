/*
 * Checked exception raised when a vendor is absent, carrying its ID in the message.
 */
package com.cyvodex.consent.exceptions;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

@Keep
public final class VendorMissingException extends Exception {
    public VendorMissingException(@NotNull String vendorID) {
        super("Vendor with id " + vendorID + " is missing");
    }
}
