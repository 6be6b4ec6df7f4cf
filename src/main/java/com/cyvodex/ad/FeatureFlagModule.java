/*
 * Groups two Dagger modules tied to Feature; the outer class only holds them and can't be
 * instantiated. FlagProvidesModule, installed in RetainedScopeComponent, puts a constant true into
 * a map keyed with Feature.class. BindingModule, installed in ViewModelScopeComponent, binds
 * Feature as the FeatureRepository entry under the same key.
 */
package com.cyvodex.ad;

import dagger.Binds;
import dagger.Provides;

@OriginatingElement(
    topLevelClass = Feature.class
)
public final class FeatureFlagModule {
  private FeatureFlagModule() {
  }

  @dagger.Module
  @InstallIn(RetainedScopeComponent.class)
  public static final class FlagProvidesModule {
    private FlagProvidesModule() {
    }

    @Provides
    @oO1(Feature.class)
    @IntoMap
    @FeatureScope.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelScopeComponent.class)
  public abstract static class BindingModule {
    private BindingModule() {
    }

    @Binds
    @oO1(Feature.class)
    @IntoMap
    @FeatureScope
    public abstract FeatureRepository bindRepository(Feature impl);
  }
}
