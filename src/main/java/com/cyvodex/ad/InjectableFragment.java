/*
 * Base fragment that wires Hilt injection into the attach step. onAttach first builds a context
 * wrapper around the host context, then injects once through the generated component. The
 * component manager is created lazily under a lock and is shared by generatedComponent and inject.
 * getContext and the layout inflater hand out the wrapped context instead of the raw host context,
 * and the view-model factory is wrapped around the default one.
 */
package com.cyvodex.ad;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * Abstract Fragment class - use it as base fragment when using dagger-hilt.
 */
public abstract class InjectableFragment<AVM extends FeatureRepository, VM extends FeatureRepository> extends BaseViewModel<AVM, VM> implements GeneratedComponentProvider {

    public ContextWrapper contextWrapper;
    public boolean isLegacyContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guard so that repeated onAttach calls dispatch injection only the first time.
     */
    public boolean injected = false;

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        inject();
    }

    @CallSuper
    @Override
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects a second attach to a different activity; a second attach to the same base
        // context passes and keeps the existing wrapper.
        HiltPreconditions.checkArgument(
                contextWrapper == null || FragmentComponentManager.findBaseContext(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }

    private void initializeContext() {
        // The wrapper is built only once; later calls keep the first wrapper and the
        // isLegacyContext flag computed with it.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isLegacyContext = ContextHelper.isLegacyContext(super.getContext());
        }
    }

    /**
     * Lazily creates the component manager.
     */
    @Override
    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the volatile field lets the unlocked first read skip the lock
        // once the manager exists, and the second check inside the lock stops two threads from
        // creating two managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /** Creates a {@link FragmentComponentManager}. */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /** Injects the fragment once. */
    public void inject() {
        if (!injected) {
            // The flag is set before dispatching, so a re-entrant call during injection does not
            // inject again.
            injected = true;
            ((Dispatcher) generatedComponent()).dispatch((WeightFragment) Casts.cast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before attach the host context is null; unless the legacy flag is set, null is returned
        // instead of building a wrapper with no base context.
        if (super.getContext() == null && !isLegacyContext) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
    public androidx.lifecycle.E.c getDefaultViewModelProviderFactory() {
        return DefaultViewModelProviderHelper.create(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned onto a context built from the inflater and this fragment, so
        // views inflated here get that context instead of the host's.
        return inflater.cloneInContext(FragmentComponentManager.createInflaterWrapper(inflater, this));
    }
}
