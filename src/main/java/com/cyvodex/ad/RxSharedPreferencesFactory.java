/*
 * Provider-style factory that builds a new PreferencesStorage on each get call from the rg3 value
 * its Provider supplies. create and newInstance are static shortcuts for building the factory and
 * the storage directly.
 */
package com.cyvodex.ad;

import javax.inject.Provider;

@XY2("javax.inject.Named")
@hs3
@nf0
public final class RxSharedPreferencesFactory
implements aT0<PreferencesStorage> {
    public final Provider<rg3> providerProvider;

    public RxSharedPreferencesFactory(Provider<rg3> rxSharedPreferencesProvider) {
        this.providerProvider = rxSharedPreferencesProvider;
    }

    @Override
    public PreferencesStorage get() {
        return RxSharedPreferencesFactory.newInstance(this.providerProvider.get());
    }

    public static RxSharedPreferencesFactory create(Provider<rg3> rxSharedPreferencesProvider) {
        return new RxSharedPreferencesFactory(rxSharedPreferencesProvider);
    }

    public static PreferencesStorage newInstance(rg3 rxSharedPreferences) {
        return new PreferencesStorage(rxSharedPreferences);
    }
}
