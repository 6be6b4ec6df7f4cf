/*
 * Immutable wrapper around one non-null signals string; equality, hashing and the text form all
 * come from that single string.
 */
package com.cyvodex.ad;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdSelectionSignals {

    @NotNull
    public final String signals;

    /**
     * Creates instance of {@link AdSelectionSignals}.
     */
    public AdSelectionSignals(@NotNull String signals) {
        // Null is rejected at construction, so signals is never null and hashCode can dereference
        // it without a check.
        Intrinsics.checkNotNullParameter(signals, "signals");
        this.signals = signals;
    }

    @NotNull
    public final String getSignals() {
        return this.signals;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdSelectionSignals)) {
            return false;
        }
        AdSelectionSignals other = (AdSelectionSignals) o;
        // Two instances are equal exactly when their strings are equal, which keeps equals
        // consistent with the string-based hashCode.
        return Intrinsics.areEqual(this.signals, other.signals);
    }

    @Override
    public int hashCode() {
        return signals.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "AdSelectionSignals: " + this.signals;
    }
}
