package com.cyvodex.ad;

public final class AdSelectionSignals {

    @Fs2
    public final String signals;

    /**
     * Creates instance of {@link AdSelectionSignals}.
     */
    public AdSelectionSignals(@Fs2 String signals) {
        cF1.p(signals, "signals");
        this.signals = signals;
    }

    @Fs2
    public final String getSignals() {
        return this.signals;
    }

    @Override
    public boolean equals(@Wt2 Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so null needs no separate check.
        if (!(o instanceof AdSelectionSignals)) {
            return false;
        }
        AdSelectionSignals other = (AdSelectionSignals) o;
        return cF1.g(this.signals, other.signals);
    }

    @Override
    public int hashCode() {
        // Hashes only signals, the same field equals compares, so equal instances hash alike.
        return signals.hashCode();
    }

    @Override
    @Fs2
    public String toString() {
        return "AdSelectionSignals: " + this.signals;
    }
}
