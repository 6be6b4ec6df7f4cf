/*
 * Dagger factory that builds an AdManager from nine injected dependencies. The constructor and
 * create only keep the providers. get() resolves each provider and passes the results to
 * newInstance, which calls the AdManager constructor with the arguments in the same order. No
 * instance is held here, so scoping is up to the component that uses this factory.
 */
package com.cyvodex.ad;

import android.content.Context;

import javax.inject.Provider;

/**
 * The qualifier metadata records that a javax.inject.Named qualifier applies to one of the
 * injected dependencies; the empty scope metadata means no scope is declared for this binding.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class AdManagerFactory implements Factory<AdManager> {
  public final Provider<GetNotificationModeUseCase> getNotificationModeUseCaseProvider;

  public final Provider<ConsentRepository> consentRepositoryProvider;

  public final Provider<NotificationRepository> notificationRepositoryProvider;

  public final Provider<ObserveNotificationModeUseCase> observeNotificationModeUseCaseProvider;

  public final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public final Provider<ObserveTargetStreakUseCase> observeTargetStreakUseCaseProvider;

  public final Provider<EventLogger> eventLoggerProvider;

  public final Provider<Context> contextProvider;

  /**
   * Supplies the last argument to AdManager; it is resolved on each get() like the others.
   */
  public final Provider<androidx.lifecycle.i> lifecycleProvider;

  public AdManagerFactory(Provider<GetNotificationModeUseCase> getNotificationModeUseCaseProvider,
      Provider<ConsentRepository> consentRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ObserveNotificationModeUseCase> observeNotificationModeUseCaseProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<ObserveTargetStreakUseCase> observeTargetStreakUseCaseProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<Context> contextProvider, Provider<androidx.lifecycle.i> lifecycleProvider) {
    this.getNotificationModeUseCaseProvider = getNotificationModeUseCaseProvider;
    this.consentRepositoryProvider = consentRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.observeNotificationModeUseCaseProvider = observeNotificationModeUseCaseProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.observeTargetStreakUseCaseProvider = observeTargetStreakUseCaseProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.contextProvider = contextProvider;
    this.lifecycleProvider = lifecycleProvider;
  }

  /**
   * Calls every provider once per invocation, and newInstance always runs a constructor, so each
   * get() returns a new AdManager.
   */
  @Override
  public AdManager get() {
    return newInstance(getNotificationModeUseCaseProvider.get(), consentRepositoryProvider.get(), notificationRepositoryProvider.get(), observeNotificationModeUseCaseProvider.get(), preferencesRepositoryProvider.get(), observeTargetStreakUseCaseProvider.get(), eventLoggerProvider.get(), contextProvider.get(), lifecycleProvider.get());
  }

  /**
   * Static entry point that wraps the providers without resolving any of them; resolution waits
   * until get().
   */
  public static AdManagerFactory create(Provider<GetNotificationModeUseCase> getNotificationModeUseCaseProvider,
      Provider<ConsentRepository> consentRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ObserveNotificationModeUseCase> observeNotificationModeUseCaseProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<ObserveTargetStreakUseCase> observeTargetStreakUseCaseProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<Context> contextProvider, Provider<androidx.lifecycle.i> lifecycleProvider) {
    return new AdManagerFactory(getNotificationModeUseCaseProvider, consentRepositoryProvider, notificationRepositoryProvider, observeNotificationModeUseCaseProvider, preferencesRepositoryProvider, observeTargetStreakUseCaseProvider, eventLoggerProvider, contextProvider, lifecycleProvider);
  }

  /**
   * Builds an AdManager directly from already resolved values; argument order must match the
   * AdManager constructor exactly.
   */
  public static AdManager newInstance(GetNotificationModeUseCase getNotificationModeUseCase,
      ConsentRepository consentRepository, NotificationRepository notificationRepository,
      ObserveNotificationModeUseCase observeNotificationModeUseCase,
      PreferencesRepository preferencesRepository,
      ObserveTargetStreakUseCase observeTargetStreakUseCase, EventLogger eventLogger, Context context,
      androidx.lifecycle.i lifecycle) {
    return new AdManager(getNotificationModeUseCase, consentRepository, notificationRepository, observeNotificationModeUseCase, preferencesRepository, observeTargetStreakUseCase, eventLogger, context, lifecycle);
  }
}
