/*
 * Adds a fixed set of arguments in front of BaseDisplayAdPresenter for presenters that use a
 * single loading component. The caller's zone name, container, target parameters, callbacks,
 * loading component, native ad factory and group id pass through unchanged, while the other base
 * arguments are fixed here. The second constructor lets one UnitaryLoadingComponent fill two
 * roles.
 */
package com.cyvodex.ad.companion.display;

import androidx.annotation.Keep;

import com.cyvodex.ad.companion.display.nativead.NativeAdFactory;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.DisplayAdRotator;
import unnamed.LoadingComponent;
import unnamed.UnitaryLoadingComponent;

/**
 * Abstract unitary variant of display ad presenter. An extension of {@link BaseDisplayAdPresenter}
 */
@Keep
public abstract class UnitaryDisplayAdPresenter extends BaseDisplayAdPresenter {

  public UnitaryDisplayAdPresenter(@NotNull String zoneName,
                                   @NotNull DisplayAdContainer displayAdContainer,
                                   @Nullable HashMap<String, String> targetParameters,
                                   @Nullable PresenterCallback presenterCallback,
                                   @Nullable NativeAdFactory nativeAdFactory,
                                   @Nullable DisplayAdRotator.Callback rotatorCallback,
                                   @Nullable LoadingComponent loadingComponent,
                                   @Nullable Integer groupId) {
    // Subclasses cannot set the remaining base arguments; they always receive the values given
    // here.
    super(zoneName, null, displayAdContainer, targetParameters, presenterCallback,
        rotatorCallback, null, loadingComponent, nativeAdFactory, groupId, 64, null);
  }

  public UnitaryDisplayAdPresenter(@NotNull String zoneName,
                                   @NotNull DisplayAdContainer displayAdContainer,
                                   @Nullable HashMap<String, String> targetParameters,
                                   @Nullable PresenterCallback presenterCallback,
                                   @Nullable NativeAdFactory nativeAdFactory,
                                   @NotNull UnitaryLoadingComponent unitaryLoadingComponent,
                                   @Nullable Integer groupId) {
    // The same object is passed as the rotator callback and as the loading component, so it serves
    // as the rotator's callback and also handles loading.
    this(zoneName, displayAdContainer, targetParameters, presenterCallback, nativeAdFactory,
        unitaryLoadingComponent, unitaryLoadingComponent, groupId);
  }
}
