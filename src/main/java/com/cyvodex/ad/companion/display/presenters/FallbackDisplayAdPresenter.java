/*
 * Display ad presenter whose loading component is a new UnitaryLoadingComponentImpl wrapping the
 * container and a required AdLoadingCallback. It observes a LifecycleOwner held by a strong
 * reference and maps ON_CREATE, ON_RESUME, ON_PAUSE and ON_DESTROY to create, start, stop and
 * destroy on the unitary base. The shorter overloads set targeting, callback and native factory to
 * null through a bit mask, and no expand controller is passed.
 */
package com.cyvodex.ad.companion.display.presenters;

import androidx.annotation.Keep;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.lifecycle.LifecycleObserver;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.JvmOverloads;
import androidx.lifecycle.LifecycleOwner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.cyvodex.ad.companion.display.AdLoadingCallback;
import com.cyvodex.ad.companion.display.DisplayAdContainer;
import com.cyvodex.ad.companion.display.UnitaryLoadingComponentImpl;
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory;

import java.util.HashMap;

@Keep
public class FallbackDisplayAdPresenter extends UnitaryDisplayAdPresenter implements LifecycleObserver {

    @NonNull
    private final LifecycleOwner lifecycleOwner;

    @JvmOverloads
    public FallbackDisplayAdPresenter(@NonNull String zoneName, @NonNull DisplayAdContainer displayAdContainer, @NonNull LifecycleOwner lifecycleOwner, @NonNull AdLoadingCallback adLoadingCallback) {
        // Mask 56 = 8+16+32 sets targeting, callback and native factory to null; adLoadingCallback
        // has no mask bit and is always passed through. The longer overloads use 48 and 32.
        this(zoneName, displayAdContainer, lifecycleOwner, null, null, null, adLoadingCallback, 56, null);
        Intrinsics.checkNotNullParameter(zoneName, "zoneName");
        Intrinsics.checkNotNullParameter(displayAdContainer, "displayAdContainer");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(adLoadingCallback, "adLoadingCallback");
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        super.create();
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        super.destroy();
    }

    @Override
    public boolean isLifecycleOwnerResumed() {
        // Reads the owner's current state directly; true only at RESUMED, between ON_RESUME and
        // ON_PAUSE.
        return this.lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    @Override
    @Keep
    public boolean lockAdDisplay(int lockTarget) {
        // Same behaviour as the superclass method; the override only adds @Keep.
        return super.lockAdDisplay(lockTarget);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void start() {
        super.start();
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void stop() {
        super.stop();
    }

    @Override
    @Keep
    public boolean unlockAdDisplay(int lockTarget) {
        return super.unlockAdDisplay(lockTarget);
    }

    @JvmOverloads
    public FallbackDisplayAdPresenter(@NonNull String zoneName, @NonNull DisplayAdContainer displayAdContainer, @NonNull LifecycleOwner lifecycleOwner, @Nullable HashMap<String, String> extraTargeting, @NonNull AdLoadingCallback adLoadingCallback) {
        this(zoneName, displayAdContainer, lifecycleOwner, extraTargeting, null, null, adLoadingCallback, 48, null);
        Intrinsics.checkNotNullParameter(zoneName, "zoneName");
        Intrinsics.checkNotNullParameter(displayAdContainer, "displayAdContainer");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(adLoadingCallback, "adLoadingCallback");
    }

    @JvmOverloads
    public FallbackDisplayAdPresenter(@NonNull String zoneName, @NonNull DisplayAdContainer displayAdContainer, @NonNull LifecycleOwner lifecycleOwner, @Nullable HashMap<String, String> extraTargeting, @Nullable BaseDisplayAdPresenter.PresenterCallback callback, @NonNull AdLoadingCallback adLoadingCallback) {
        this(zoneName, displayAdContainer, lifecycleOwner, extraTargeting, callback, null, adLoadingCallback, 32, null);
        Intrinsics.checkNotNullParameter(zoneName, "zoneName");
        Intrinsics.checkNotNullParameter(displayAdContainer, "displayAdContainer");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(adLoadingCallback, "adLoadingCallback");
    }

    // Fills in the default arguments for every bit set in the mask.
    public FallbackDisplayAdPresenter(String str, DisplayAdContainer displayAdContainer, LifecycleOwner lifecycleOwner, HashMap hashMap, BaseDisplayAdPresenter.PresenterCallback presenterCallback, NativeAdFactory nativeAdFactory, AdLoadingCallback adLoadingCallback, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 48 (16+32) keeps targeting and sets callback and native factory to null,
        // while adLoadingCallback bypasses the mask.
        this(str, displayAdContainer, lifecycleOwner, (i & 8) != 0 ? null : hashMap, (i & 16) != 0 ? null : presenterCallback, (i & 32) != 0 ? null : nativeAdFactory, adLoadingCallback);
    }

    @JvmOverloads
    public FallbackDisplayAdPresenter(@NonNull String zoneName, @NonNull DisplayAdContainer displayAdContainer, @NonNull LifecycleOwner lifecycleOwner, @Nullable HashMap<String, String> extraTargeting, @Nullable BaseDisplayAdPresenter.PresenterCallback callback, @Nullable NativeAdFactory nativeAdFactory, @NonNull AdLoadingCallback adLoadingCallback) {
        // Null goes where DisplayAdPresenter passes an expand controller, and the loading
        // component wraps the same container this presenter displays into, together with the
        // callback.
        super(zoneName, displayAdContainer, extraTargeting, callback, nativeAdFactory, null, new UnitaryLoadingComponentImpl(displayAdContainer, adLoadingCallback));
        Intrinsics.checkNotNullParameter(zoneName, "zoneName");
        Intrinsics.checkNotNullParameter(displayAdContainer, "displayAdContainer");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(adLoadingCallback, "adLoadingCallback");
        this.lifecycleOwner = lifecycleOwner;
        // Registration comes after lifecycleOwner is stored because androidx replays past events
        // at once: if the owner is already resumed, create() and start() run here, and
        // isLifecycleOwnerResumed needs the field by then.
        this.lifecycleOwner.getLifecycle().addObserver(this);
    }
}
