/*
 * Turns a stream of notification timestamps from NotificationRepository into a stream of
 * milliseconds left until each one, never below zero.
 */
package com.cyvodex.ad;

import javax.inject.Inject;

public final class NotificationTimeUseCase {

    @NonNull
    public final NotificationRepository repository;

    @Inject
    public NotificationTimeUseCase(@NonNull NotificationRepository notificationRepository) {
        Intrinsics.checkNotNullParameter(notificationRepository, "notificationRepository");
        this.repository = notificationRepository;
    }

    public static final Long observeRemainingTime$lambda$0(Function1 function1, Object obj) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        Intrinsics.checkNotNullParameter(obj, "p0");
        return (Long) function1.invoke(obj);
    }

    public static final Long observeRemainingTime$lambda$1(Long l) {
        Intrinsics.checkNotNullParameter(l, "it");
        // The timestamp must use the same epoch clock as System.currentTimeMillis; for example, a
        // time 5000 ms ahead yields 5000, and any past time yields 0.
        return Math.max(l.longValue() - System.currentTimeMillis(), 0L);
    }

    @NonNull
    public final Observable2<Long> observeRemainingTime() {
        Observable2<Long> notificationTime = this.repository.observeNotificationTime();
        final Function1<Long, Long> function1 = l -> observeRemainingTime$lambda$1(l);
        // The value is computed once per upstream emission, so it does not count down on its own
        // between emissions.
        Observable2 remaining = notificationTime.map(obj -> observeRemainingTime$lambda$0(function1, obj));
        Intrinsics.checkNotNullExpressionValue(remaining, "map(...)");
        return remaining;
    }
}
