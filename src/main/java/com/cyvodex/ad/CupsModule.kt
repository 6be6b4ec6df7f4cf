package com.cyvodex.ad

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AdsParametersModule {
    @Binds
    abstract fun adsParametersCallback(provider: AdsParametersProvider): AdsParametersCallback
}

/** The create-cup screen's grid callbacks, shared by its adapters and its view model. */
@Module
@InstallIn(ActivityRetainedComponent::class)
abstract class CupAdapterCallbacksModule {
    @Binds
    abstract fun contentAdapterCallback(events: ContentAdapterEvents): ContentAdapterCallback

    @Binds
    abstract fun iconsAdapterCallback(events: IconAdapterEvents): IconsAdapterCallback
}
