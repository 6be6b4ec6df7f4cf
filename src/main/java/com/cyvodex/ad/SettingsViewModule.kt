/*
 * Activity-component Hilt module that builds a new settings view for each injection. That view is
 * tied to the activity's SettingsViewModel, which serves both as the view's model and as its
 * unit-spinner callback.
 */
package com.cyvodex.ad

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.cyvodex.waterdrinking.ui.components.settings.SettingsViewModel
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/**
 * Gives SettingsActivity its view, joined to the activity's SettingsViewModel.
 */
@Module
@InstallIn(ActivityComponent::class)
class SettingsViewModule {

    @Provides
    fun provideSettingsView(activity: FragmentActivity, consentFlow: ConsentFlowWrapper): SettingsView {
        // Keyed on the activity, ViewModelProvider returns the same view model across
        // configuration changes and to any other caller using this activity.
        val viewModel = ViewModelProvider(activity)[SettingsViewModel::class.java]
        // The cast requires the host activity to be an AppCompatActivity, and no parent view is
        // passed.
        return SettingsMvvmViewImpl(
            activity.layoutInflater, null, activity as AppCompatActivity, viewModel, consentFlow, viewModel
        )
    }
}
