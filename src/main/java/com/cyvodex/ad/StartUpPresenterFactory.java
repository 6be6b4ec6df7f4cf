/*
 * Dagger factory that obtains a StartUpPresenter from StartUpModule for the current
 * StartUpActivity. Its scope metadata marks it activity-scoped.
 */
package com.cyvodex.ad;

import com.cyvodex.waterdrinking.ui.components.startup.StartUpActivity;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityScoped")
@QualifierMetadata
@DaggerGenerated
public final class StartUpPresenterFactory implements Factory<StartUpPresenter> {
    public final Provider<StartUpActivity> activityProvider;
    public final StartUpModule module;

    public StartUpPresenterFactory(StartUpModule startUpModule, Provider<StartUpActivity> provider) {
        this.module = startUpModule;
        this.activityProvider = provider;
    }

    public static StartUpPresenterFactory create(StartUpModule startUpModule,
                                                 Provider<StartUpActivity> provider) {
        return new StartUpPresenterFactory(startUpModule, provider);
    }

    public static StartUpPresenter provideInstance(StartUpModule startUpModule, StartUpActivity StartUpActivity) {
        // The activity is passed to the module on every call, and the module's result goes through
        // Preconditions.f before being returned.
        return Preconditions.f(startUpModule.provideStartUpPresenter(StartUpActivity));
    }

    @Override
    public StartUpPresenter get() {
        // The activity is fetched from its provider on each get(), so each call asks the module
        // again.
        return provideInstance(this.module, this.activityProvider.get());
    }
}
