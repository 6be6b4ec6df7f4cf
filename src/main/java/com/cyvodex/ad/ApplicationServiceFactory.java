/*
 * Dependency-injection factory that builds a PremiumLibraryInitializer from an ApplicationModule
 * and the current Application. get() pulls the Application from its provider on each call and
 * hands both to provideService, which asks the module to create the service and passes the result
 * through checkNotNull.
 */
package com.cyvodex.ad;

import android.app.Application;

import javax.inject.Provider;

@GeneratedMarker
@ProvidedSingleton("javax.inject.Singleton")
@QualifierMarker
public final class ApplicationServiceFactory implements Factory<PremiumLibraryInitializer> {
    public final Provider<Application> applicationProvider;
    public final ApplicationModule module;

    public ApplicationServiceFactory(ApplicationModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static ApplicationServiceFactory create(ApplicationModule module, Provider<Application> applicationProvider) {
        return new ApplicationServiceFactory(module, applicationProvider);
    }

    public static PremiumLibraryInitializer provideService(ApplicationModule instance, Application application) {
        return Preconditions.checkNotNull(instance.createService(application));
    }

    @Override
    public PremiumLibraryInitializer get() {
        // Each get() calls the module again, because this class keeps no cached instance.
        return provideService(this.module, this.applicationProvider.get());
    }
}
