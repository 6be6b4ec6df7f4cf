package com.cyvodex.ad;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the registered {@link MenuItemsProvider}s and dispatches the menu callbacks to them.
 */
public class MenuHostHelper {
    /**
     * Copy-on-write lets each dispatch loop iterate a snapshot, so providers may add or remove
     * providers during a callback. Order is insertion order, and adding the same provider twice
     * lists it twice.
     */
    public final CopyOnWriteArrayList<MenuItemsProvider> menuProviders =
            new CopyOnWriteArrayList<>();
    public final Map<MenuItemsProvider, LifecycleContainer> providerToLifecycleMap =
            new HashMap<>();
    public final Runnable onInvalidateMenuCallback;

    /**
     * Creates a new {@link MenuHostHelper}.
     *
     * @param onInvalidateMenuCallback A {@link Runnable} callback to be run when the
     * {@link Menu} should be invalidated, such as when {@link MenuItemsProvider}s are
     * added or removed.
     */
    public MenuHostHelper(@NonNullArg Runnable onInvalidateMenuCallback) {
        this.onInvalidateMenuCallback = onInvalidateMenuCallback;
    }

    /**
     * Add a new {@link MenuItemsProvider}.
     *
     * When this provider is no longer needed, call {@link #removeMenuProvider}.
     *
     * @param provider the provider to be added.
     */
    public void addMenuProvider(@NonNullArg final MenuItemsProvider provider) {
        menuProviders.add(provider);
        onInvalidateMenuCallback.run();
    }

    /**
     * Add a new {@link MenuItemsProvider} associated with the lifecycle.
     *
     * This provider is removed when the lifecycle is destroyed.
     *
     * Alternatively, when this provider is no longer needed,
     * call {@link #removeMenuProvider}.
     *
     * @param provider the provider to be added.
     * @param owner the lifecycle owner
     */
    public void addMenuProvider(@NonNullArg final MenuItemsProvider provider,
            @NonNullArg HasLifecycle owner) {
        // The provider becomes active immediately, and only the ON_DESTROY event matters
        // afterwards.
        addMenuProvider(provider);
        androidx.lifecycle.i lifecycle = owner.getLifecycle();

        // Any observer left from an earlier registration of this provider is detached first, so at
        // most one container per provider stays registered.
        LifecycleContainer existing = providerToLifecycleMap.remove(provider);
        if (existing != null) {
            existing.removeObserver();
        }
        providerToLifecycleMap.put(provider, new LifecycleContainer(lifecycle,
                (source, event) -> removeOnDestroy(provider, source, event)));
    }


    /**
     * Add a new {@link MenuItemsProvider} associated with the lifecycle.
     *
     * This provider will be added when the lifecycle reaches the given {@code state},
     * dropped when it falls below it again, and removed when the lifecycle is destroyed.
     *
     * Alternatively, when this provider is no longer needed,
     * call {@link #removeMenuProvider}.
     *
     * @param provider the provider to be added.
     * @param owner the lifecycle owner
     * @param state the state at which the {@code provider} will be active.
     */
    @LintSuppression("LambdaLast")
    public void addMenuProvider(@NonNullArg final MenuItemsProvider provider,
            @NonNullArg HasLifecycle owner,
            @NonNullArg final androidx.lifecycle.i.b state) {
        // Unlike the other overloads, this does not add the provider now. It is added when the
        // lifecycle moves up to state.
        androidx.lifecycle.i lifecycle = owner.getLifecycle();

        LifecycleContainer existing = providerToLifecycleMap.remove(provider);
        if (existing != null) {
            existing.removeObserver();
        }
        providerToLifecycleMap.put(provider, new LifecycleContainer(lifecycle,
                (source, event) -> handleStateChange(state, provider, source, event)));
    }

    public final void removeOnDestroy(MenuItemsProvider provider, HasLifecycle owner,
                                 androidx.lifecycle.i.a event) {
        // All other lifecycle events are ignored.
        if (event == androidx.lifecycle.i.a.ON_DESTROY) {
            removeMenuProvider(provider);
        }
    }

    public final void handleStateChange(androidx.lifecycle.i.b state, final MenuItemsProvider provider,
                                   HasLifecycle owner, androidx.lifecycle.i.a event) {
        // Reaching state adds the provider and invalidates the menu.
        if (event == androidx.lifecycle.i.a.upTo(state)) {
            addMenuProvider(provider);
        } else if (event == androidx.lifecycle.i.a.ON_DESTROY) {
            removeMenuProvider(provider);
        } else if (event == androidx.lifecycle.i.a.downFrom(state)) {
            // Dropping below state removes the provider from the list but keeps its lifecycle
            // observer, so it comes back on the next rise to state. removeMenuProvider would
            // detach it.
            menuProviders.remove(provider);
            onInvalidateMenuCallback.run();
        }
    }

    /**
     * Passes the menu creation to every registered provider.
     *
     * @param menu The option menu in which you place your items.
     * @param menuInflater MenuInflater to instantiate a menu XML file into Menu objects.
     */
    public void dispatchCreateMenu(@NonNullArg Menu menu,
            @NonNullArg MenuInflater menuInflater) {
        for (MenuItemsProvider menuProvider : menuProviders) {
            menuProvider.onCreateMenu(menu, menuInflater);
        }
    }

    /**
     * Passes the menu preparation to every registered provider.
     *
     * @param menu The option menu in which you place your items.
     */
    public void dispatchPrepareMenu(@NonNullArg Menu menu) {
        for (MenuItemsProvider menuProvider : menuProviders) {
            menuProvider.onPrepareMenu(menu);
        }
    }

    /**
     * Passes the selected item to the providers in the order they were added and stops
     * at the first one that returns {@code true}.
     *
     * @param menuItem The selected menu item.
     * @return True if this event is consumed in the callback.
     */
    public boolean dispatchMenuItemSelected(@NonNullArg MenuItem menuItem) {
        // Dispatch stops at the first provider that consumes the item, and later providers never
        // see it.
        for (MenuItemsProvider menuProvider : menuProviders) {
            if (menuProvider.onMenuItemSelected(menuItem)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells every registered provider that the menu was closed.
     *
     * @param menu The option menu in which you place your items.
     */
    public void dispatchMenuClosed(@NonNullArg Menu menu) {
        for (MenuItemsProvider menuProvider : menuProviders) {
            menuProvider.onMenuClosed(menu);
        }
    }

    /**
     * Remove a {@link MenuItemsProvider}.
     *
     * @param provider the provider to be removed.
     */
    public void removeMenuProvider(@NonNullArg MenuItemsProvider provider) {
        // The menu is invalidated even when the provider was not registered.
        menuProviders.remove(provider);
        LifecycleContainer lifecycleContainer = providerToLifecycleMap.remove(provider);
        if (lifecycleContainer != null) {
            lifecycleContainer.removeObserver();
        }
        onInvalidateMenuCallback.run();
    }

    public static class LifecycleContainer {
        public final androidx.lifecycle.i mLifecycle;
        public androidx.lifecycle.m mObserver;

        public LifecycleContainer(@NonNullArg androidx.lifecycle.i lifecycle,
                @NonNullArg androidx.lifecycle.m observer) {
            mLifecycle = lifecycle;
            mObserver = observer;
            lifecycle.c(observer);
        }

        public void removeObserver() {
            mLifecycle.g(mObserver);
            // After this the container holds no observer, and callers drop it from
            // providerToLifecycleMap alongside this call.
            mObserver = null;
        }
    }
}
