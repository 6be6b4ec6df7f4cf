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
        NONE(""), BELL("a"), BLOP("b"), BONG("c"), CLICK("d"), ECHO_DROPLET("e"), MARIO_DROPLET("f"),
        SHIP_BELL("h"), SIMPLE_DROPLET("i"), TINY_DROPLET("j");

        /** Name of the sound's file under res/raw (empty for NONE, which plays nothing). */
        @NotNull
        private final String resourceName;

        NotificationType2(@NotNull String resourceName) {
            this.resourceName = resourceName;
        }

        @NotNull
        public String getResourceName() {
            return resourceName;
        }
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

    /** Wake-up times, the start of the automatic reminders' day. */
    @NotNull
    default Observable<Long> observeStartTimes() {
        return getWakeTime();
    }

    /** Sleep times, the end of the automatic reminders' day. */
    @NotNull
    default Observable<Long> observeEndTimes() {
        return getSleepTime();
    }

    /** Whether the user set the reminder times by hand (then none are generated from the day). */
    @NotNull
    default Observable<Boolean> observeVibration() {
        return isManualSet();
    }

    /** The manual page's last row: whether continual reminders are on (the value its switch writes). */
    @NotNull
    default Observable<Boolean> observeAdsEnabled() {
        return isContinualReminders();
    }

    @NotNull
    default Observable<Boolean> observeEnabled() {
        return isAdvancedEnabled();
    }

    /** Off-until (epoch ms) as the alert settings store it: it counts only in mode 1 (off), else 0. */
    @NotNull
    default Observable<Long> observeOffUntil() {
        return Observable.combineLatest(getNotificationMode(), getSnoozeUntil(), (Integer mode, Long until) -> mode == 1 ? until : 0L);
    }

    /** Milliseconds between automatic reminders. */
    @NotNull
    default Observable<Long> observeInterval() {
        return getReminderInterval();
    }

    /** Reminder times follow the day again (not set by hand). */
    default void start() {
        setManualSet(false);
    }

    /** The user changed the reminder times by hand. */
    default void stop() {
        setManualSet(true);
    }

    /** The advanced settings page last shown (0 automatic, 1 manual). */
    @NotNull
    default Observable<Integer> observeSettingsPage() {
        return getSettingsPage();
    }

    default void saveSettingsPage(int page) {
        setNotificationVibrationMode(page);
    }

    @NotNull
    default Observable<NotificationType2> observeCustomSound() {
        return getSettingsPageEntry();
    }

    default void setCustomSound(@NotNull NotificationType2 sound) {
        setSettingsPage(sound);
    }
}
