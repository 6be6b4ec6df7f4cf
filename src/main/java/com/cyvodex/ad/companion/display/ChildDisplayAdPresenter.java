/*
 * Ad presenter for a zone placed under a parent name, driven by its owner's lifecycle events. It
 * passes the parent name, and a ChildContainerManager built over the same container, to the base
 * class. ON_CREATE, ON_START, ON_STOP and ON_DESTROY map onto the base create, start, stop and
 * destroy steps. Rotation may start only while the owner's lifecycle is at least RESUMED.
 */
package com.cyvodex.ad.companion.display;

import com.cyvodex.ad.companion.display.nativead.NativeAdFactory;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.AdRotator;
import unnamed.ChildContainerManager;
import unnamed.Checks;
import unnamed.DefaultsMarker;
import unnamed.LifecycleObserver;
import unnamed.LifecycleOwner;
import unnamed.Lifecycle;
import unnamed.MasterSlaveController;
import unnamed.OnLifecycleEvent;

public class ChildDisplayAdPresenter extends BaseDisplayAdPresenter implements LifecycleObserver {
    /**
     * Read by isResumed. This constructor does not add the presenter as an observer of the owner's
     * lifecycle, so the annotated methods fire only after it is registered elsewhere, or when they
     * are called directly.
     */
    public final LifecycleOwner lifecycleOwner;
    @Nullable
    public final AdRotator.Callback adRotatorCallback;
    @NotNull
    public final MasterSlaveController masterSlaveController;

    public ChildDisplayAdPresenter(@NotNull String zoneName, @NotNull String str, @NotNull DisplayAdContainer displayAdContainer, @NotNull LifecycleOwner lifecycleOwner, @Nullable HashMap<String, String> hashMap, @Nullable PresenterCallback presenterCallback, @Nullable AdRotator.Callback callback, @NotNull MasterSlaveController masterSlaveController, @Nullable NativeAdFactory nativeAdFactory, @Nullable Integer num) {
        super(zoneName, str, displayAdContainer, hashMap, presenterCallback, callback, masterSlaveController, new ChildContainerManager(displayAdContainer), nativeAdFactory, num);
        this.lifecycleOwner = lifecycleOwner;
        this.adRotatorCallback = callback;
        this.masterSlaveController = masterSlaveController;
    }

    /**
     * Bits 16, 32, 64 and 512 of i replace hashMap, presenterCallback, callback and num with null.
     * masterSlaveController and nativeAdFactory are always passed through as given.
     */
    public ChildDisplayAdPresenter(String str, String str2, DisplayAdContainer displayAdContainer, LifecycleOwner lifecycleOwner, HashMap hashMap, PresenterCallback presenterCallback, AdRotator.Callback callback, MasterSlaveController masterSlaveController, NativeAdFactory nativeAdFactory, Integer num, int i, DefaultsMarker marker) {
        this(str, str2, displayAdContainer, lifecycleOwner, (i & 16) != 0 ? null : hashMap, (i & 32) != 0 ? null : presenterCallback, (i & 64) != 0 ? null : callback, masterSlaveController, nativeAdFactory, (i & 512) != 0 ? null : num);
    }

    /**
     * Called each time a start is attempted, and by the rotator through its isResumed reference,
     * so it reflects the current lifecycle state.
     */
    @Override // com.cyvodex.ad.companion.display.BaseDisplayAdPresenter
    public boolean isResumed() {
        Lifecycle lifecycle = this.lifecycleOwner.getLifecycle();
        Checks.checkExpressionValueIsNotNull(lifecycle, "lifecycleOwner.lifecycle");
        return lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    @Override // com.cyvodex.ad.companion.display.BaseDisplayAdPresenter, com.cyvodex.ad.companion.display.feed.DisplayAdPresenterLifecycle
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        super.create();
    }

    @Override // com.cyvodex.ad.companion.display.BaseDisplayAdPresenter, com.cyvodex.ad.companion.display.feed.DisplayAdPresenterLifecycle
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void start() {
        super.start();
    }

    @Override // com.cyvodex.ad.companion.display.BaseDisplayAdPresenter, com.cyvodex.ad.companion.display.feed.DisplayAdPresenterLifecycle
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void stop() {
        super.stop();
    }

    @Override // com.cyvodex.ad.companion.display.BaseDisplayAdPresenter, com.cyvodex.ad.companion.display.feed.DisplayAdPresenterLifecycle
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        super.destroy();
    }
}
