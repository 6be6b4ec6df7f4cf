/*
 * Ad presenter for a single zone that follows its owner's lifecycle. It registers itself as an
 * observer when constructed, and maps ON_CREATE, ON_RESUME, ON_PAUSE and ON_DESTROY onto create,
 * start, stop and destroy. Tying start to ON_RESUME matches the RESUMED check in isResumed, which
 * gates the start of rotation. The shorter constructors fill in trailing arguments with null one
 * at a time, ending at the constructor that does the work.
 */
package com.cyvodex.ad.companion.display;

import androidx.annotation.Keep;

import com.cyvodex.ad.companion.display.nativead.NativeAdFactory;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Checks;
import unnamed.DefaultsMarker;
import unnamed.Lifecycle;
import unnamed.LifecycleObserver;
import unnamed.LifecycleOwner;
import unnamed.OnLifecycleEvent;

@Keep
public class DisplayAdPresenter extends UnitaryDisplayAdPresenter implements LifecycleObserver {
    private final LifecycleOwner lifecycleOwner;

    /**
     * The field is assigned before addObserver, so any event delivered during registration that
     * reaches isResumed finds it set.
     */
    public DisplayAdPresenter(@NotNull String zoneName, @NotNull DisplayAdContainer displayAdContainer, @NotNull LifecycleOwner lifecycleOwner, @Nullable HashMap<String, String> hashMap, @Nullable PresenterCallback presenterCallback, @Nullable NativeAdFactory nativeAdFactory, @Nullable Integer num) {
        super(zoneName, displayAdContainer, hashMap, presenterCallback, nativeAdFactory, null, null, num, 96, null);
        this.lifecycleOwner = lifecycleOwner;
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    /**
     * Bits 8, 16, 32 and 64 of i replace hashMap, presenterCallback, nativeAdFactory and num with
     * null.
     */
    public DisplayAdPresenter(String str, DisplayAdContainer displayAdContainer, LifecycleOwner lifecycleOwner, HashMap hashMap, PresenterCallback presenterCallback, NativeAdFactory nativeAdFactory, Integer num, int i, DefaultsMarker marker) {
        this(str, displayAdContainer, lifecycleOwner, (i & 8) != 0 ? null : hashMap, (i & 16) != 0 ? null : presenterCallback, (i & 32) != 0 ? null : nativeAdFactory, (i & 64) != 0 ? null : num);
    }

    /**
     * Each shorter constructor passes null for its last missing argument and delegates to the next
     * longer one.
     */
    public DisplayAdPresenter(@NotNull String zoneName, @NotNull DisplayAdContainer displayAdContainer, @NotNull LifecycleOwner lifecycleOwner, @Nullable HashMap<String, String> hashMap, @Nullable PresenterCallback presenterCallback, @Nullable NativeAdFactory nativeAdFactory) {
        this(zoneName, displayAdContainer, lifecycleOwner, hashMap, presenterCallback, nativeAdFactory, null);
    }

    public DisplayAdPresenter(@NotNull String zoneName, @NotNull DisplayAdContainer displayAdContainer, @NotNull LifecycleOwner lifecycleOwner, @Nullable HashMap<String, String> hashMap, @Nullable PresenterCallback presenterCallback) {
        this(zoneName, displayAdContainer, lifecycleOwner, hashMap, presenterCallback, null);
    }

    public DisplayAdPresenter(@NotNull String zoneName, @NotNull DisplayAdContainer displayAdContainer, @NotNull LifecycleOwner lifecycleOwner, @Nullable HashMap<String, String> hashMap) {
        this(zoneName, displayAdContainer, lifecycleOwner, hashMap, null);
    }

    public DisplayAdPresenter(@NotNull String zoneName, @NotNull DisplayAdContainer displayAdContainer, @NotNull LifecycleOwner lifecycleOwner) {
        this(zoneName, displayAdContainer, lifecycleOwner, null);
    }

    /**
     * Checked by internalStart and by the rotator. It returns true only when the lifecycle state
     * is at least RESUMED.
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
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void start() {
        super.start();
    }

    @Override // com.cyvodex.ad.companion.display.BaseDisplayAdPresenter, com.cyvodex.ad.companion.display.feed.DisplayAdPresenterLifecycle
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void stop() {
        super.stop();
    }

    @Override // com.cyvodex.ad.companion.display.BaseDisplayAdPresenter, com.cyvodex.ad.companion.display.feed.DisplayAdPresenterLifecycle
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        super.destroy();
    }

    /**
     * Adds nothing to the base behaviour. The base method is synchronized on this same object, so
     * the call still runs under the presenter's monitor.
     */
    @Override // com.cyvodex.ad.companion.display.BaseDisplayAdPresenter
    @Keep
    public boolean lockAdDisplay(int i) {
        return super.lockAdDisplay(i);
    }

    @Override // com.cyvodex.ad.companion.display.BaseDisplayAdPresenter
    @Keep
    public boolean unlockAdDisplay(int i) {
        return super.unlockAdDisplay(i);
    }
}
