/*
 * Dagger members injector that fills three fields of StatisticsActivity. injectMembers pulls one
 * instance from each provider and assigns it through a static per-field helper. Each helper can
 * also be called alone to set a single field.
 */
package com.cyvodex.ad;

import com.cyvodex.waterdrinking.ui.components.statistics.container.StatisticsActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class StatisticsActivityMembersInjector implements
        MembersInjector<StatisticsActivity> {
    public final Provider<BadgeEarnedDialogObserver> badgeEarnedDialogObserverProvider;
    public final Provider<ChallengesPassedDialogObserver> challengesPassedDialogObserverProvider;
    /**
     * The provider for the statisticsContainerMvvmView field supplies a StatisticsPager.
     */
    public final Provider<StatisticsPager> statisticsContainerMvvmViewProvider;

    /**
     * The parameters are ordered pager, challenges observer, badge observer, and create uses the
     * same order.
     */
    public StatisticsActivityMembersInjector(
            Provider<StatisticsPager> provider,
            Provider<ChallengesPassedDialogObserver> provider2,
            Provider<BadgeEarnedDialogObserver> provider3) {
        this.statisticsContainerMvvmViewProvider = provider;
        this.challengesPassedDialogObserverProvider = provider2;
        this.badgeEarnedDialogObserverProvider = provider3;
    }

    public static MembersInjector<StatisticsActivity> create(
            Provider<StatisticsPager> provider,
            Provider<ChallengesPassedDialogObserver> provider2,
            Provider<BadgeEarnedDialogObserver> provider3) {
        return new StatisticsActivityMembersInjector(provider, provider2, provider3);
    }

    /**
     * The annotation names the field being set. Because the activity lives in another package,
     * this direct assignment compiles only while that field stays public.
     */
    @InjectedFieldSignature("com.cyvodex.waterdrinking.ui.components.statistics.container.StatisticsActivity.badgeEarnedDialogObserver")
    public static void injectBadgeEarnedDialogObserver(StatisticsActivity StatisticsActivity,
                                                       BadgeEarnedDialogObserver BadgeEarnedDialogObserver) {
        StatisticsActivity.badgeEarnedDialogObserver = BadgeEarnedDialogObserver;
    }

    @InjectedFieldSignature("com.cyvodex.waterdrinking.ui.components.statistics.container.StatisticsActivity.challengesPassedDialogObserver")
    public static void injectChallengesPassedDialogObserver(StatisticsActivity StatisticsActivity,
                                                            ChallengesPassedDialogObserver dialogObserver) {
        StatisticsActivity.challengesPassedDialogObserver = dialogObserver;
    }

    /**
     * The statisticsContainerMvvmView field receives a StatisticsPager instance.
     */
    @InjectedFieldSignature("com.cyvodex.waterdrinking.ui.components.statistics.container.StatisticsActivity.statisticsContainerMvvmView")
    public static void injectStatisticsContainerMvvmView(StatisticsActivity StatisticsActivity,
                                                         StatisticsPager StatisticsContainerMvvmView) {
        StatisticsActivity.statisticsContainerMvvmView = StatisticsContainerMvvmView;
    }

    @Override
    public void injectMembers(StatisticsActivity StatisticsActivity) {
        // Fields are set in a fixed order: view, then challenges observer, then badge observer.
        // Each provider's get() runs once per injectMembers call.
        injectStatisticsContainerMvvmView(StatisticsActivity,
                this.statisticsContainerMvvmViewProvider.get());
        injectChallengesPassedDialogObserver(StatisticsActivity,
                this.challengesPassedDialogObserverProvider.get());
        injectBadgeEarnedDialogObserver(StatisticsActivity,
                this.badgeEarnedDialogObserverProvider.get());
    }
}
