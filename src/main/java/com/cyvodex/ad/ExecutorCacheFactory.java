/*
 * Dagger factory that builds a new ExecutorCache on every get(), taking a DrinkHistoryRepository
 * and an Executor from its providers at that moment.
 */
package com.cyvodex.ad;

import java.util.concurrent.Executor;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class ExecutorCacheFactory implements Factory<ExecutorCache> {
  public final Provider<DrinkHistoryRepository> cacheProvider;

  public final Provider<Executor> executorProvider;

  public ExecutorCacheFactory(Provider<DrinkHistoryRepository> cacheProvider,
      Provider<Executor> executorProvider) {
    this.cacheProvider = cacheProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public ExecutorCache get() {
    // The providers are queried on each call, so every ExecutorCache gets whatever those bindings
    // yield then; a scoped binding can hand the same instance to several caches.
    return newInstance(cacheProvider.get(), executorProvider.get());
  }

  public static ExecutorCacheFactory create(Provider<DrinkHistoryRepository> cacheProvider,
      Provider<Executor> executorProvider) {
    return new ExecutorCacheFactory(cacheProvider, executorProvider);
  }

  public static ExecutorCache newInstance(DrinkHistoryRepository cache, Executor executor) {
    return new ExecutorCache(cache, executor);
  }
}
