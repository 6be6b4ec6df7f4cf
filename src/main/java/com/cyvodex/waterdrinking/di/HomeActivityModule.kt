/*
 * Builds HomeActivity's view object from the activity's inflater, lifecycle and view model, plus
 * the injected list adapter and fragments. The provider is unscoped, so each injection creates a
 * new view.
 */
package com.cyvodex.waterdrinking.di

import android.app.Activity
import com.cyvodex.ad.DrinkListAdapter
import com.cyvodex.ad.HistoryOfTheDayFragment
import com.cyvodex.ad.HomeActivityMvvmView
import com.cyvodex.ad.OctopusIndicatorFragment
import com.cyvodex.waterdrinking.ui.components.home.HomeActivity
import com.cyvodex.waterdrinking.ui.components.home.view.HomeActivityMvvmViewImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/** HomeActivity's view: the drawer layout over the activity's own view model and fragments. */
@Module
@InstallIn(ActivityComponent::class)
object HomeActivityModule {
    @Provides
    fun homeActivityMvvmView(
        activity: Activity,
        drinkingAdapter: DrinkListAdapter,
        historyOfTheDayFragment: HistoryOfTheDayFragment,
        octopusIndicatorFragment: OctopusIndicatorFragment
    ): HomeActivityMvvmView {
        // Only HomeActivity can be served: any other activity that injects this view throws
        // ClassCastException here.
        val homeActivity = activity as HomeActivity
        // viewModel is read at injection time, so HomeActivity must have it available by the time
        // injection runs.
        return HomeActivityMvvmViewImpl(
            homeActivity.layoutInflater,
            null,
            homeActivity,
            homeActivity.lifecycle,
            homeActivity.viewModel,
            drinkingAdapter,
            historyOfTheDayFragment,
            octopusIndicatorFragment
        )
    }
}
