/*
 * Loads and shows interstitial ads for one zone, which is looked up by name in the AdCompanion
 * configuration. A DisplayAdRotator built around an InterstitialAdLoader holds the current ad; it
 * shares this presenter's DisplayLock and calls isResumed whenever it needs the resumed state.
 * Lifecycle events come either from an optional LifecycleOwner or from the host's own calls; they
 * register the presenter with the global lock, apply the orientation lock and start or stop the
 * rotator. Lock flags accepted by the rotator stop it while the lock holds and restart it when
 * released, and show only works while unlocked. A background task registered on create resets the
 * rotator and is removed on destroy.
 */
package com.cyvodex.ad.companion.display;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.Keep;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyvodex.ad.companion.base.AdCompanion;
import com.cyvodex.ad.companion.configuration.model.AdType;
import com.cyvodex.ad.companion.configuration.model.Zone;
import com.cyvodex.ad.companion.configuration.model.ZoneInfo;
import com.cyvodex.ad.companion.configuration.utils.ZoneInfoNotFoundException;
import com.cyvodex.ad.companion.display.controller.InterstitialCallback;
import com.cyvodex.ad.companion.display.feed.DisplayAdPresenterLifecycle;
import com.cyvodex.ad.companion.display.lock.DisplayLock;
import com.cyvodex.ad.companion.display.lock.LockablePresenter;

import java.util.HashMap;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.BackgroundTask;
import unnamed.BaseAdComponent;
import unnamed.DisplayAdRotator;
import unnamed.DisplayAdRotatorFactory;
import unnamed.InterstitialAdLoader;
import unnamed.ShowableAdComponent;
import unnamed.SmartInterstitialManagerCache;
import unnamed.TaskRunner;

/**
 * Interstitial ad presenter class.
 */

@Keep
public final class InterstitialDisplayAdPresenter implements LifecycleObserver, DisplayAdPresenterLifecycle,
    LockablePresenter {

  /**
   * Handed to the InterstitialAdLoader and cleared on destroy, after the rotator has been
   * destroyed.
   */
  private final SmartInterstitialManagerCache smartInterstitialManagerCache;
  @NotNull
  private final Context context;
  private final Zone zone;
  private final DisplayAdRotator displayAdRotator;
  private final LifecycleOwner lifecycleOwner;
  private final AdCompanion adCompanion;
  private final InterstitialCallback interstitalCallback;
  private final HashMap<String, String> targetParameters;
  private final BackgroundTask resetRotatorTask;
  /**
   * Shared with the rotator, which receives it at creation, so both see the same lock flags.
   */
  private final DisplayLock displayLock;
  /**
   * Resumed state used only when no LifecycleOwner was given; start sets it and stop clears it.
   */
  private boolean resumed;

  public InterstitialDisplayAdPresenter(
      @NotNull Context context,
      @NotNull String zoneName,
      @Nullable LifecycleOwner lifecycleOwner,
      @Nullable InterstitialCallback interstitalCallback,
      @Nullable HashMap<String, String> targetParameters) {
    this.context = context;
    this.lifecycleOwner = lifecycleOwner;
    this.interstitalCallback = interstitalCallback;
    this.targetParameters = targetParameters;
    this.displayLock = new DisplayLock();
    Zone zone1;

    try {
      // An unknown zone name throws, and the catch below builds a zone with only AdType.UNKNOWN,
      // so the presenter is still constructed.
      ZoneInfo zoneInfo = AdCompanion.INSTANCE.getConfiguration().getZoneInfo(zoneName);
      zone1 = new Zone(zoneName, zoneInfo, null, 4, null);
    } catch (ZoneInfoNotFoundException e) {
      ZoneInfo zoneInfo = new ZoneInfo(new AdType[]{AdType.UNKNOWN}, null, null, 6, null);
      zone1 = new Zone(zoneName, zoneInfo, null, 4, null);
    }

    zone = zone1;
    this.adCompanion = AdCompanion.INSTANCE;
    this.smartInterstitialManagerCache = new SmartInterstitialManagerCache();
    // The rotator gets a method reference rather than a value, so it reads the current resumed
    // state each time it asks.
    this.displayAdRotator = DisplayAdRotatorFactory.Companion.create(
        zone,
        adCompanion.getConfiguration(),
        displayLock,
        this::isResumed,
        new InterstitialAdLoader(
            this.context, zone, this.adCompanion.getConfiguration(),
            this.interstitalCallback, this.targetParameters, this.smartInterstitialManagerCache),
        null
    );
    // Registered with AdCompanion in create and removed in destroy; only its onStart does any
    // work.
    this.resetRotatorTask = new BackgroundTask() {
      @Override
      public void onStart(@Nullable Application application) {
        // The reset is handed to TaskRunner. The lambda returns Unit.INSTANCE because it
        // implements a Kotlin function that returns Unit.
        TaskRunner.Companion.run(() -> {
          displayAdRotator.reset();
          return Unit.INSTANCE;
        });
      }

      @Override
      public void onStop(@Nullable Application application) {
      }
    };

    // Without an owner nothing is observed, so the host must call create, start, stop and destroy
    // itself, and isResumed falls back to the resumed field.
    if (this.lifecycleOwner != null) {
      Lifecycle lifecycle = this.lifecycleOwner.getLifecycle();
      if (lifecycle != null) {
        lifecycle.addObserver(this);
      }
    }
  }

  public InterstitialDisplayAdPresenter(@NotNull Context context, @NotNull String zoneName) {
    this(context, zoneName, null, null, null);
  }

  public InterstitialDisplayAdPresenter(@NotNull Context context, @NotNull String zoneName,
                                        @Nullable LifecycleOwner lifecycleOwner) {
    this(context, zoneName, lifecycleOwner, null, null);
  }

  public InterstitialDisplayAdPresenter(@NotNull Context context, @NotNull String zoneName,
                                        @Nullable LifecycleOwner lifecycleOwner,
                                        @Nullable InterstitialCallback interstitalCallback) {
    this(context, zoneName, lifecycleOwner, interstitalCallback, null);
  }

  @NotNull
  public final Context getContext() {
    return this.context;
  }

  private void checkConfiguration() {
    // Only apps that do not support all orientations are affected. Because this runs on each
    // start, a rotation that happens while paused is applied on the next resume.
    if (!adCompanion.supportsAllOrientations(context)) {
      // Portrait releases and landscape sets lock flag 2
      if (context.getResources().getConfiguration().orientation
          == Configuration.ORIENTATION_PORTRAIT) {
        unlockAdDisplay(2);
      } else {
        lockAdDisplay(2);
      }
    }
  }

  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  public void create() {
    registerBackgroundTask();
  }

  private void registerBackgroundTask() {
    adCompanion.registerBackgroundTask(resetRotatorTask);
  }

  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void start() {
    // The flag is set first so that, with no owner, internalStart already sees the presenter as
    // resumed. The global lock is joined before the orientation lock is applied.
    resumed = true;
    registerToGlobalLock();
    checkConfiguration();
    internalStart();
  }

  private void registerToGlobalLock() {
    adCompanion.registerPresenterToGlobalLock(this);
  }

  private void internalStart() {
    // Keeps the rotator from starting while not resumed, for example when an unlock arrives while
    // the presenter is paused.
    if (isResumed()) {
      displayAdRotator.start();
    }
  }

  private boolean isResumed() {
    LifecycleOwner lifecycleOwner = this.lifecycleOwner;
    boolean isResumed;

    if (lifecycleOwner != null) {
      // With an owner present, the owner's state decides and the resumed field is ignored.
      isResumed = lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    } else {
      isResumed = this.resumed;
    }

    return isResumed;
  }

  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public void stop() {
    // Reverse order of start: the flag is cleared, the rotator is stopped, and only then does the
    // presenter leave the global lock.
    resumed = false;
    internalStop();
    unregisterFromGlobalLock();
  }

  private void internalStop() {
    displayAdRotator.stop();
  }

  private void unregisterFromGlobalLock() {
    adCompanion.unregisterPresenterFromGlobalLock(this);
  }

  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void destroy() {
    // Removing the task first keeps a later onStart from resetting a rotator that has already been
    // destroyed.
    unregisterBackgroundTask();
    displayAdRotator.destroy();
    smartInterstitialManagerCache.clear();
  }

  private void unregisterBackgroundTask() {
    adCompanion.unregisterBackgroundTask(resetRotatorTask);
  }

  /**
   * Synchronized together with unlockAdDisplay, so a lock and an unlock never interleave their
   * flag update and the start or stop that follows.
   */
  @Keep
  @Override
  public synchronized boolean lockAdDisplay(int lockFlag) {

    // Flags the rotator does not accept are refused with false and leave the lock unchanged.
    if (!displayAdRotator.acceptsLockFlag(lockFlag)) {
      return false;
    }
    // Lock flag was accepted by the rotator
    boolean locked = displayLock.lock(lockFlag);
    // The rotator is touched only when lock returns true. For example, in landscape
    // checkConfiguration passes flag 2; if the rotator accepts that flag and the lock then reports
    // locked, the rotator stops.
    if (locked) {
      // Stop or restart depending on the resulting lock state
      if (displayLock.isLocked()) {
        internalStop();
      } else {
        internalStart();
      }
    }
    return locked;
  }

  /**
   * Method should be called in order to present the current ad visually.
   *
   * @return {@code true} if an ad was presented, {@code false} if the display is locked or no
   * showable ad is available.
   */
  public final boolean show() {
    boolean notLocked = !displayLock.isLocked();
    boolean result = false;

    if (notLocked) {
      // Reads whichever component the rotator holds right now. A component that is not a
      // ShowableAdComponent cannot be shown and leaves the result false.
      BaseAdComponent baseAdComponent = displayAdRotator.getCurrentComponent();
      if (baseAdComponent != null && baseAdComponent instanceof ShowableAdComponent) {
        result = ((ShowableAdComponent) baseAdComponent).show();
      }
    }

    return result;
  }

  @Keep
  @Override
  public synchronized boolean unlockAdDisplay(int lockFlag) {
    if (!displayAdRotator.acceptsLockFlag(lockFlag)) {
      return false;
    }
    // Lock flag was accepted by the rotator
    boolean unlocked = displayLock.unlock(lockFlag);
    // A restart needs both a successful unlock and no flag still holding the lock. If another flag
    // is still set, isLocked stays true and the rotator stays stopped.
    if (!displayLock.isLocked() && unlocked) {
      internalStart();
    }
    return unlocked;
  }
}
