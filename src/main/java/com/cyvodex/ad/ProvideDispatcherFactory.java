/*
 * A Dagger factory for Dispatcher. Each get call pulls a CfDependency and an Executor from their
 * providers and passes both to newInstance, so every get constructs a new Dispatcher. create and
 * newInstance let generated components build the factory or the object directly.
 */
package com.cyvodex.ad;

import java.util.concurrent.Executor;

import javax.inject.Provider;

@SourceTags("javax.inject.Named")
@DaggerGenerated
@GeneratedMarker
public final class ProvideDispatcherFactory implements Factory<Dispatcher> {
  public final Provider<CfDependency> contextProvider;

  public final Provider<Executor> executorProvider;

  public ProvideDispatcherFactory(Provider<CfDependency> contextProvider,
      Provider<Executor> executorProvider) {
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public Dispatcher get() {
    // The context provider is queried before the executor provider.
    return newInstance(contextProvider.get(), executorProvider.get());
  }

  public static ProvideDispatcherFactory create(Provider<CfDependency> contextProvider,
      Provider<Executor> executorProvider) {
    return new ProvideDispatcherFactory(contextProvider, executorProvider);
  }

  public static Dispatcher newInstance(CfDependency context, Executor executor) {
    return new Dispatcher(context, executor);
  }
}
