/*
 * Dagger factory that builds a GetNotificationModeUseCase around a NotificationRepository. get()
 * pulls a repository from the provider and passes it to newInstance, so every call returns a new
 * use case. The static create and newInstance let callers build the factory or the use case
 * without an existing instance.
 */
package com.cyvodex.ad;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ServiceFactory2 implements Factory<GetNotificationModeUseCase> {
    public final Provider<NotificationRepository> provider;

    public ServiceFactory2(Provider<NotificationRepository> provider) {
        this.provider = provider;
    }

    public static ServiceFactory2 create(Provider<NotificationRepository> provider) {
        return new ServiceFactory2(provider);
    }

    public static GetNotificationModeUseCase newInstance(NotificationRepository notificationRepository) {
        return new GetNotificationModeUseCase(notificationRepository);
    }

    @Override
    public GetNotificationModeUseCase get() {
        return newInstance(this.provider.get());
    }
}
