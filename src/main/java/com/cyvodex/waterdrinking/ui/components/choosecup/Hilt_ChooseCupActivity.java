/*
 * Injects dependencies into the activity when its context becomes available: a listener registered
 * in the constructor calls injectActivity, which casts the object from j() to
 * ChooseCupActivityInjector and passes it this activity. j() reads from an l75 built lazily by
 * getComponentManager and kept for later calls, and g75.a wraps the default ViewModel factory.
 */
package com.cyvodex.waterdrinking.ui.components.choosecup;

import android.content.Context;

import com.cyvodex.waterdrinking.ui.common.BaseViewModelActivity;

import unnamed.a85;
import unnamed.c85;
import unnamed.ChooseCupActivityInjector;
import unnamed.g75;
import unnamed.k;
import unnamed.l75;
import unnamed.qd;
import unnamed.td;

public abstract class Hilt_ChooseCupActivity<VM extends qd> extends BaseViewModelActivity<VM> implements a85 {

    public volatile l75 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_ChooseCupActivity() {
        setupContextListener();
    }

    public final void setupContextListener() {
        addOnContextAvailableListener(new k() {
            @Override
            public void a(Context context) {
                injectActivity();
            }
        });
    }

    /**
     * Double-checked locking: the volatile read skips the lock once set, and the recheck under
     * componentLock stops two threads from each creating an l75.
     */
    public final l75 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public l75 createComponentManager() {
        return new l75(this);
    }

    public void injectActivity() {
        if (!injected) {
            // Marked before injecting, so any later context callback finds the flag set and does
            // nothing.
            injected = true;

            ((ChooseCupActivityInjector) j()).injectChooseCupActivity((ChooseCupActivity) c85.a(this));
        }
    }

    @Override
    public td.b getDefaultViewModelProviderFactory() {
        return g75.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object j() {
        return getComponentManager().j();
    }
}
