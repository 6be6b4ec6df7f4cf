/*
 * Performs dependency injection for the activity as soon as a context is available: the
 * constructor adds a listener that calls injectActivity, which casts the object returned by j() to
 * CreateCustomCupActivityInjector and passes this activity to it. j() comes from an l75 that
 * getComponentManager creates once on demand and reuses, and the default ViewModel factory is
 * wrapped by g75.a.
 */
package com.cyvodex.waterdrinking.ui.components.createcustomcup;

import android.content.Context;

import com.cyvodex.waterdrinking.ui.common.BaseViewModelActivity;

import unnamed.a85;
import unnamed.c85;
import unnamed.g75;
import unnamed.k;
import unnamed.l75;
import unnamed.CreateCustomCupActivityInjector;
import unnamed.qd;
import unnamed.td;

public abstract class Hilt_CreateCustomCupActivity<VM extends qd> extends BaseViewModelActivity<VM> implements a85 {

    public volatile l75 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_CreateCustomCupActivity() {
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
     * The volatile field makes the lock-free first check see a published l75, and the recheck
     * under componentLock keeps creation to a single instance.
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
            // Flag set ahead of the injector call, so repeated context callbacks inject only once.
            injected = true;

            ((CreateCustomCupActivityInjector) j()).injectCreateCustomCupActivity((CreateCustomCupActivity) c85.a(this));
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
