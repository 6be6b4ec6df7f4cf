/*
 * Dagger factory that builds a ChallengeManager from thirteen dependencies, each held behind its
 * own Provider. Construction and create only store the providers; nothing is resolved until get()
 * runs, which pulls one instance from every provider and hands them to newInstance. Although the
 * scope metadata names javax.inject.Singleton, the factory itself keeps no instance, so every
 * get() call builds a new ChallengeManager. newInstance can also be called alone with dependencies
 * that are already resolved.
 */
package com.cyvodex.ad;

import android.app.Application;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ChallengeManagerFactory implements Factory<ChallengeManager> {
    /**
     * The fields are declared in a different order from the constructor parameters, so match them
     * by type rather than by position when editing; each is read only inside get().
     */
    public final Provider<ChallengeUpdater> challengeUpdaterProvider;
    public final Provider<Application> applicationProvider;
    public final Provider<EventLogger> eventLoggerProvider;
    public final Provider<PreferenceStore> preferenceStoreProvider;
    public final Provider<ChallengeSource> challengeSourceProvider;
    public final Provider<NotificationFactory> notificationFactoryProvider;
    public final Provider<ChallengeResultHandler> challengeResultHandlerProvider;
    public final Provider<NotificationScheduler> notificationSchedulerProvider;
    public final Provider<ChallengeProgressSource> challengeProgressSourceProvider;
    public final Provider<ChallengeModelMapper> challengeModelMapperProvider;
    public final Provider<ObserveChallengesToFailedUseCase> observeChallengesToFailedUseCaseProvider;
    public final Provider<FailedChallengeRecoveryUseCase> failedChallengeRecoveryUseCaseProvider;
    public final Provider<ChallengeStatusRepository> challengeStatusRepositoryProvider;

    /**
     * The parameter order here, from Application first to NotificationFactory last, is repeated in
     * create and newInstance. Every parameter has a distinct Provider type, so a misordered
     * argument fails to compile rather than silently wiring the wrong dependency.
     */
    public ChallengeManagerFactory(Provider<Application> provider, Provider<ChallengeModelMapper> provider2,
                     Provider<ChallengeSource> provider3, Provider<ChallengeUpdater> provider4,
                     Provider<FailedChallengeRecoveryUseCase> provider5,
                     Provider<ObserveChallengesToFailedUseCase> provider6,
                     Provider<ChallengeProgressSource> provider7, Provider<PreferenceStore> provider8,
                     Provider<EventLogger> provider9, Provider<ChallengeResultHandler> provider10,
                     Provider<ChallengeStatusRepository> provider11, Provider<NotificationScheduler> provider12,
                     Provider<NotificationFactory> provider13) {
        // Only references are stored; no provider's get() is called here, so building the factory
        // triggers no dependency creation.
        this.applicationProvider = provider;
        this.challengeModelMapperProvider = provider2;
        this.challengeSourceProvider = provider3;
        this.challengeUpdaterProvider = provider4;
        this.failedChallengeRecoveryUseCaseProvider = provider5;
        this.observeChallengesToFailedUseCaseProvider = provider6;
        this.challengeProgressSourceProvider = provider7;
        this.preferenceStoreProvider = provider8;
        this.eventLoggerProvider = provider9;
        this.challengeResultHandlerProvider = provider10;
        this.challengeStatusRepositoryProvider = provider11;
        this.notificationSchedulerProvider = provider12;
        this.notificationFactoryProvider = provider13;
    }

    /**
     * Static twin of the constructor with the same parameter order; each call returns a separate
     * factory.
     */
    public static ChallengeManagerFactory create(Provider<Application> provider,
                                   Provider<ChallengeModelMapper> provider2,
                                   Provider<ChallengeSource> provider3, Provider<ChallengeUpdater> provider4,
                                   Provider<FailedChallengeRecoveryUseCase> provider5,
                                   Provider<ObserveChallengesToFailedUseCase> provider6,
                                   Provider<ChallengeProgressSource> provider7, Provider<PreferenceStore> provider8,
                                   Provider<EventLogger> provider9, Provider<ChallengeResultHandler> provider10,
                                   Provider<ChallengeStatusRepository> provider11,
                                   Provider<NotificationScheduler> provider12,
                                   Provider<NotificationFactory> provider13) {
        return new ChallengeManagerFactory(provider, provider2, provider3, provider4, provider5, provider6,
                provider7, provider8, provider9, provider10, provider11, provider12, provider13);
    }

    /**
     * Builds the manager straight from resolved objects, bypassing the providers; the argument
     * order passed on must match the ChallengeManager constructor.
     */
    public static ChallengeManager newInstance(Application application, ChallengeModelMapper ChallengeModelMapper,
                                 ChallengeSource challengeSource, ChallengeUpdater challengeUpdater,
                                 FailedChallengeRecoveryUseCase FailedChallengeRecoveryUseCase,
                                 ObserveChallengesToFailedUseCase ObserveChallengesToFailedUseCase,
                                 ChallengeProgressSource challengeProgressSource, PreferenceStore preferenceStore,
                                 EventLogger eventLogger, ChallengeResultHandler challengeResultHandler,
                                 ChallengeStatusRepository challengeStatusRepository,
                                 NotificationScheduler notificationScheduler,
                                 NotificationFactory NotificationFactory) {
        return new ChallengeManager(application, ChallengeModelMapper, challengeSource, challengeUpdater,
                FailedChallengeRecoveryUseCase, ObserveChallengesToFailedUseCase, challengeProgressSource,
                preferenceStore, eventLogger, challengeResultHandler, challengeStatusRepository,
                notificationScheduler, NotificationFactory);
    }

    @Override
    public ChallengeManager get() {
        // Java evaluates these arguments left to right, so the providers are queried once each, in
        // constructor order. If one throws, no ChallengeManager is created and the providers after
        // it are not called.
        return newInstance(this.applicationProvider.get(), this.challengeModelMapperProvider.get(),
                this.challengeSourceProvider.get(), this.challengeUpdaterProvider.get(),
                this.failedChallengeRecoveryUseCaseProvider.get(),
                this.observeChallengesToFailedUseCaseProvider.get(), this.challengeProgressSourceProvider.get(),
                this.preferenceStoreProvider.get(), this.eventLoggerProvider.get(),
                this.challengeResultHandlerProvider.get(), this.challengeStatusRepositoryProvider.get(),
                this.notificationSchedulerProvider.get(), this.notificationFactoryProvider.get());
    }
}
