/*
 * Dagger factory that supplies, as a Boolean, the value returned by
 * ViewModelHiltModules.KeyModule.provide.
 */
package com.cyvodex.ad;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class ViewModelKeySetProvider implements Factory<Boolean> {

    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first used, and class
     * initialization makes it one shared instance.
     */
    public static final class InstanceHolder {
        public static final ViewModelKeySetProvider INSTANCE = new ViewModelKeySetProvider();

        private InstanceHolder() {
        }

        public static ViewModelKeySetProvider instance() {
            return INSTANCE;
        }
    }

    public static ViewModelKeySetProvider getInstance() {
        return InstanceHolder.instance();
    }

    public static boolean isEnabled() {
        return ViewModelHiltModules.KeyModule.provide();
    }

    @Override
    public Boolean get() {
        // Calls provide anew on every get; nothing is cached.
        return Boolean.valueOf(isEnabled());
    }
}
