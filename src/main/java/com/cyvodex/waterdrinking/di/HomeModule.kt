package com.cyvodex.waterdrinking.di

import com.cyvodex.ad.DrinkClickCallback
import com.cyvodex.ad.DrinkingAdapterEvents
import android.app.Application
import com.cyvodex.ad.PremiumLibraryInitializer
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.Locale

/** The home screen's interface bindings. */
@Module
@InstallIn(SingletonComponent::class)
abstract class HomeModule {
    @Binds
    abstract fun drinkClickCallback(impl: DrinkingAdapterEvents): DrinkClickCallback

    companion object {
        /** The premium library the start-up made, or made now for the app. */
        @Provides
        fun premiumLibraryInitializer(application: Application): PremiumLibraryInitializer =
            PremiumLibraryInitializer.getInstance() ?: PremiumLibraryInitializer.create(application, Locale.getDefault().language)
    }
}
