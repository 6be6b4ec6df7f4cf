/*
 * The first module lets each events class be injected wherever its callback interface is asked
 * for. The second gives the choose-cup grid its named layout manager for the activity.
 */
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
import javax.inject.Named

/** The cup screens' grid callbacks and events, each shared by its screen's grid and view model. */
@Module
@InstallIn(ActivityRetainedComponent::class)
abstract class CupAdapterCallbacksModule {
    @Binds
    abstract fun contentAdapterCallback(events: ContentAdapterEvents): ContentAdapterCallback

    @Binds
    abstract fun iconsAdapterCallback(events: IconAdapterEvents): IconsAdapterCallback

    @Binds
    abstract fun chooseCupAdapterCallback(events: ChooseCupAdapterEvents): ChooseCupAdapterCallback
}

@Module
@InstallIn(ActivityComponent::class)
object ChooseCupGridModule {
    /**
     * The grid has three columns. The binding is unscoped, so each injection builds a new manager,
     * and one manager can serve only one RecyclerView.
     */
    @Provides
    @Named("CHOOSE_CUP_GRID_LAYOUT_MANAGER")
    fun chooseCupGridLayoutManager(@ActivityContext context: Context) = GridLayoutManager(context, 3)
}
