/*
 * Provider that builds a SettingsView on each get() by taking a FragmentActivity and a
 * ConsentFlowWrapper from their providers and passing both to the module's provideSettingsView.
 * The constructor and create only store the three inputs, so no provider is called before get().
 */
package com.cyvodex.ad;

import androidx.fragment.app.FragmentActivity;

import javax.inject.Provider;

@XY2
@hs3
@nf0
public final class FragmentModuleFactory implements aT0<SettingsView> {
  public final SettingsViewModule module;

  public final Provider<FragmentActivity> activityProvider;

  public final Provider<ConsentFlowWrapper> viewModelProvider;

  public FragmentModuleFactory(SettingsViewModule module, Provider<FragmentActivity> activityProvider,
      Provider<ConsentFlowWrapper> viewModelProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public SettingsView get() {
    // Both providers are asked again on every call, and provideSettingsView runs each time.
    return provideInstance(module, activityProvider.get(), viewModelProvider.get());
  }

  public static FragmentModuleFactory create(SettingsViewModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<ConsentFlowWrapper> viewModelProvider) {
    return new FragmentModuleFactory(module, activityProvider, viewModelProvider);
  }

  public static SettingsView provideInstance(SettingsViewModule module, FragmentActivity activity,
      ConsentFlowWrapper viewModel) {
    return JQ2.f(module.provideSettingsView(activity, viewModel));
  }
}
