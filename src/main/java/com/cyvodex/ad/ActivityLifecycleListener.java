package com.cyvodex.ad;

import android.app.Application;

/**
 * A task told when the app goes to the background and comes back to the foreground (see
 * BackgroundStateController).
 */
public interface ActivityLifecycleListener {
    void onForeground(Application application);

    void onBackground(Application application);
}
