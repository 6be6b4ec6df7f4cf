/*
 * Builds a reminder list's adapter and layout manager from the injected Fragment, which must be
 * attached, since both read its context.
 */
package com.cyvodex.ad

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** ManualAlarmFragment's list: the adapter works on the screen's AdvancedSettingsViewModel. */
@Module
@InstallIn(FragmentComponent::class)
object ManualAlarmModule {
    @Provides
    fun provideReminderListAdapter(fragment: Fragment): ReminderListAdapter {
        // Keyed to the activity, so every fragment of that activity gets the same view model
        // instance.
        val viewModel = ViewModelProvider(fragment.requireActivity())[AdvancedSettingsViewModel::class.java]
        // That view model goes in twice and also backs the SoundVibrationController.
        return ReminderListAdapter(
            fragment.requireContext(), viewModel, fragment.childFragmentManager,
            SoundVibrationController(viewModel), viewModel
        )
    }

    @Provides
    fun provideLinearLayoutManager(fragment: Fragment): LinearLayoutManager =
        LinearLayoutManager(fragment.requireContext())
}
