/*
 * Dagger factory with no dependencies that returns the boolean from KeySetProvider. create always
 * returns the single instance kept in a nested holder class.
 */
package com.cyvodex.ad;

@SourceTags("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@GeneratedMarker
public final class HiltViewModelKeySet implements Factory<Boolean> {

    @Override
    public Boolean get() {
        return provideKeySet();
    }

    public static HiltViewModelKeySet create() {
        return InstanceHolder.getInstance();
    }

    public static boolean provideKeySet() {
        return KeySetProvider.INSTANCE.provide();
    }

    /**
     * The JVM initializes INSTANCE once, on first access to this holder, so creating the shared
     * factory needs no locking.
     */
    public static final class InstanceHolder {
        public static final HiltViewModelKeySet INSTANCE = new HiltViewModelKeySet();

        private InstanceHolder() {
        }

        public static HiltViewModelKeySet getInstance() {
            return INSTANCE;
        }
    }
}
