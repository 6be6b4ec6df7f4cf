/*
 * Value notifier that forwards a new value only when it differs, by equals, from the current one.
 */
package com.cyvodex.ad;

public class DistinctValueNotifier<T> extends com.smaato.sdk.core.util.notifier.a<T> {
    public DistinctValueNotifier(@NonNull3 T initialValue) {
        super(initialValue);
    }

    @Override
    public void newValue(@NonNull3 T newValue) {
        if (!newValue.equals(getValue())) {
            super.newValue(newValue);
        }
    }
}
