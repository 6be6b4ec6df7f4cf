/*
 * Hilt fragment-component binding: each time a fragment injects ResetDialogView, an unscoped
 * ResetDataDialogPresenter is built around that same fragment.
 */
package com.cyvodex.ad

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/**
 * Gives ResetDataDialog its view.
 */
@Module
@InstallIn(FragmentComponent::class)
class ResetDataDialogModule {

    @Provides
    fun provideResetDialogView(fragment: Fragment): ResetDialogView = ResetDataDialogPresenter(fragment)
}
