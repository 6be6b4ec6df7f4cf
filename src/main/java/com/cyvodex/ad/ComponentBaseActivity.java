package com.cyvodex.ad;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.cyvodex.waterdrinking.ui.components.statistics.container.StatisticsActivity;

/**
 * A generated base class for {@link StatisticsActivity} that sets up its component and injects it.
 */
public abstract class ComponentBaseActivity<VM extends FeatureRepository>
        extends ViewModelActivityBase<VM>
        implements vd1 {

    // Generated component and manager fields
    public volatile q5 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    // Helper for handling ViewModel creation
    public Aq3 lifecycleHelper;

    /**
     * Creates a new ComponentBaseActivity.
     */
    public ComponentBaseActivity() {
        super();
        // Injection is tied to context availability rather than done here, since the activity has
        // no context yet.
        registerContextListener();
    }

    /**
     * Registers a listener to handle context availability.
     */
    private void registerContextListener() {
        addOnContextAvailableListener(new MC2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    /**
     * Initializes the lifecycle helper when the application provides generated components.
     */
    private void injectIfNeeded() {
        // Only applications implementing ud1 get a lifecycle helper; otherwise it stays null,
        // which onDestroy tolerates.
        if (getApplication() instanceof ud1) { // generated component
            // Obtain the helper from the component manager
            q5 manager = I();
            lifecycleHelper = manager.b();

            // Only initialize if needed
            if (lifecycleHelper.c()) {
                // d runs only when c reports it is needed, receiving this activity's default
                // creation extras.
                lifecycleHelper.d(getDefaultViewModelCreationExtras());
            }

        }
    }

    @Override
    public final Object N() {
        return I().N();
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        return Pq0.a(this, factory);
    }

    /**
     * Returns the component manager for this activity, creating it on first use.
     */
    @Override
    public final q5 I() {
        // Double-checked locking on a volatile field: at most one manager is created even if
        // several threads call this at once.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager for this activity.
     */
    public q5 createComponentManager() {
        return new q5(this);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    @rJ
    public void onCreate(@Yt2 Bundle savedInstanceState) {
        // super.onCreate dispatches the context-available listener, so inject has already run
        // before injectIfNeeded.
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    /**
     * Performs cleanup after the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the application is not a ud1, so cleanup is skipped.
        if (lifecycleHelper != null) {
            lifecycleHelper.a();
        }
    }

    /**
     * Injects dependencies into this activity.
     */
    public void inject() {
        // The flag makes injection run at most once even if the listener fires again.
        if (!injected) {
            injected = true;
            ((ActivityComponent2) N()).d((StatisticsActivity) Si4.a(this));
        }
    }
}
