/*
 * Callback with two hooks: a Callback3 completing, and a session event being dispatched.
 */
package com.cyvodex.ad;

@ej4
public interface ResultCallback3 {
    void onCompleted(Callback3 callback3);

    void onDispatched(SessionEvent sessionEvent, EventExtras eventExtras, EventDispatcher.Priority priority);
}
