/*
 * Builds DailyTargetHistoryRepository instances for injection, taking a DAO and a mapper from
 * providers each time one is requested.
 */
package com.cyvodex.ad;

import javax.inject.Provider;

@SourceTags
@FactoryMetadata
@GeneratedMarker
public final class DailyTargetHistoryFactory implements Factory<DailyTargetHistoryRepository> {
    public final Provider<DailyTargetHistoryDao> daoProvider;
    public final Provider<DailyTargetHistoryMapper> mapperProvider;

    public DailyTargetHistoryFactory(Provider<DailyTargetHistoryDao> dailyTargetHistoryDaoProvider, Provider<DailyTargetHistoryMapper> dailyTargetHistoryMapperProvider) {
        this.daoProvider = dailyTargetHistoryDaoProvider;
        this.mapperProvider = dailyTargetHistoryMapperProvider;
    }

    public static DailyTargetHistoryFactory create(Provider<DailyTargetHistoryDao> dailyTargetHistoryDaoProvider, Provider<DailyTargetHistoryMapper> dailyTargetHistoryMapperProvider) {
        return new DailyTargetHistoryFactory(dailyTargetHistoryDaoProvider, dailyTargetHistoryMapperProvider);
    }

    /**
     * Direct construction path for callers that already hold a DAO and a mapper.
     */
    public static DailyTargetHistoryRepository newInstance(DailyTargetHistoryDao dailyTargetHistoryDao, DailyTargetHistoryMapper dailyTargetHistoryMapper) {
        return new DailyTargetHistoryRepository(dailyTargetHistoryDao, dailyTargetHistoryMapper);
    }

    @Override
    public DailyTargetHistoryRepository get() {
        // Both providers are queried on every call and a fresh repository is constructed, so this
        // factory keeps no instance of its own; any sharing depends on how the providers behave.
        return newInstance(this.daoProvider.get(), this.mapperProvider.get());
    }
}
