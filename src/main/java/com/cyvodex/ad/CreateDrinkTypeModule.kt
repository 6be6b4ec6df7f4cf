/*
 * Hilt gives each injection in a fragment a new list of seven colours in #AARRGGBB form, in this
 * order.
 */
package com.cyvodex.ad

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** The colours offered for a new drink type. */
@Module
@InstallIn(FragmentComponent::class)
object CreateDrinkTypeModule {
    @Provides
    fun drinkTypeColors(): ArrayList<String> =
        arrayListOf("#FF2196F3", "#FF4CAF50", "#FFFFC107", "#FFFF5722", "#FF9C27B0", "#FF795548", "#FF607D8B")
}
