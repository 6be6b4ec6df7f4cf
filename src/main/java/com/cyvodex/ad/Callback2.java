/*
 * Single-method listener that is handed a ResultWrapper for each event.
 */
package com.cyvodex.ad;

public interface Callback2 {
    void onEvent(@NonNull3 ResultWrapper resultWrapper);
}
