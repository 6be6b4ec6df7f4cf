package com.cyvodex.ad

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.qualifiers.ActivityContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named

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

/** The choose-cup screen's grid events, shared by its grid and its view model. */
@Module
@InstallIn(ActivityRetainedComponent::class)
abstract class ChooseCupCallbackModule {
    @Binds
    abstract fun chooseCupAdapterCallback(events: ChooseCupAdapterEvents): ChooseCupAdapterCallback
}

@Module
@InstallIn(ActivityComponent::class)
object ChooseCupGridModule {
    @Provides
    @Named("CHOOSE_CUP_GRID_LAYOUT_MANAGER")
    fun chooseCupGridLayoutManager(@ActivityContext context: Context) = GridLayoutManager(context, 3)
}
