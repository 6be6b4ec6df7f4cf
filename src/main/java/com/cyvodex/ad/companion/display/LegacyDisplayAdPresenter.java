/*
 * Shows display ads for one zone in a DisplayAdContainer using a DefaultLoadingComponent, without
 * observing any lifecycle, so the host must call create, start, stop and destroy itself. The
 * resumed state is a field that start sets and stop clears. Every constructor ends in the
 * four-argument one, which passes null for the native ad factory, the rotator callback and the
 * group id.
 */
package com.cyvodex.ad.companion.display;

import androidx.annotation.Keep;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.DefaultLoadingComponent;

/**
 * "Legacy" version of display ad presenter. There is no support for loading callback.
 */

@Keep
@SuppressWarnings("WeakerAccess")
public class LegacyDisplayAdPresenter extends UnitaryDisplayAdPresenter {

  /**
   * False until the first start, so isResumed reports not resumed before then.
   */
  private boolean resumed;

  /**
   * @param zoneName    name of the zone.
   * @param adContainer {@link com.cyvodex.ad.companion.display.DisplayAdContainer} where this
   *                    displayed ad should be attached.
   */
  public LegacyDisplayAdPresenter(@NotNull String zoneName,
                                  @NotNull DisplayAdContainer adContainer) {
    this(zoneName, adContainer, null, null);
  }

  public LegacyDisplayAdPresenter(@NotNull String zoneName, @NotNull DisplayAdContainer adContainer,
                                  @Nullable HashMap<String, String> targetParameters) {
    this(zoneName, adContainer, targetParameters, null);
  }

  public LegacyDisplayAdPresenter(@NotNull String zoneName,
                                  @NotNull DisplayAdContainer adContainer,
                                  @Nullable HashMap<String, String> targetParameters,
                                  @Nullable PresenterCallback presenterCallback) {
    super(zoneName, adContainer, targetParameters, presenterCallback, null,
        null, new DefaultLoadingComponent(adContainer), null);
  }

  @Override
  public void start() {
    // Set before the base start runs, so any isResumed check made during it already sees true.
    resumed = true;
    super.start();
  }

  @Override
  public void stop() {
    // Cleared before the base stop runs, so checks made during it already see false.
    resumed = false;
    super.stop();
  }

  @Override
  public boolean isResumed() {
    return resumed;
  }

  @Override
  public void create() {
    super.create();
  }

  @Override
  public void destroy() {
    super.destroy();
  }

}
