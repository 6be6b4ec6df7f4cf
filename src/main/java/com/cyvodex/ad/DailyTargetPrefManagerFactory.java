/*
 * Builds DailyTargetPrefManager objects from a DailyTargetPrefRepository. get() asks the held
 * provider for a repository on each call and passes it to newInstance. create and newInstance are
 * static shortcuts for building the factory or a manager directly.
 */
package com.cyvodex.ad;

import javax.inject.Provider;

@XY2
@hs3
@nf0
public final class DailyTargetPrefManagerFactory implements aT0<DailyTargetPrefManager> {
  public final Provider<DailyTargetPrefRepository> repositoryProvider;

  public DailyTargetPrefManagerFactory(Provider<DailyTargetPrefRepository> provider) {
    this.repositoryProvider = provider;
  }

  public static DailyTargetPrefManagerFactory create(Provider<DailyTargetPrefRepository> provider) {
    return new DailyTargetPrefManagerFactory(provider);
  }

  public static DailyTargetPrefManager newInstance(DailyTargetPrefRepository dailyTargetPrefRepository) {
    return new DailyTargetPrefManager(dailyTargetPrefRepository);
  }

  @Override
  public DailyTargetPrefManager get() {
    // A new manager is built on every call, and the repository is fetched from repositoryProvider
    // at that moment rather than when the factory is constructed.
    return newInstance(this.repositoryProvider.get());
  }
}
