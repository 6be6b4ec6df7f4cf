/*
 * Presents display ads inside a RecyclerView stream by building one
 * MasterSlaveDisplayAdPresenterImpl per ad position and passing it to the lifecycle owner's
 * lifecycle. When lockingEnabled is true, the shared selected flag decides whether ad display is
 * locked or unlocked with argument 4. That rule is applied to presenters already in the registry
 * through setSelected, and to each new presenter at creation. With locking off, presenters are
 * created unlocked and selection changes leave them alone. Show and hide events pass through an
 * AdCallbackRelay that adds the ad's position before reaching the optional
 * StreamDisplayPresenterCallback.
 */
package com.cyvodex.ad.companion.display.feed.stream;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvodex.ad.DefaultConstructorMarker;
import com.cyvodex.ad.FeedDisplayAdPresenter;
import com.cyvodex.ad.Intrinsics;
import com.cyvodex.ad.JvmOverloads;
import com.cyvodex.ad.LifecycleOwner;
import com.cyvodex.ad.MasterSlaveController;
import com.cyvodex.ad.MasterSlaveDisplayAdPresenterImpl;
import com.cyvodex.ad.NotNull;
import com.cyvodex.ad.Nullable;
import com.cyvodex.ad.SourceDebugExtension;
import com.cyvodex.ad.ZoneRequest;
import com.cyvodex.ad.companion.display.DisplayAdContainer;
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory;
import com.cyvodex.ad.companion.display.presenters.BaseDisplayAdPresenter;
import com.cyvodex.ad.companion.display.presenters.MasterSlaveDisplayAdPresenter;

import java.util.HashMap;
import java.util.Map;

@SourceDebugExtension("SMAP\nStreamDisplayAdPresenter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 StreamDisplayAdPresenter.kt\ncom/cyvodex/ad/companion/display/feed/stream/StreamDisplayAdPresenter\n+ 2 _Maps.kt\nkotlin/collections/MapsKt___MapsKt\n*L\n1#1,111:1\n216#2,2:112\n*S KotlinDebug\n*F\n+ 1 StreamDisplayAdPresenter.kt\ncom/cyvodex/ad/companion/display/feed/stream/StreamDisplayAdPresenter\n*L\n40#1:112,2\n*E\n")
public final class StreamDisplayAdPresenter extends FeedDisplayAdPresenter {
    @Nullable
    public final HashMap<String, String> extraParams;
    @NotNull
    public final LifecycleOwner lifecycleOwner;
    /**
     * When false, setSelected only records the flag and never locks or unlocks any presenter.
     */
    public final boolean lockingEnabled;
    @NotNull
    public final RecyclerView recyclerView;
    /**
     * Starts false, so with locking on, presenters created before any setSelected call start
     * locked.
     */
    public boolean selected;

    @Nullable
    public final StreamDisplayPresenterCallback callback;

    @JvmOverloads
    @Keep
    public StreamDisplayAdPresenter(@NotNull String zoneName, @NotNull LifecycleOwner lifecycleOwner, @NotNull RecyclerView recyclerView, boolean lockingEnabled) {
        // Mask 112 is 16 + 32 + 64, so extraParams, callback and nativeAdFactory all end up null.
        this(zoneName, lifecycleOwner, recyclerView, lockingEnabled, null, null, null, 112, null);
        Intrinsics.p(zoneName, "zoneName");
        Intrinsics.p(lifecycleOwner, "lifecycleOwner");
        Intrinsics.p(recyclerView, "recyclerView");
    }

    @JvmOverloads
    @Keep
    public StreamDisplayAdPresenter(@NotNull String zoneName, @NotNull LifecycleOwner lifecycleOwner, @NotNull RecyclerView recyclerView, boolean lockingEnabled, @Nullable HashMap<String, String> extraParams) {
        // Mask 96 is 32 + 64, which keeps extraParams and nulls callback and nativeAdFactory.
        this(zoneName, lifecycleOwner, recyclerView, lockingEnabled, extraParams, null, null, 96, null);
        Intrinsics.p(zoneName, "zoneName");
        Intrinsics.p(lifecycleOwner, "lifecycleOwner");
        Intrinsics.p(recyclerView, "recyclerView");
    }

    @JvmOverloads
    @Keep
    public StreamDisplayAdPresenter(@NotNull String zoneName, @NotNull LifecycleOwner lifecycleOwner, @NotNull RecyclerView recyclerView, boolean lockingEnabled, @Nullable HashMap<String, String> extraParams, @Nullable StreamDisplayPresenterCallback callback) {
        // Mask 64 nulls only nativeAdFactory.
        this(zoneName, lifecycleOwner, recyclerView, lockingEnabled, extraParams, callback, null, 64, null);
        Intrinsics.p(zoneName, "zoneName");
        Intrinsics.p(lifecycleOwner, "lifecycleOwner");
        Intrinsics.p(recyclerView, "recyclerView");
    }

    // Default-argument bridge: bits 16, 32 and 64 of the mask replace the optional arguments with null.
    public StreamDisplayAdPresenter(String zoneName, LifecycleOwner lifecycleOwner, RecyclerView recyclerView, boolean lockingEnabled, HashMap extraParams, StreamDisplayPresenterCallback callback, NativeAdFactory nativeAdFactory, int mask, DefaultConstructorMarker marker) {
        this(zoneName, lifecycleOwner, recyclerView, lockingEnabled, (mask & 16) != 0 ? null : extraParams, (mask & 32) != 0 ? null : callback, (mask & 64) != 0 ? null : nativeAdFactory);
    }

    @JvmOverloads
    @Keep
    public StreamDisplayAdPresenter(@NotNull String zoneName, @NotNull LifecycleOwner lifecycleOwner, @NotNull RecyclerView recyclerView, boolean lockingEnabled, @Nullable HashMap<String, String> extraParams, @Nullable StreamDisplayPresenterCallback callback, @Nullable NativeAdFactory nativeAdFactory) {
        // The fields are assigned only after super returns, and createMasterSlavePresenter reads
        // them, so it depends on construction having finished.
        super(zoneName, lifecycleOwner, nativeAdFactory);
        Intrinsics.p(zoneName, "zoneName");
        Intrinsics.p(lifecycleOwner, "lifecycleOwner");
        Intrinsics.p(recyclerView, "recyclerView");
        this.lifecycleOwner = lifecycleOwner;
        this.recyclerView = recyclerView;
        this.lockingEnabled = lockingEnabled;
        this.extraParams = extraParams;
        this.callback = callback;
    }

    /**
     * Static accessor through which the relay reads the outer callback, which may be null.
     */
    public static final StreamDisplayPresenterCallback getCallback(StreamDisplayAdPresenter presenter) {
        return presenter.callback;
    }

    private final void applySelection(boolean selection) {
        // Recorded before the loop so presenters created later follow the same choice.
        this.selected = selection;
        // Only presenters already in the registry are updated here; new ones read the flag in
        // createMasterSlavePresenter.
        for (Map.Entry<Integer, MasterSlaveDisplayAdPresenter> entry : getPresenterRegistry().getPresenters().entrySet()) {
            if (selection) {
                if (this.lockingEnabled) {
                    entry.getValue().unlockAdDisplay(4);
                }
            } else if (this.lockingEnabled) {
                entry.getValue().lockAdDisplay(4);
            }
        }
    }

    @Override
    @NotNull
    public MasterSlaveDisplayAdPresenter createMasterSlavePresenter(@NotNull ZoneRequest zoneRequest, int position, @NotNull DisplayAdContainer displayAdContainer, @NotNull MasterSlaveController masterSlaveController, @Nullable NativeAdFactory nativeAdFactory) {
        Intrinsics.p(zoneRequest, "zoneRequest");
        Intrinsics.p(displayAdContainer, "displayAdContainer");
        Intrinsics.p(masterSlaveController, "masterSlaveController");
        // Each presenter gets its own relay bound to this position, so its show and hide events
        // reach the callback tagged with their slot.
        MasterSlaveDisplayAdPresenterImpl masterSlaveDisplayAdPresenterImpl = new MasterSlaveDisplayAdPresenterImpl(this.recyclerView, zoneRequest, displayAdContainer, this.extraParams, this.lifecycleOwner, new AdCallbackRelay(position), null, masterSlaveController, nativeAdFactory, 64, null);
        // Applies the same rule as applySelection, so a presenter created between selection
        // changes starts in the current state.
        if (this.lockingEnabled) {
            if (this.selected) {
                masterSlaveDisplayAdPresenterImpl.unlockAdDisplay(4);
            } else {
                masterSlaveDisplayAdPresenterImpl.lockAdDisplay(4);
            }
        } else {
            masterSlaveDisplayAdPresenterImpl.unlockAdDisplay(4);
        }
        // The new presenter is handed to the lifecycle owner's lifecycle before it is returned.
        this.lifecycleOwner.getLifecycle().c(masterSlaveDisplayAdPresenterImpl);
        return masterSlaveDisplayAdPresenterImpl;
    }

    @Keep
    public final boolean bindAdContainer(int position, @NotNull DisplayAdContainer displayAdContainer) {
        Intrinsics.p(displayAdContainer, "displayAdContainer");
        // Delegates to bindAdContainer$default with a null third argument and mask 4; the boolean
        // result comes from there.
        return bindAdContainer$default(this, position, displayAdContainer, null, 4, null);
    }

    @Keep
    public final void setSelected(boolean selected) {
        // Updates the flag and the locks of existing presenters together.
        applySelection(selected);
    }

    @Keep
    public interface StreamDisplayPresenterCallback {
        void adHidden(int position);

        void adShown(int position);
    }

    /**
     * Inner class, so each relay reads the callback of the presenter that created it; both events
     * are dropped when no callback was given.
     */
    public final class AdCallbackRelay implements BaseDisplayAdPresenter.PresenterCallback {
        public final int position;

        public AdCallbackRelay(int position) {
            this.position = position;
        }

        public final int getPosition() {
            return this.position;
        }

        @Override
        public void adShown() {
            StreamDisplayPresenterCallback callback = StreamDisplayAdPresenter.getCallback(StreamDisplayAdPresenter.this);
            if (callback != null) {
                callback.adShown(this.position);
            }
        }

        @Override
        public void adHidden() {
            StreamDisplayPresenterCallback callback = StreamDisplayAdPresenter.getCallback(StreamDisplayAdPresenter.this);
            if (callback != null) {
                callback.adHidden(this.position);
            }
        }
    }
}
