/*
 * Dagger factory that builds a NotificationDataSource from a provided NotificationRepository; get
 * and newInstance each create a fresh instance on every call.
 */
package com.cyvodex.ad;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DailyTargetHistoryDaoImplFactory implements Factory<NotificationDataSource> {
  public final Provider<NotificationRepository> repositoryProvider;

  public DailyTargetHistoryDaoImplFactory(Provider<NotificationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NotificationDataSource get() {
    // The repository is fetched from its provider on each get, so any scoping depends on that
    // provider.
    return newInstance(repositoryProvider.get());
  }

  public static DailyTargetHistoryDaoImplFactory create(
      Provider<NotificationRepository> repositoryProvider) {
    return new DailyTargetHistoryDaoImplFactory(repositoryProvider);
  }

  public static NotificationDataSource newInstance(NotificationRepository repository) {
    return new NotificationDataSource(repository);
  }
}
