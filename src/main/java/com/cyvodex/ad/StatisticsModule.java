/*
 * Hilt module installed in the activity component that builds the statistics screen's views and
 * pager adapter from the hosting FragmentActivity. Each provider checks its arguments with Kotlin
 * non-null checks and reads the activity's LayoutInflater, FragmentManager or Resources. It then
 * passes these to the concrete type it returns. The pager provider also takes the adapter made by
 * provideStatisticsPagerAdapter and the activity's view model.
 */
package com.cyvodex.ad;

import android.content.res.Resources;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cyvodex.waterdrinking.ui.components.statistics.container.StatisticsActivity;

import androidx.annotation.NonNull;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import kotlin.jvm.internal.Intrinsics;

@dagger.Module
@InstallIn(ActivityComponent.class)
public final class StatisticsModule {
    @Provides
    @NonNull
    public final DetailedStatisticsView provideDetailedStatisticsView(@NonNull FragmentActivity fragmentActivity) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "activity");
        LayoutInflater layoutInflater = fragmentActivity.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "getLayoutInflater(...)");
        // InflaterHolderImpl is what the graph receives for DetailedStatisticsView; the second
        // constructor argument is null here, as in the other view providers.
        return new InflaterHolderImpl(layoutInflater, null, fragmentActivity);
    }

    @Provides
    @NonNull
    public final StatisticsPager provideStatisticsPager(@NonNull FragmentActivity fragmentActivity, @NonNull StatisticsPagerAdapter statisticsPagerAdapter) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "activity");
        Intrinsics.checkNotNullParameter(statisticsPagerAdapter, "statisticsPagerAdapter");
        LayoutInflater layoutInflater = fragmentActivity.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "getLayoutInflater(...)");
        // The cast requires the host to be a StatisticsActivity; with any other FragmentActivity,
        // requesting the pager throws ClassCastException.
        StatisticsActivity statisticsActivity = (StatisticsActivity) fragmentActivity;
        return new StatisticsPageView(layoutInflater, null, statisticsActivity, statisticsPagerAdapter, statisticsActivity.getViewModel());
    }

    @Provides
    @NonNull
    public final StatisticsPagerAdapter provideStatisticsPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "activity");
        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
        Resources resources = fragmentActivity.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        // The adapter is given the activity's support FragmentManager and its Resources.
        return new StatisticsPagerAdapter(supportFragmentManager, resources);
    }

    @Provides
    @NonNull
    public final SimpleStatisticsView provideSimpleStatisticsView(@NonNull FragmentActivity fragmentActivity) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "activity");
        LayoutInflater layoutInflater = fragmentActivity.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "getLayoutInflater(...)");
        // WaterChartView is what the graph receives when a SimpleStatisticsView is requested.
        return new WaterChartView(layoutInflater, null, fragmentActivity);
    }
}
