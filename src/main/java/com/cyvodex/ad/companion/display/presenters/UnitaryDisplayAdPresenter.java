/*
 * Funnels every constructor into one that wraps the zone name in a ZoneRequest and gives the base
 * presenter a new DefaultMasterSlaveController. A mask-based constructor fills in defaults for
 * optional arguments. Another lets one UnitaryLoadingComponent serve as both rotator callback and
 * container manager.
 */
package com.cyvodex.ad.companion.display.presenters;

import androidx.annotation.Keep;

import com.cyvodex.ad.BaseAdContainerManager;
import com.cyvodex.ad.DefaultMasterSlaveController;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.cyvodex.ad.ZoneRequest;
import com.cyvodex.ad.companion.display.AdContainerManager;
import com.cyvodex.ad.companion.display.DisplayAdContainer;
import com.cyvodex.ad.companion.display.UnitaryLoadingComponent;
import com.cyvodex.ad.companion.display.expand.ExpandController;
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory;
import com.cyvodex.ad.companion.display.rotation.DisplayAdRotator;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Presenter for a single zone given by its name.
 */
@Keep
public abstract class UnitaryDisplayAdPresenter extends BaseDisplayAdPresenter {

    /**
     * Uses default values for the arguments whose bits are set in mask.
     */
    public UnitaryDisplayAdPresenter(final String inputZone, final DisplayAdContainer displayAdContainer, final HashMap<String, String> additionalRequestData, final PresenterCallback callback, final NativeAdFactory nativeAdFactory, final ExpandController expandController, final DisplayAdRotator.AdRotatorCallback adRotatorCallback, final AdContainerManager adContainerManager, final int mask, final DefaultConstructorMarker marker) {
        // Only bits 0x20, 0x40 and 0x80 are read, and the marker is ignored; for example, mask 224
        // sets all three, giving a null expand controller, a null rotator callback and a new
        // BaseAdContainerManager around the container, whatever was passed in those places.
        this(inputZone, displayAdContainer, additionalRequestData, callback, nativeAdFactory, (mask & 0x20) != 0x0 ? null : expandController, (mask & 0x40) != 0x0 ? null : adRotatorCallback, (mask & 0x80) != 0x0 ? new BaseAdContainerManager(displayAdContainer) : adContainerManager);
    }

    public UnitaryDisplayAdPresenter(@NonNull final String inputZone, @NonNull final DisplayAdContainer displayAdContainer, @Nullable final HashMap<String, String> additionalRequestData,
                                     @Nullable final PresenterCallback callback, @Nullable final NativeAdFactory nativeAdFactory, @Nullable final ExpandController expandController,
                                     @Nullable final DisplayAdRotator.AdRotatorCallback adRotatorCallback, @Nullable final AdContainerManager adContainerManager) {
        // Each presenter gets a fresh DefaultMasterSlaveController; unlike
        // MasterSlaveDisplayAdPresenter, callers cannot pass their own.
        super(new ZoneRequest(inputZone), displayAdContainer, additionalRequestData, callback, expandController, adRotatorCallback, new DefaultMasterSlaveController(), adContainerManager, nativeAdFactory);

    }

    public UnitaryDisplayAdPresenter(@NonNull  final String inputZone, @NonNull final DisplayAdContainer displayAdContainer, @Nullable final HashMap<String, String> additionalRequestData,
                                     @Nullable final PresenterCallback callback, @Nullable final NativeAdFactory nativeAdFactory, @Nullable final ExpandController expandController,
                                     @NonNull final UnitaryLoadingComponent unitaryDisplayUtils) {
        // The same component fills both the rotator callback and the container manager slots, so a
        // UnitaryLoadingComponent must be both types.
        this(inputZone, displayAdContainer, additionalRequestData, callback, nativeAdFactory, expandController, unitaryDisplayUtils, unitaryDisplayUtils);
    }

}
