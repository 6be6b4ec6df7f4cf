package com.cyvodex.ad;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

/**
 * The notification settings under the names the screens and use cases call them by; kept in
 * preferences by NotificationPrefImpl.
 */
public interface NotificationRepository extends NotificationSettings {

    /** The reminder sound; stored by constant name, NONE while unset. */
    enum NotificationType2 {
        NONE, BELL, BLOP, BONG, CLICK, ECHO_DROPLET, MARIO_DROPLET, SHIP_BELL, SIMPLE_DROPLET, TINY_DROPLET
    }

    /** Milliseconds of the day the user wakes up. */
    default void saveWakeTime(long time) {
        setWakeTime(time);
    }

    /** Milliseconds of the day the user goes to sleep. */
    default void saveSleepTime(long time) {
        setSleepTime(time);
    }

    @NotNull
    default Observable<Long> observeWakeUpTime() {
        return getWakeTime();
    }

    @NotNull
    default Observable<Long> observeSleepTime() {
        return getSleepTime();
    }

    /** The reminder sound the user picked. */
    @NotNull
    default Observable<NotificationType2> observeNotificationSound() {
        return getSettingsPageEntry();
    }
}
