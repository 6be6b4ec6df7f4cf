/*
 * Dagger factory that builds a DrinkHistoryRepository from a DAO provider and a mapper provider.
 * get resolves both providers and passes the results to newInstance. create and newInstance are
 * static entry points for code that holds providers or the resolved dependencies.
 */
package com.cyvodex.ad;

import javax.inject.Provider;

@SourceTags
@DaggerGenerated
@GeneratedMarker
public final class DrinkHistoryRepository_Factory implements Factory<DrinkHistoryRepository> {
    public final Provider<DrinkHistoryDao> drinkHistoryDaoProvider;

    public final Provider<DrinkHistoryMapper> drinkHistoryMapperProvider;

    public DrinkHistoryRepository_Factory(Provider<DrinkHistoryDao> drinkHistoryDaoProvider,
            Provider<DrinkHistoryMapper> drinkHistoryMapperProvider) {
        this.drinkHistoryDaoProvider = drinkHistoryDaoProvider;
        this.drinkHistoryMapperProvider = drinkHistoryMapperProvider;
    }

    @Override
    public DrinkHistoryRepository get() {
        // Both providers are queried on every call, DAO first, and each call constructs a new
        // repository.
        return newInstance(this.drinkHistoryDaoProvider.get(), this.drinkHistoryMapperProvider.get());
    }

    /**
     * Only stores the two providers; nothing is resolved until get is called.
     */
    public static DrinkHistoryRepository_Factory create(Provider<DrinkHistoryDao> drinkHistoryDaoProvider,
            Provider<DrinkHistoryMapper> drinkHistoryMapperProvider) {
        return new DrinkHistoryRepository_Factory(drinkHistoryDaoProvider, drinkHistoryMapperProvider);
    }

    /**
     * Builds the repository directly from dependencies that are already resolved, with no
     * providers involved.
     */
    public static DrinkHistoryRepository newInstance(DrinkHistoryDao drinkHistoryDao,
            DrinkHistoryMapper drinkHistoryMapper) {
        return new DrinkHistoryRepository(drinkHistoryDao, drinkHistoryMapper);
    }
}
