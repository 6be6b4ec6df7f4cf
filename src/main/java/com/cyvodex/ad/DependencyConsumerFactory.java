/*
 * Supplies DependencyConsumer instances for injection. On each call, get pulls an
 * InjectedDependency from the stored provider and passes it to newInstance, which builds a new
 * consumer.
 */
package com.cyvodex.ad;

import javax.inject.Provider;

@SourceTags
@FactoryMarker
@GeneratedMarker
public final class DependencyConsumerFactory implements Factory<DependencyConsumer> {
    public final Provider<InjectedDependency> provider;

    public DependencyConsumerFactory(Provider<InjectedDependency> paramProvider) {
        this.provider = paramProvider;
    }

    public static DependencyConsumerFactory create(Provider<InjectedDependency> paramProvider) {
        return new DependencyConsumerFactory(paramProvider);
    }

    public static DependencyConsumer newInstance(InjectedDependency paramInjectedDependency) {
        return new DependencyConsumer(paramInjectedDependency);
    }

    @Override
    public DependencyConsumer get() {
        // The provider is asked again on every call, so whether consumers share one dependency
        // depends on the provider.
        return newInstance(this.provider.get());
    }
}
