/*
 * Factory that creates a new ProvidedService on every get(), using a ServiceDependency fetched
 * from the stored provider at that moment. create only wraps the provider, and newInstance builds
 * directly from a dependency the caller already has.
 */
package com.cyvodex.ad;

import javax.inject.Provider;

@XY2
@hs3("javax.inject.Singleton")
@nf0
public final class ProviderFactory implements aT0<ProvidedService> {
  public final Provider<ServiceDependency> dependencyProvider;

  public ProviderFactory(Provider<ServiceDependency> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static ProviderFactory create(Provider<ServiceDependency> dependencyProvider) {
    return new ProviderFactory(dependencyProvider);
  }

  public static ProvidedService newInstance(ServiceDependency dependency) {
    return new ProvidedService(dependency);
  }

  @Override
  public ProvidedService get() {
    return newInstance(dependencyProvider.get());
  }
}
