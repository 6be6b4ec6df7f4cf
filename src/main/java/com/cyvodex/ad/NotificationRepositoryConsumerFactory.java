/*
 * Supplies NotificationRepositoryConsumer instances for injection. Each call to get fetches a
 * NotificationRepository from the stored provider and hands it to newInstance, which constructs a
 * new consumer around it.
 */
package com.cyvodex.ad;

import javax.inject.Provider;

@SourceTags
@FactoryMarker
@GeneratedMarker
public final class NotificationRepositoryConsumerFactory implements Factory<NotificationRepositoryConsumer> {
    public final Provider<NotificationRepository> provider;

    public NotificationRepositoryConsumerFactory(Provider<NotificationRepository> paramProvider) {
        this.provider = paramProvider;
    }

    public static NotificationRepositoryConsumerFactory create(Provider<NotificationRepository> paramProvider) {
        return new NotificationRepositoryConsumerFactory(paramProvider);
    }

    public static NotificationRepositoryConsumer newInstance(NotificationRepository paramNotificationRepository) {
        return new NotificationRepositoryConsumer(paramNotificationRepository);
    }

    @Override
    public NotificationRepositoryConsumer get() {
        // The provider is queried on every call, so whether consumers share one repository depends
        // on how that provider is scoped.
        return newInstance(this.provider.get());
    }
}
