/*
 * Maps DrinkClickCallback to DrinkingAdapterEvents for the whole app; the binding has no scope of
 * its own, so whether injections share one object depends on that class.
 */
package com.cyvodex.waterdrinking.di

import com.cyvodex.ad.DrinkClickCallback
import com.cyvodex.ad.DrinkingAdapterEvents
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The home screen's interface bindings. */
@Module
@InstallIn(SingletonComponent::class)
abstract class HomeModule {
    @Binds
    abstract fun drinkClickCallback(impl: DrinkingAdapterEvents): DrinkClickCallback
}
