/*
 * Two Dagger modules contribute map entries keyed by the FeatureViewModel class. One provides a
 * constant boolean, and the other binds FeatureViewModel as a FeatureRepository. The private
 * constructors keep all three classes from being instantiated.
 */
package com.cyvodex.ad;

import dagger.Binds;
import dagger.Provides;

@OriginatingElement(topLevelClass = FeatureViewModel.class)
public final class AppModules {
    private AppModules() {
    }

    @dagger.Module
    @InstallIn(AppComponent.class)
    public static final class ProvidesModule {
        private ProvidesModule() {
        }

        /**
         * The entry keyed by FeatureViewModel.class always holds true.
         */
        @ClassMapKey(FeatureViewModel.class)
        @Provides
        @IntoMap
        @FeatureScope.Scope
        public static boolean provideEnabled() {
            return true;
        }
    }

    @dagger.Module
    @InstallIn(FeatureRepositoryImpl.class)
    public static abstract class BindsModule {
        private BindsModule() {
        }

        @Binds
        @ClassMapKey(FeatureViewModel.class)
        @IntoMap
        @FeatureScope
        public abstract FeatureRepository bind(FeatureViewModel feature);
    }
}
