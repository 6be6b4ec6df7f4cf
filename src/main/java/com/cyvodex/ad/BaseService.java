/*
 * Injects each subclass through AndroidInjection before Service.onCreate runs.
 */
package com.cyvodex.ad;

import android.app.Service;

public abstract class BaseService extends Service {
    @Override
    public void onCreate() {
        AndroidInjection.inject(this);
        super.onCreate();
    }
}
