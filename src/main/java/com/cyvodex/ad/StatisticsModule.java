package com.cyvodex.ad;

import android.content.res.Resources;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cyvodex.waterdrinking.ui.components.statistics.container.StatisticsActivity;

import dagger.Provides;

/**
 * Every binding here is built from the FragmentActivity the graph supplies.
 */
@dagger.Module
@xA1(o5.class)
public final class StatisticsModule {
    @Provides
    @Fs2
    public final DetailedStatisticsView provideDetailedStatisticsView(@Fs2 FragmentActivity fragmentActivity) {
        cF1.p(fragmentActivity, "activity");
        LayoutInflater layoutInflater = fragmentActivity.getLayoutInflater();
        cF1.o(layoutInflater, "getLayoutInflater(...)");
        // Passes no parent ViewGroup to the inflater holder.
        return new InflaterHolderImpl(layoutInflater, null, fragmentActivity);
    }

    @Provides
    @Fs2
    public final StatisticsPager provideStatisticsPager(@Fs2 FragmentActivity fragmentActivity, @Fs2 StatisticsPagerAdapter statisticsPagerAdapter) {
        cF1.p(fragmentActivity, "activity");
        cF1.p(statisticsPagerAdapter, "statisticsPagerAdapter");
        LayoutInflater layoutInflater = fragmentActivity.getLayoutInflater();
        cF1.o(layoutInflater, "getLayoutInflater(...)");
        // Only a StatisticsActivity works here. Any other FragmentActivity throws
        // ClassCastException.
        StatisticsActivity statisticsActivity = (StatisticsActivity) fragmentActivity;
        return new StatisticsPageView(layoutInflater, null, statisticsActivity, statisticsPagerAdapter, statisticsActivity.getViewModel());
    }

    @Provides
    @Fs2
    public final StatisticsPagerAdapter provideStatisticsPagerAdapter(@Fs2 FragmentActivity fragmentActivity) {
        cF1.p(fragmentActivity, "activity");
        // Pages are managed by the activity's own FragmentManager, not a child fragment's.
        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
        cF1.o(supportFragmentManager, "getSupportFragmentManager(...)");
        Resources resources = fragmentActivity.getResources();
        cF1.o(resources, "getResources(...)");
        return new StatisticsPagerAdapter(supportFragmentManager, resources);
    }

    @Provides
    @Fs2
    public final SimpleStatisticsView provideSimpleStatisticsView(@Fs2 FragmentActivity fragmentActivity) {
        cF1.p(fragmentActivity, "activity");
        LayoutInflater layoutInflater = fragmentActivity.getLayoutInflater();
        cF1.o(layoutInflater, "getLayoutInflater(...)");
        // This is the only binding that builds a WaterChartView, again with no parent.
        return new WaterChartView(layoutInflater, null, fragmentActivity);
    }
}
