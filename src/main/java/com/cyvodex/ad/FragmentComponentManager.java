/*
 * Lazily builds and caches one dependency component per fragment, taken from the host activity's
 * entry point. generatedComponent creates it at most once under componentLock; creation needs the
 * fragment attached to a host that is a ComponentOwner and runs the onAttachFragment hook before
 * building. Static helpers wrap a context or inflater with the fragment, unwrap contexts down to
 * an Activity, and make sure an arguments bundle exists.
 */
package com.cyvodex.ad;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

public class FragmentComponentManager implements ComponentOwner<Object> {
    public final Fragment fragment;
    public final Object componentLock = new Object();
    public volatile Object component;

    @EntryPointMarker
    @InstallInComponent({ActivityComponent.class})
    public interface ComponentEntryPoint {
        FragmentComponent fragmentComponentBuilder();
    }

    public FragmentComponentManager(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Throws if the host is null or not a ComponentOwner, so calling before attachment fails
     * instead of building.
     */
    private Object createComponent() {
        StateChecks.requireNonNullWithMessage(this.fragment.getHost(), "Hilt Fragments must be attached before creating the component.");
        StateChecks.requireState(this.fragment.getHost() instanceof ComponentOwner, "Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: %s", this.fragment.getHost().getClass());
        onAttachFragment(this.fragment);
        return EntryPointAccessor.get(this.fragment.getHost(), ComponentEntryPoint.class).fragmentComponentBuilder().fragment(this.fragment).build();
    }

    public static ContextWrapper createContextWrapper(Context baseContext, Fragment fragment) {
        return new ViewComponentHelper.FragmentContextWrapper(baseContext, fragment);
    }

    public static ContextWrapper createInflaterWrapper(LayoutInflater baseInflater, Fragment fragment) {
        return new ViewComponentHelper.FragmentContextWrapper(baseInflater, fragment);
    }

    public static final Context findBaseContext(Context context) {
        Context c = context;
        // Stops at the first Activity even if it wraps other contexts; with no Activity in the
        // chain, the innermost non-wrapper context is returned.
        while ((c instanceof ContextWrapper) && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c;
    }

    @Override
    public Object generatedComponent() {
        // The volatile read plus the second check under the lock mean concurrent callers build
        // only one component.
        if (this.component == null) {
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = createComponent();
                }
            }
        }
        return this.component;
    }

    public static final void ensureArguments(Fragment fragment) {
        StateChecks.requireNonNull(fragment);
        // An existing bundle is kept; only a null one is replaced.
        if (fragment.getArguments() == null) {
            fragment.setArguments(new Bundle());
        }
    }

    public void onAttachFragment(Fragment fragment) {
    }
}
