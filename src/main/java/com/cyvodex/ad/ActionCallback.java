/*
 * Callback that takes no arguments and returns nothing; its one method carries CallbackMarker.
 */
package com.cyvodex.ad;

public interface ActionCallback {
    @CallbackMarker
    void execute();
}
