/*
 * Connects ChallengeDetailsActivity, which must extend this class, to Hilt. A listener added in
 * the constructor calls inject() once a context exists. inject() pulls the activity component from
 * an ActivityComponentManager that is built on first use and injects the concrete activity. The
 * default ViewModel factory is also replaced, so view models come from the same component.
 */
package com.cyvodex.waterdrinking.ui.components.gamification.challenges.details;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.cyvodex.waterdrinking.ui.common.BaseViewModelActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import unnamed.ChallengeDetailsActivity_GeneratedInjector;

public abstract class Hilt_ChallengeDetailsActivity<VM extends ViewModel> extends BaseViewModelActivity<VM> implements GeneratedComponentManager<Object> {
    /**
     * Volatile because getComponentManager reads it outside the lock; without it, a thread could
     * see a manager that is not yet fully built.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_ChallengeDetailsActivity() {
        super();
        // Must happen in the constructor, before the context is dispatched, or the listener would
        // miss that event and fields would stay unset.
        registerInjectionListener();
    }

    public final void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_ChallengeDetailsActivity.this.inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    // Lazily creates the component manager with double-checked locking.
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    /**
     * Overridable hook; getComponentManager calls it at most once per instance while holding
     * componentLock.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    // Injects dependencies only once.
    public void inject() {
        if (!injected) {
            // Setting the flag before the call makes later calls return at once. The instance must
            // actually be a ChallengeDetailsActivity, or the cast fails with ClassCastException.
            injected = true;
            ((ChallengeDetailsActivity_GeneratedInjector)this.generatedComponent())
                    .inject((ChallengeDetailsActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory handles the view models it provides and falls back to the superclass
        // factory for any others.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
