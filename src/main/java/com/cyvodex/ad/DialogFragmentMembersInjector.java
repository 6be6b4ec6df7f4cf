/*
 * Injects a DispatchingAndroidInjector into the androidInjector field of a DaggerDialogFragment.
 * injectMembers asks the provider again on each call rather than caching the injector. The create
 * overload taking a plain javax Provider wraps it through ProviderAdapters and builds the same
 * injector.
 */
package com.cyvodex.ad;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SourceTags
@GeneratedMarker
public final class DialogFragmentMembersInjector implements MembersInjector<DaggerDialogFragment> {
  public final DaggerProvider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public DialogFragmentMembersInjector(
      DaggerProvider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<DaggerDialogFragment> create(
      DaggerProvider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new DialogFragmentMembersInjector(androidInjectorProvider);
  }

  public static MembersInjector<DaggerDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new DialogFragmentMembersInjector(ProviderAdapters.toDaggerProvider(androidInjectorProvider));
  }

  @Override
  public void injectMembers(DaggerDialogFragment instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  /**
   * Injects the {@code androidInjector} into the {@link DaggerDialogFragment}.
   */
  @InjectedField("dagger.android.DaggerDialogFragment.androidInjector")
  public static void injectAndroidInjector(DaggerDialogFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    // Static, so callers can assign an injector they already hold without building a
    // MembersInjector.
    instance.androidInjector = androidInjector;
  }
}
