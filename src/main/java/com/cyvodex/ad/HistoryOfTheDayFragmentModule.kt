package com.cyvodex.ad

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/** HomeActivity's view takes the history fragment by injection; its own members are injected when it attaches. */
@Module
@InstallIn(ActivityComponent::class)
object HistoryOfTheDayFragmentModule {
    @Provides
    fun provideHistoryOfTheDayFragment() = HistoryOfTheDayFragment()
}
