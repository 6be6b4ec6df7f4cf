/*
 * Ties a display ad presenter for one zone to a lifecycle owner's start and stop events, instead
 * of resume and pause. A master-slave controller and a full-screen ad manager are handed to the
 * base presenter. Its stop can be held back: while stopPending is set, ON_STOP does nothing, and
 * the base stop runs at ON_DESTROY instead, just before the base destroy. Callers set the flag
 * through setStopPending before the owner stops for the deferral to apply.
 */
package com.cyvodex.ad.companion.display.presenters;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyvodex.ad.DisplayAdLifecycleCoordinator;
import com.cyvodex.ad.FullScreenAdManager;
import com.cyvodex.ad.GeneratedOverloads;
import com.cyvodex.ad.LifecycleHost;
import com.cyvodex.ad.MasterSlaveController;
import com.cyvodex.ad.NonNull;
import com.cyvodex.ad.Nullable2;
import com.cyvodex.ad.ZoneRequest;
import com.cyvodex.ad.companion.display.DisplayAdContainer;
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory;
import com.cyvodex.ad.companion.display.rotation.DisplayAdRotator;

import java.util.HashMap;

public class MasterSlaveDisplayAdPresenter extends BaseDisplayAdPresenter implements DisplayAdLifecycleCoordinator {
    @NonNull
    public final LifecycleHost lifecycleOwner;
    @Nullable2
    public final DisplayAdRotator.AdRotatorCallback rotatorCallback;
    /**
     * Read at ON_STOP and again at ON_DESTROY; it is public and mutable, so it can be set directly
     * as well as through setStopPending.
     */
    public boolean stopPending;

    @GeneratedOverloads
    public MasterSlaveDisplayAdPresenter(@NonNull ZoneRequest zoneRequest, @NonNull DisplayAdContainer displayAdContainer, @NonNull LifecycleHost lifecycleOwner,
                                         @NonNull MasterSlaveController controller, @Nullable2 NativeAdFactory nativeAdFactory) {
        // The shorter overloads pass null for request data, presenter callback and rotator
        // callback.
        this(zoneRequest, displayAdContainer, lifecycleOwner, null, controller, nativeAdFactory);
    }

    @GeneratedOverloads
    public MasterSlaveDisplayAdPresenter(@NonNull ZoneRequest zoneRequest, @NonNull DisplayAdContainer displayAdContainer, @NonNull LifecycleHost lifecycleOwner,
                                         @Nullable2 HashMap<String, String> additionalRequestData, @NonNull MasterSlaveController controller, @Nullable2 NativeAdFactory nativeAdFactory) {
        this(zoneRequest, displayAdContainer, lifecycleOwner,
            additionalRequestData,
            null,
            controller,
            nativeAdFactory);
    }

    @GeneratedOverloads
    public MasterSlaveDisplayAdPresenter(@NonNull ZoneRequest zoneRequest, @NonNull DisplayAdContainer displayAdContainer, @NonNull LifecycleHost lifecycleOwner,
                                         @Nullable2 HashMap<String, String> additionalRequestData, @Nullable2 PresenterCallback presenterCallback, @NonNull MasterSlaveController controller,
                                         @Nullable2 NativeAdFactory nativeAdFactory) {
        this(zoneRequest, displayAdContainer, lifecycleOwner, additionalRequestData, presenterCallback, null, controller, nativeAdFactory);
    }

    @GeneratedOverloads
    public MasterSlaveDisplayAdPresenter(@NonNull ZoneRequest zoneRequest, @NonNull DisplayAdContainer displayAdContainer, @NonNull LifecycleHost lifecycleOwner,
                                         @Nullable2 HashMap<String, String> additionalRequestData, @Nullable2 PresenterCallback presenterCallback,
                                         @Nullable2 DisplayAdRotator.AdRotatorCallback rotatorCallback, @NonNull MasterSlaveController controller,
                                         @Nullable2 NativeAdFactory nativeAdFactory) {
        // The container is wrapped in a new FullScreenAdManager for each presenter; the rotator
        // callback goes to the base and is also kept here for getRotatorCallback.
        super(zoneRequest, displayAdContainer, additionalRequestData, presenterCallback, null, rotatorCallback, controller, new FullScreenAdManager(displayAdContainer), nativeAdFactory, 16, null);
        this.lifecycleOwner = lifecycleOwner;
        this.rotatorCallback = rotatorCallback;
    }

    @Override
    public boolean isLifecycleOwnerResumed() {
        // Counts STARTED or RESUMED as active, matching the ON_START and ON_STOP events below, so
        // a paused but visible owner still counts as resumed.
        return lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    @Override
    public void create() {
        super.create();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @Override
    public void start() {
        super.start();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Override
    public void stop() {
        // a pending stop is deferred until destroy
        if (!stopPending) {
            // Skipped while stopPending is set; destroy then runs the stop instead.
            stopBase();
        }
    }

    /**
     * Bypasses the stopPending check, so callers can run the base stop directly.
     */
    public final void stopBase() {
        super.stop();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override
    public void destroy() {
        // The observer is removed first, so no further lifecycle events reach this presenter
        // during teardown.
        lifecycleOwner.getLifecycle().removeObserver(this);

        // Runs the stop that ON_STOP skipped; if the flag is clear, the stop already ran at
        // ON_STOP.
        if (stopPending) {
            stopBase();
        }

        super.destroy();
    }

    public final void setStopPending(boolean stopPending) {
        this.stopPending = stopPending;
    }

    @Nullable2
    public final DisplayAdRotator.AdRotatorCallback getRotatorCallback() {
        return rotatorCallback;
    }

    public final boolean isStopPending() {
        return stopPending;
    }
}
