/*
 * Display ad presenter bound to a LifecycleOwner: ON_CREATE, ON_RESUME, ON_PAUSE and ON_DESTROY
 * drive create, start, stop and destroy on the unitary base. The owner is held through a
 * WeakReference; the presenter registers as an observer in the main constructor and removes itself
 * on destroy. An optional DisplayAdSettings supplies the rotator's track-load flag, applied after
 * construction and again on every resume. The shorter overloads set targeting, callback, native
 * factory and expand controller to null through a bit mask.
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
import com.cyvodex.ad.DisplayAdSettings;
import com.cyvodex.ad.companion.display.DisplayAdContainer;
import com.cyvodex.ad.companion.display.rotation.DisplayAdRotator;
import com.cyvodex.ad.companion.display.expand.ExpandController;
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;

@Keep
public class DisplayAdPresenter extends UnitaryDisplayAdPresenter implements LifecycleObserver {

    @NonNull
    private WeakReference<LifecycleOwner> mLifecycleOwner;

    @Nullable
    private DisplayAdSettings settings;

    public DisplayAdPresenter(@NonNull String zoneName, @NonNull DisplayAdContainer displayAdContainer, @NonNull LifecycleOwner lifecycleOwner, @Nullable HashMap<String, String> extraTargeting, @NonNull DisplayAdSettings settings) {
        // Chains through the targeting overload, which already registers the lifecycle observer;
        // settings is stored only afterwards, so a catch-up start() during that registration sees
        // null settings and the flag is applied right below instead.
        this(zoneName, displayAdContainer, lifecycleOwner, extraTargeting);
        this.settings = settings;
        DisplayAdRotator rotator = getDisplayAdRotator();
        if (settings != null && rotator != null) {
            rotator.setTrackLoadEvent(settings.getTrackLoadEvent());
        }
    }

    @JvmOverloads
    public DisplayAdPresenter(@NonNull String zoneName, @NonNull DisplayAdContainer displayAdContainer, @NonNull LifecycleOwner lifecycleOwner) {
        // Mask 120 = 8+16+32+64 sets targeting, callback, native factory and expand controller to
        // null; the longer overloads pass 112, 96 and 64, keeping one more argument each.
        this(zoneName, displayAdContainer, lifecycleOwner, null, null, null, null, 120, null);
        Intrinsics.checkNotNullParameter(zoneName, "zoneName");
        Intrinsics.checkNotNullParameter(displayAdContainer, "displayAdContainer");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        super.create();
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        // The base teardown runs first, then the observer is removed so no further lifecycle
        // callbacks reach this presenter; the removal is skipped if the owner has already been
        // collected.
        super.destroy();
        LifecycleOwner owner = this.mLifecycleOwner.get();
        if (owner != null && owner.getLifecycle() != null) {
            owner.getLifecycle().removeObserver(this);
        }
    }

    @Override
    public boolean isLifecycleOwnerResumed() {
        LifecycleOwner owner = this.mLifecycleOwner.get();
        // False once the owner is gone; otherwise true only in RESUMED state, which is between
        // ON_RESUME and ON_PAUSE.
        return owner != null && owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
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
        // The flag is reapplied on each resume before the base start, so a rotator that
        // getDisplayAdRotator did not return at construction still receives it.
        DisplayAdRotator rotator = getDisplayAdRotator();
        if (settings != null && rotator != null) {
            rotator.setTrackLoadEvent(settings.getTrackLoadEvent());
        }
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
    public DisplayAdPresenter(@NonNull String zoneName, @NonNull DisplayAdContainer displayAdContainer, @NonNull LifecycleOwner lifecycleOwner, @Nullable HashMap<String, String> extraTargeting) {
        this(zoneName, displayAdContainer, lifecycleOwner, extraTargeting, null, null, null, 112, null);
        Intrinsics.checkNotNullParameter(zoneName, "zoneName");
        Intrinsics.checkNotNullParameter(displayAdContainer, "displayAdContainer");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
    }

    @JvmOverloads
    public DisplayAdPresenter(@NonNull String zoneName, @NonNull DisplayAdContainer displayAdContainer, @NonNull LifecycleOwner lifecycleOwner, @Nullable HashMap<String, String> extraTargeting, @Nullable BaseDisplayAdPresenter.PresenterCallback callback) {
        this(zoneName, displayAdContainer, lifecycleOwner, extraTargeting, callback, null, null, 96, null);
        Intrinsics.checkNotNullParameter(zoneName, "zoneName");
        Intrinsics.checkNotNullParameter(displayAdContainer, "displayAdContainer");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
    }

    @JvmOverloads
    public DisplayAdPresenter(@NonNull String zoneName, @NonNull DisplayAdContainer displayAdContainer, @NonNull LifecycleOwner lifecycleOwner, @Nullable HashMap<String, String> extraTargeting, @Nullable BaseDisplayAdPresenter.PresenterCallback callback, @Nullable NativeAdFactory nativeAdFactory) {
        this(zoneName, displayAdContainer, lifecycleOwner, extraTargeting, callback, nativeAdFactory, null, 64, null);
        Intrinsics.checkNotNullParameter(zoneName, "zoneName");
        Intrinsics.checkNotNullParameter(displayAdContainer, "displayAdContainer");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
    }

    // Fills in the default arguments for every bit set in the mask.
    public DisplayAdPresenter(String str, DisplayAdContainer displayAdContainer, LifecycleOwner lifecycleOwner, HashMap hashMap, BaseDisplayAdPresenter.PresenterCallback presenterCallback, NativeAdFactory nativeAdFactory, ExpandController expandController, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 96 (32+64) keeps targeting and callback and sets the native factory and
        // expand controller to null.
        this(str, displayAdContainer, lifecycleOwner, (i & 8) != 0 ? null : hashMap, (i & 16) != 0 ? null : presenterCallback, (i & 32) != 0 ? null : nativeAdFactory, (i & 64) != 0 ? null : expandController);
    }

    @JvmOverloads
    public DisplayAdPresenter(@NonNull String zoneName, @NonNull DisplayAdContainer displayAdContainer, @NonNull LifecycleOwner lifecycleOwner, @Nullable HashMap<String, String> extraTargeting, @Nullable BaseDisplayAdPresenter.PresenterCallback callback, @Nullable NativeAdFactory nativeAdFactory, @Nullable ExpandController expandController) {
        // The lifecycle owner is not passed up; the two null arguments and mask 192 leave the
        // superclass's trailing parameters to their defaults.
        super(zoneName, displayAdContainer, extraTargeting, callback, nativeAdFactory, expandController, null, null, 192, null);
        Intrinsics.checkNotNullParameter(zoneName, "zoneName");
        Intrinsics.checkNotNullParameter(displayAdContainer, "displayAdContainer");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.mLifecycleOwner = new WeakReference<>(lifecycleOwner);
        LifecycleOwner owner = this.mLifecycleOwner.get();
        if (owner != null && owner.getLifecycle() != null) {
            // Adding the observer makes androidx replay the events the owner has already passed,
            // so if it is already resumed, create() and start() run before this constructor
            // returns.
            owner.getLifecycle().addObserver(this);
        }
    }
}
