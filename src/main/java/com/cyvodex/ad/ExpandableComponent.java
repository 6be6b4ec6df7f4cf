/*
 * Expandable widget that also stores an ID resource hint for the component it expands into.
 */
package com.cyvodex.ad;

import androidx.annotation.IdRes;
import com.google.android.material.expandable.ExpandableWidget;

public interface ExpandableComponent extends ExpandableWidget {
    @IdRes
    int getExpandedComponentIdHint();

    void setExpandedComponentIdHint(@IdRes int i);
}
