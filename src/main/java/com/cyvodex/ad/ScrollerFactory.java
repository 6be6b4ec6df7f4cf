/*
 * Dependency-injection factory that builds a Scheduler from a wall clock, a monotonic clock, a
 * config, a schema provider and a backend-name provider. get resolves the first four providers on
 * every call and passes them to newInstance, which constructs a new Scheduler. The backend name is
 * passed on as an unresolved provider.
 */
package com.cyvodex.ad;

import javax.inject.Provider;

@ScopeName("javax.inject.Singleton")
@QualifierNames({
    "com.google.android.datatransport.runtime.time.WallTime",
    "com.google.android.datatransport.runtime.time.Monotonic",
    "javax.inject.Named",
})
@GeneratedFactory
public final class ScrollerFactory implements BindingFactory<Scheduler> {

    public final Provider<Clock> wallClock;
    public final Provider<Clock> monotonicClock;
    public final Provider<Config> configProvider;
    public final Provider<SchemaProvider> schemaProvider;
    public final Provider<String> backendName;

    public ScrollerFactory(
        Provider<Clock> wallClock,
        Provider<Clock> monotonicClock,
        Provider<Config> configProvider,
        Provider<SchemaProvider> schemaProvider,
        Provider<String> backendName
    ) {
        super();
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.configProvider = configProvider;
        this.schemaProvider = schemaProvider;
        this.backendName = backendName;
    }

    // Each call resolves the providers again and returns a new Scheduler. The singleton scope is
    // only declared in the annotation, and this method caches nothing.
    @Override public Scheduler get() {
        return newInstance(wallClock.get(), monotonicClock.get(), configProvider.get(), schemaProvider.get(), backendName);
    }

    public static ScrollerFactory create(
        Provider<Clock> wallClock,
        Provider<Clock> monotonicClock,
        Provider<Config> configProvider,
        Provider<SchemaProvider> schemaProvider,
        Provider<String> backendName) {
        return new ScrollerFactory(wallClock, monotonicClock, configProvider, schemaProvider, backendName);
    }

    // The config and schema provider arrive as Object and are cast here, so an argument of the
    // wrong type fails with ClassCastException at this call.
    public static Scheduler newInstance(
        Clock wallClock,
        Clock monotonicClock,
        Object configProvider,
        Object schemaProvider,
        Provider<String> backendName) {
        return new Scheduler(wallClock, monotonicClock, (Config) configProvider, (SchemaProvider) schemaProvider, backendName);
    }
}
