package com.cyvodex.ad;

/**
 * A getter and setter pair for the expanded component's id hint.
 */
public interface ExpandableComponent extends AQ0 {
    @Zu1
    int getExpandedComponentIdHint();

    void setExpandedComponentIdHint(@Zu1 int i);
}
