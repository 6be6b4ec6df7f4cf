/*
 * Injects the activity's dependencies once a context becomes available: the constructor registers
 * a listener whose callback runs injectActivity, which casts the object from j() to
 * AdvancedSettingsActivityInjector and hands it this activity. j() delegates to an l75 that
 * getComponentManager creates on first use and then reuses, and the default ViewModel factory is
 * wrapped through g75.a.
 */
package com.cyvodex.waterdrinking.ui.components.advancedalertsettings;

import android.content.Context;

import com.cyvodex.waterdrinking.ui.common.BaseViewModelActivity;

import unnamed.a85;
import unnamed.c85;
import unnamed.g75;
import unnamed.k;
import unnamed.l75;
import unnamed.qd;
import unnamed.td;
import unnamed.AdvancedSettingsActivityInjector;

public abstract class Hilt_AdvancedSettingsActivity<VM extends qd> extends BaseViewModelActivity<VM> implements a85 {
    public volatile l75 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_AdvancedSettingsActivity() {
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
     * The volatile field lets the unlocked check see an l75 published by another thread, and the
     * second check under componentLock ensures at most one is created.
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
            // Set before the injector call, so a repeated context callback returns without
            // injecting a second time.
            injected = true;

            ((AdvancedSettingsActivityInjector) j()).injectAdvancedSettingsActivity((AdvancedSettingsActivity) c85.a(this));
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
