/*
 * Child display-ad presenter bound to one container inside a RecyclerView row. While started, it
 * receives row views through a and b, and when a row holds its container it posts an unlock (from
 * a) or a lock (from b) to the main thread, each post cancelling the opposite pending one. It
 * starts locked with value 4 and toggles only value 16 itself, leaving value 4 to its owner, as
 * StreamDisplayAdPresenter does.
 */
package com.cyvodex.ad.companion.display.feed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvodex.ad.companion.display.BaseDisplayAdPresenter;
import com.cyvodex.ad.companion.display.ChildDisplayAdPresenter;
import com.cyvodex.ad.companion.display.DisplayAdContainer;
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.DisplayAdCallbacks;
import unnamed.MasterSlaveController;
import unnamed.de6;
import unnamed.hd;
import unnamed.tc;
import unnamed.xc;
import unnamed.yc;
import unnamed.zd6;

/**
 * Unlocks or locks ad display as the row holding its container attaches to or detaches from the
 * RecyclerView. It listens only between start and stop.
 */
public final class RecyclerDisplayAdPresenter extends ChildDisplayAdPresenter implements xc, RecyclerView.OnChildAttachStateChangeListener {

  public final RecyclerView recyclerView;

  /**
   * Bound to the main looper, so lock and unlock always run on the main thread whatever thread
   * schedules them.
   */
  public final Handler handler;

  public final Runnable lockRunnable;

  public final Runnable unlockRunnable;

  public RecyclerDisplayAdPresenter(
      @NotNull final RecyclerView recyclerView,
      @NotNull final String parentZone,
      @NotNull final String zone,
      @NotNull final DisplayAdContainer displayAdContainer,
      @Nullable final HashMap<String, String> parameters,
      @NotNull final yc lifecycleOwner,
      @Nullable final BaseDisplayAdPresenter.PresenterCallback callback,
      @Nullable final DisplayAdCallbacks.Listener adCallback,
      @NotNull final MasterSlaveController masterSlaveController,
      @Nullable final NativeAdFactory nativeAdFactory,
      @Nullable final Integer smartNativeAdCount
  ) {
    de6.h(recyclerView, "recyclerView");
    de6.h(parentZone, "parentZone");
    de6.h(zone, "zoneName");
    de6.h(displayAdContainer, "displayAdContainer");
    de6.h(lifecycleOwner, "lifecycleOwner");
    de6.h(masterSlaveController, "masterSlaveController");
    super(
        zone,
        parentZone,
        displayAdContainer,
        lifecycleOwner,
        parameters,
        callback,
        adCallback,
        masterSlaveController,
        nativeAdFactory,
        smartNativeAdCount
    );
    this.recyclerView = recyclerView;
    this.handler = new Handler(Looper.getMainLooper());
    this.lockRunnable = new Runnable() {

      @Override
      public final void run() {
        lockAdDisplay(16);
      }
    };
    this.unlockRunnable = new Runnable() {

      @Override
      public final void run() {
        unlockAdDisplay(16);
      }
    };
    // New presenters start locked under value 4; StreamDisplayAdPresenter.createChildPresenter
    // then unlocks or keeps the lock according to its selection state.
    lockAdDisplay(4);
  }

  // Arguments whose bit is set in the mask are replaced by their defaults.
  public RecyclerDisplayAdPresenter(
      RecyclerView recyclerView,
      String parentZone,
      String zone,
      DisplayAdContainer displayAdContainer,
      HashMap parameters,
      yc lifecycleOwner,
      BaseDisplayAdPresenter.PresenterCallback callback,
      DisplayAdCallbacks.Listener adCallback,
      MasterSlaveController masterSlaveController,
      NativeAdFactory nativeAdFactory,
      Integer smartNativeAdCount,
      int mask,
      zd6 marker
  ) {
    // Example: StreamDisplayAdPresenter passes mask 128 (0x80), which forces adCallback to null;
    // 0x40 and 0x400 would null callback and smartNativeAdCount.
    this(
        recyclerView,
        parentZone,
        zone,
        displayAdContainer,
        parameters,
        lifecycleOwner,
        (mask & 0x40) != 0 ? null : callback,
        (mask & 0x80) != 0 ? null : adCallback,
        masterSlaveController,
        nativeAdFactory,
        (mask & 0x400) != 0 ? null : smartNativeAdCount
    );
  }

  @Override
  public void a(@NotNull final View view) {
    de6.h(view, "view");
    // Scheduling happens only when looking up the container's id in the row gives back this
    // presenter's own container, as compared by de6.d; other rows are ignored.
    if (de6.d(view.findViewById(getDisplayAdContainer().getId()), getDisplayAdContainer())) {
      scheduleUnlock();
    }
  }

  @Override
  public void b(@NotNull final View view) {
    de6.h(view, "view");
    if (de6.d(view.findViewById(getDisplayAdContainer().getId()), getDisplayAdContainer())) {
      scheduleLock();
    }
  }

  @Override
  @hd(tc.b.ON_CREATE)
  public void create() {
    super.create();
  }

  @Override
  @hd(tc.b.ON_DESTROY)
  public void destroy() {
    super.destroy();
  }

  @Override
  @hd(tc.b.ON_START)
  public void start() {
    // Registered before super.start and removed before super.stop, so row events are received only
    // while started.
    recyclerView.addOnChildAttachStateChangeListener(this);
    super.start();
  }

  @Override
  @hd(tc.b.ON_STOP)
  public void stop() {
    recyclerView.removeOnChildAttachStateChangeListener(this);
    super.stop();
  }

  public final void scheduleLock() {
    // Removing the pending opposite runnable first means that b followed quickly by a posts a
    // lock, then drops it and posts an unlock, so only the latest state runs.
    handler.removeCallbacks(unlockRunnable);
    handler.post(lockRunnable);
  }

  public final void scheduleUnlock() {
    handler.removeCallbacks(lockRunnable);
    handler.post(unlockRunnable);
  }
}
