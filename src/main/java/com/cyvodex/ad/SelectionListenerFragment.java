/*
 * A date-picker fragment base that keeps the selection-change listeners and leaves the
 * DateSelector to subclasses.
 */
package com.cyvodex.ad;
import com.google.android.material.datepicker.OnSelectionChangedListener;

import androidx.fragment.app.Fragment;

import com.google.android.material.datepicker.DateSelector;

import java.util.LinkedHashSet;

public abstract class SelectionListenerFragment<S> extends Fragment {
    /**
     * LinkedHashSet keeps listeners in the order added and drops duplicates, so adding one twice
     * returns false and leaves one copy.
     */
    public final LinkedHashSet<OnSelectionChangedListener<S>> onSelectionChangedListeners = new LinkedHashSet<>();

    public boolean addOnSelectionChangedListener(OnSelectionChangedListener<S> listener) {
        return onSelectionChangedListeners.add(listener);
    }

    public abstract DateSelector<S> getDateSelector();

    public void clearOnSelectionChangedListeners() {
        onSelectionChangedListeners.clear();
    }

    public boolean removeOnSelectionChangedListener(OnSelectionChangedListener<S> listener) {
        // Returns false when the listener was not registered.
        return onSelectionChangedListeners.remove(listener);
    }
}
