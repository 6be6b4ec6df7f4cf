/*
 * Builds a new Presenter from a PresenterModel pulled from the provider on each get call;
 * newInstance builds one from a model without a provider.
 */
package com.cyvodex.ad;

import javax.inject.Provider;

@SourceTags
@ScopeInfo
@GeneratedMarker
public final class PresenterFactory implements Factory<Presenter> {
  public final Provider<PresenterModel> provider;

  public PresenterFactory(Provider<PresenterModel> provider) {
    this.provider = provider;
  }

  @Override
  public Presenter get() {
    return newInstance(provider.get());
  }

  public static PresenterFactory create(Provider<PresenterModel> provider) {
    return new PresenterFactory(provider);
  }

  public static Presenter newInstance(PresenterModel model) {
    return new Presenter(model);
  }
}
