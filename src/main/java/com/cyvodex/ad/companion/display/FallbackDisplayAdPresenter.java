/*
 * Shows display ads for one zone inside a DisplayAdContainer, with loading handled by a
 * FallbackLoadingComponent that wraps the container and the caller's AdLoadingCallback. The
 * presenter observes the given LifecycleOwner, so the owner's ON_CREATE, ON_RESUME, ON_PAUSE and
 * ON_DESTROY events drive create, start, stop and destroy in the base presenter without calls from
 * the host. The resumed state is read from the owner's current lifecycle state on each query
 * rather than kept in a field. The shorter constructors fill the omitted options with null and all
 * end in the eight-argument one.
 */
package com.cyvodex.ad.companion.display;

import androidx.annotation.Keep;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyvodex.ad.companion.display.nativead.NativeAdFactory;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.FallbackLoadingComponent;

/**
 * Unitary fallback display ad presenter. An extension of {@link BaseDisplayAdPresenter}
 */

@Keep
public class FallbackDisplayAdPresenter extends UnitaryDisplayAdPresenter implements LifecycleObserver {

  /**
   * Source of the lifecycle events this presenter reacts to and of the state that isResumed reads;
   * it is held for the whole life of the presenter.
   */
  private final LifecycleOwner lifecycleOwner;

  public FallbackDisplayAdPresenter(@NotNull String zoneName,
                                    @NotNull DisplayAdContainer displayAdContainer,
                                    @NotNull LifecycleOwner lifecycleOwner,
                                    @Nullable HashMap<String, String> targetParameters,
                                    @Nullable PresenterCallback presenterCallback,
                                    @Nullable NativeAdFactory nativeAdFactory,
                                    @NotNull AdLoadingCallback loadingCallback,
                                    @Nullable Integer groupId) {
    // These seven arguments match the superclass constructor that takes a UnitaryLoadingComponent,
    // so the new FallbackLoadingComponent serves both as the rotator callback and as the loading
    // component.
    super(zoneName, displayAdContainer,
        targetParameters, presenterCallback, nativeAdFactory,
        new FallbackLoadingComponent(displayAdContainer, loadingCallback), groupId);
    this.lifecycleOwner = lifecycleOwner;
    // Registration comes last, so the field is set before any event can arrive. A lifecycle that
    // is already past CREATED replays the missed events at once, so adding the presenter to a
    // resumed owner runs create and start straight away.
    this.lifecycleOwner.getLifecycle().addObserver(this);
  }

  public FallbackDisplayAdPresenter(@NotNull String zoneName,
                                    @NotNull DisplayAdContainer displayAdContainer,
                                    @NotNull LifecycleOwner lifecycleOwner,
                                    @NotNull AdLoadingCallback loadingCallback) {
    // Chains through the seven-argument constructor, so target parameters, presenter callback,
    // native ad factory and group id all end up null.
    this(zoneName, displayAdContainer, lifecycleOwner, null, null,
        null, loadingCallback);
  }

  public FallbackDisplayAdPresenter(@NotNull String zoneName,
                                    @NotNull DisplayAdContainer displayAdContainer,
                                    @NotNull LifecycleOwner lifecycleOwner,
                                    @Nullable HashMap<String, String> targetParameters,
                                    @NotNull AdLoadingCallback loadingCallback) {
    this(zoneName, displayAdContainer, lifecycleOwner, targetParameters, null,
        null, loadingCallback);
  }

  public FallbackDisplayAdPresenter(@NotNull String zoneName,
                                    @NotNull DisplayAdContainer displayAdContainer,
                                    @NotNull LifecycleOwner lifecycleOwner,
                                    @Nullable HashMap<String, String> targetParameters,
                                    @Nullable PresenterCallback presenterCallback,
                                    @NotNull AdLoadingCallback loadingCallback) {
    this(zoneName, displayAdContainer, lifecycleOwner, targetParameters, presenterCallback,
        null, loadingCallback);
  }

  public FallbackDisplayAdPresenter(@NotNull String zoneName,
                                    @NotNull DisplayAdContainer displayAdContainer,
                                    @NotNull LifecycleOwner lifecycleOwner,
                                    @Nullable HashMap<String, String> targetParameters,
                                    @Nullable PresenterCallback presenterCallback,
                                    @Nullable NativeAdFactory nativeAdFactory,
                                    @NotNull AdLoadingCallback loadingCallback) {
    this(zoneName, displayAdContainer, lifecycleOwner, targetParameters, presenterCallback,
        nativeAdFactory, loadingCallback, null);
  }

  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  public void create() {
    super.create();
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
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void destroy() {
    super.destroy();
  }

  @Override
  public boolean isResumed() {
    // RESUMED is the highest lifecycle state, so this is true only between ON_RESUME and ON_PAUSE.
    // A paused owner is in STARTED and yields false.
    Lifecycle.State state = lifecycleOwner.getLifecycle().getCurrentState();
    return state.isAtLeast(Lifecycle.State.RESUMED);
  }

  @Override
  @Keep
  public boolean lockAdDisplay(int lockFlag) {
    return super.lockAdDisplay(lockFlag);
  }

  @Override
  @Keep
  public boolean unlockAdDisplay(int lockFlag) {
    return super.unlockAdDisplay(lockFlag);
  }
}
