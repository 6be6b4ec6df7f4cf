/*
 * Immutable value pairing a registration Uri with a flag saying whether a debug key is allowed; it
 * needs API level 33. The constructor rejects a null Uri. Equality and hashing use both fields, so
 * instances with equal Uris and the same flag act as the same map key.
 */
package com.cyvodex.ad;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import android.net.Uri;

/**
 * Web Source Params.
 *
 * @property isDebugKeyAllowed Debug key allowed.
 * @property registrationUri Registration URI.
 */
@RequiresApi(33)
public final class WebSourceParams {
    public final boolean debugKeyAllowed;
    @NonNull
    public final Uri registrationUri;

    public WebSourceParams(@NonNull Uri registrationUri, boolean debugKeyAllowed) {
        // Throws at once on a null Uri, before either field is set.
        Intrinsics.checkNotNullParameter(registrationUri, "registrationUri");
        this.debugKeyAllowed = debugKeyAllowed;
        this.registrationUri = registrationUri;
    }

    public final boolean isDebugKeyAllowed() {
        return this.debugKeyAllowed;
    }

    @NonNull
    public final Uri getRegistrationUri() {
        return this.registrationUri;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof WebSourceParams)) {
            return false;
        } else {
            WebSourceParams it = (WebSourceParams)other;
            // The Uris are compared with their own equals, and the flag is checked only when they
            // match.
            return !Intrinsics.areEqual(this.registrationUri, it.registrationUri) ? false : this.debugKeyAllowed == it.debugKeyAllowed;
        }
    }

    @Override
    public int hashCode() {
        // Combines the two hashes with the usual factor of 31; Boolean.hashCode contributes 1231
        // for true and 1237 for false.
        int result = this.registrationUri.hashCode();
        result = result * 31 + Boolean.hashCode(this.debugKeyAllowed);
        return result;
    }

    @Override
    @NonNull
    public String toString() {
        // The result takes the form WebSourceParams { RegistrationUri=<uri>, DebugKeyAllowed=true
        // }.
        return "WebSourceParams { RegistrationUri=" + this.registrationUri + ", DebugKeyAllowed=" + this.debugKeyAllowed + " }";
    }
}
