/*
 * Feed-level presenter that creates a RecyclerDisplayAdPresenter for each ad position and ties
 * their display to a selection flag. setSelected stores the flag and, when lockWhenUnselected is
 * true, unlocks or locks every existing child with value 4. createChildPresenter applies the same
 * rule to each new child and registers it on the lifecycle owner. Each child gets a
 * PositionCallback that forwards its shown and hidden events, with its position, to the optional
 * StreamDisplayPresenterCallback.
 */
package com.cyvodex.ad.companion.display.feed;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvodex.ad.companion.display.BaseDisplayAdPresenter;
import com.cyvodex.ad.companion.display.ChildDisplayAdPresenter;
import com.cyvodex.ad.companion.display.DisplayAdContainer;
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.MasterSlaveController;
import unnamed.ZoneNames;
import unnamed.de6;
import unnamed.yc;
import unnamed.zd6;

public final class StreamDisplayAdPresenter extends MultipleDisplayAdPresenter {

  public final StreamDisplayPresenterCallback presenterCallback;

  /**
   * When false, selection never locks children: applySelection leaves them alone and every new
   * child is unlocked.
   */
  public final boolean lockWhenUnselected;

  public final RecyclerView recyclerView;

  public final yc lifecycleOwner;

  public final HashMap<String, String> parameters;

  public final Integer adCount;

  /**
   * Starts false, so with lockWhenUnselected set, children created before the first
   * setSelected(true) stay locked.
   */
  public boolean selected;

  @Keep
  public StreamDisplayAdPresenter(
      @NotNull String zone,
      @NotNull yc lifecycleOwner,
      @NotNull RecyclerView recyclerView,
      boolean z
  ) {
    // 240 = 16+32+64+128, so hashMap, callback, factory and ad count all become null.
    this(zone, lifecycleOwner, recyclerView, z, null, null, null, null, 240, null);
  }

  @Keep
  public StreamDisplayAdPresenter(
      @NotNull String zone,
      @NotNull yc lifecycleOwner,
      @NotNull RecyclerView recyclerView,
      boolean z,
      @Nullable HashMap<String, String> hashMap
  ) {
    // 224 = 32+64+128: the hashMap is kept and the other three arguments become null.
    this(zone, lifecycleOwner, recyclerView, z, hashMap, null, null, null, 224, null);
  }

  // Arguments whose bit is set in the mask are replaced by their defaults.
  public StreamDisplayAdPresenter(String str, yc owner, RecyclerView recyclerView, boolean z, HashMap hashMap, StreamDisplayPresenterCallback streamDisplayPresenterCallback, NativeAdFactory nativeAdFactory, Integer num, int i, zd6 marker) {
    this(str, owner, recyclerView, z, (i & 16) != 0 ? null : hashMap, (i & 32) != 0 ? null : streamDisplayPresenterCallback, (i & 64) != 0 ? null : nativeAdFactory, (i & 128) != 0 ? null : num);
  }

  @Keep
  public StreamDisplayAdPresenter(
      @NotNull String zone,
      @NotNull yc lifecycleOwner,
      @NotNull RecyclerView recyclerView,
      boolean z,
      @Nullable HashMap<String, String> hashMap,
      @Nullable StreamDisplayPresenterCallback streamDisplayPresenterCallback,
      @Nullable NativeAdFactory nativeAdFactory
  ) {
    // 128 nulls only the ad count, which is already null here.
    this(zone, lifecycleOwner, recyclerView, z, hashMap, streamDisplayPresenterCallback, nativeAdFactory, null, 128, null);
  }

  @Keep
  public StreamDisplayAdPresenter(
      @NotNull String zone,
      @NotNull yc lifecycleOwner,
      @NotNull RecyclerView recyclerView,
      boolean z,
      @Nullable HashMap<String, String> hashMap,
      @Nullable StreamDisplayPresenterCallback streamDisplayPresenterCallback,
      @Nullable NativeAdFactory nativeAdFactory,
      @Nullable Integer num
  ) {
    de6.h(zone, "zoneName");
    de6.h(lifecycleOwner, "lifecycleOwner");
    de6.h(recyclerView, "recyclerView");
    super(zone, lifecycleOwner, nativeAdFactory, num);
    this.lifecycleOwner = lifecycleOwner;
    this.recyclerView = recyclerView;
    this.lockWhenUnselected = z;
    this.parameters = hashMap;
    this.presenterCallback = streamDisplayPresenterCallback;
    this.adCount = num;
  }

  @Keep
  public final boolean bindAdContainer(int index, @NotNull DisplayAdContainer adContainer) {
    de6.h(adContainer, "displayAdContainer");
    // Delegates with mask value 4 and null for the remaining argument.
    return bindAdContainerWithDefaults(this, index, adContainer, null, 4, null);
  }

  public static final StreamDisplayPresenterCallback callbackOf(StreamDisplayAdPresenter instance) {
    return instance.presenterCallback;
  }

  @Keep
  public final void setSelected(boolean z) {
    applySelection(z);
  }

  public final void applySelection(boolean selected) {
    this.selected = selected;

    // Each registry value is cast to ChildDisplayAdPresenter; when lockWhenUnselected is false the
    // loop changes nothing, but the flag is still stored for children created later.
    for (Map.Entry entry : getPresenterRegistry().getPresentersByPosition().entrySet()) {
      if (selected) {
        if (lockWhenUnselected) {
          ((ChildDisplayAdPresenter) entry.getValue()).unlockAdDisplay(4);
        }
      } else if (lockWhenUnselected) {
        ((ChildDisplayAdPresenter) entry.getValue()).lockAdDisplay(4);
      }
    }
  }

  @Override
  @NotNull
  public ChildDisplayAdPresenter createChildPresenter (
      @NotNull String zoneName,
      int position,
      int smartHid,
      @NotNull DisplayAdContainer displayAdContainer,
      @NotNull MasterSlaveController masterSlaveController,
      @Nullable NativeAdFactory nativeAdFactory,
      @Nullable Integer num
  ) {
    de6.h(zoneName, "zoneName");
    de6.h(displayAdContainer, "displayAdContainer");
    de6.h(masterSlaveController, "masterSlaveController");

    // The child's zone comes from childZone(zoneName, smartHid), and zoneName becomes its parent
    // zone; mask 128 forces the ad callback to null, and events go through a PositionCallback for
    // this position.
    RecyclerDisplayAdPresenter recyclerDisplayAdPresenter = new RecyclerDisplayAdPresenter(
        recyclerView,
        zoneName,
        ZoneNames.Companion.childZone(zoneName, smartHid),
        displayAdContainer,
        parameters,
        lifecycleOwner,
        new PositionCallback(position),
        null,
        masterSlaveController,
        nativeAdFactory,
        num,
        128,
        null
    );

    // Replaces the lock that the child's constructor set with value 4: the child is unlocked if
    // selected or if lockWhenUnselected is false, and stays locked otherwise.
    if (lockWhenUnselected) {
      if (selected) {
        recyclerDisplayAdPresenter.unlockAdDisplay(4);
      } else {
        recyclerDisplayAdPresenter.lockAdDisplay(4);
      }
    } else {
      recyclerDisplayAdPresenter.unlockAdDisplay(4);
    }

    // Passes the child to a on lifecycleOwner's lifecycle; the child's hd-marked start and stop
    // are what attach and detach its RecyclerView listener.
    lifecycleOwner.getLifecycle().a(recyclerDisplayAdPresenter);

    return recyclerDisplayAdPresenter;
  }

  @Keep
  public interface StreamDisplayPresenterCallback {
    void adHidden(int position);

    void adShown(int position);
  }

  /**
   * An inner class so it can read the outer presenterCallback through callbackOf; position is
   * fixed when the child is created.
   */
  public final class PositionCallback implements BaseDisplayAdPresenter.PresenterCallback {

    public final int position;

    public PositionCallback(int position) {
      this.position = position;
    }

    @Override
    public void adHidden() {

      // The outer callback is optional, so both events are dropped when it is null.
      final StreamDisplayPresenterCallback callback = callbackOf(StreamDisplayAdPresenter.this);
      if (callback != null) {
        callback.adHidden(position);
      }
    }

    @Override
    public void adShown() {
      final StreamDisplayPresenterCallback callback = callbackOf(StreamDisplayAdPresenter.this);
      if (callback != null) {
        callback.adShown(position);
      }
    }
  }
}
