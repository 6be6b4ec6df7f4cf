/*
 * Declares a contract for notification settings. Readers subscribe to RxJava Observable streams,
 * and writers call void setters, so a new value reaches subscribers only if the implementation
 * emits it. Times, durations and intervals travel as longs, modes as ints and flags as booleans.
 * The title list is the one value returned directly as a List. Key names and several millisecond
 * durations are declared twice, here and in SettingsDefaults, with identical values.
 */
package com.cyvodex.ad;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

import java.util.GregorianCalendar;
import java.util.List;

/**
 * Notification settings exposed as Observable streams and changed through plain setters. Every
 * key string equals its constant name.
 */
public interface NotificationSettings {
    /**
     * 8 × 60 × 60 × 1000 = 28,800,000 ms.
     */
    public static final long EIGHT_HOURS_MILLIS = 28800000L;
    /**
     * Three int codes whose values SettingsDefaults repeats. The int setters and getters below
     * accept any int, so nothing in this interface limits them to these three.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_DISABLED = 2;
    public static final int MODE_ENABLED = 1;
    /**
     * 90 × 60 × 1000 = 5,400,000 ms.
     */
    public static final long NINETY_MINUTES_MILLIS = 5400000L;
    /**
     * 60 × 1000 ms.
     */
    public static final long ONE_MINUTE_MILLIS = 60000L;
    /**
     * 22 × 60 × 60 × 1000 = 79,200,000 ms, which is 14 hours more than EIGHT_HOURS_MILLIS.
     */
    public static final long TWENTY_TWO_HOURS_MILLIS = 79200000L;
    @NotNull
    public static final String NOTIFICATION_MODE = "NOTIFICATION_MODE";
    @NotNull
    public static final String MANAGE_NOTIFICATIONS_CARD_ALREADY_APPEARED = "MANAGE_NOTIFICATIONS_CARD_ALREADY_APPEARED";
    @NotNull
    public static final String NOTIFICATION_OFF_UNTIL_TOMORROW = "NOTIFICATION_OFF_UNTIL_TOMORROW";
    @NotNull
    public static final String SNOOZE_NOTIFICATION_FOR_SPECIFIED_TIME = "SNOOZE_NOTIFICATION_FOR_SPECIFIED_TIME";
    @NotNull
    public static final String NOTIFICATION_VIBRATION = "NOTIFICATION_VIBRATION";
    /**
     * These two keys begin with ADVANCED_, while the four after them begin with ADVANCE_. The
     * spelling is part of each string value, so changing it changes the key itself.
     */
    @NotNull
    public static final String ADVANCED_AUTOMATIC_NOTIFICATION_WAKE_UP_TIME = "ADVANCED_AUTOMATIC_NOTIFICATION_WAKE_UP_TIME";
    @NotNull
    public static final String ADVANCED_AUTOMATIC_NOTIFICATION_SLEEP_TIME = "ADVANCED_AUTOMATIC_NOTIFICATION_SLEEP_TIME";
    @NotNull
    public static final String ADVANCE_AUTOMATIC_NOTIFICATION_REMINDER_INTERVAL = "ADVANCE_AUTOMATIC_NOTIFICATION_REMINDER_INTERVAL";
    @NotNull
    public static final String ADVANCE_AUTOMATIC_NOTIFICATION_SOUND_ON = "ADVANCE_AUTOMATIC_NOTIFICATION_SOUND_ON";
    @NotNull
    public static final String ADVANCE_AUTOMATIC_NOTIFICATION_VIBRATION = "ADVANCE_AUTOMATIC_NOTIFICATION_VIBRATION";
    @NotNull
    public static final String ADVANCE_AUTOMATIC_NOTIFICATION_CUSTOM_SOUND = "ADVANCE_AUTOMATIC_NOTIFICATION_CUSTOM_SOUND";
    @NotNull
    public static final String CURRENT_SETTINGS_PAGE = "CURRENT_SETTINGS_PAGE";
    @NotNull
    public static final String IS_MANUAL_SET_BY_USER = "IS_MANUAL_SET_BY_USER";
    @NotNull
    public static final String IS_AUTOMATIC_INTERVAL_SET_BY_USER = "IS_AUTOMATIC_INTERVAL_SET_BY_USER";
    @NotNull
    public static final String SNOOZE_FROM_NOTIFICATION = "SNOOZE_FROM_NOTIFICATION";
    @NotNull
    public static final String CONTINUAL_REMINDERS = "CONTINUAL_REMINDERS";
    @NotNull
    public static final String NOTIFICATIONS_TITLES = "NOTIFICATIONS_TITLES";
    /**
     * Exposes the one SettingsDefaults instance through the interface.
     */
    @NotNull
    public static final SettingsDefaults SETTINGS_DEFAULTS = SettingsDefaults.INSTANCE;

    /**
     * Repeats every interface constant except SETTINGS_DEFAULTS, each with the same value. Nothing
     * links the two copies, so a change to one must be made to the other by hand.
     */
    public static final class SettingsDefaults {

        @NotNull
        public static final String ADVANCED_AUTOMATIC_NOTIFICATION_SLEEP_TIME = "ADVANCED_AUTOMATIC_NOTIFICATION_SLEEP_TIME";
        @NotNull
        public static final String ADVANCED_AUTOMATIC_NOTIFICATION_WAKE_UP_TIME = "ADVANCED_AUTOMATIC_NOTIFICATION_WAKE_UP_TIME";
        @NotNull
        public static final String ADVANCE_AUTOMATIC_NOTIFICATION_CUSTOM_SOUND = "ADVANCE_AUTOMATIC_NOTIFICATION_CUSTOM_SOUND";
        @NotNull
        public static final String ADVANCE_AUTOMATIC_NOTIFICATION_REMINDER_INTERVAL = "ADVANCE_AUTOMATIC_NOTIFICATION_REMINDER_INTERVAL";
        @NotNull
        public static final String ADVANCE_AUTOMATIC_NOTIFICATION_SOUND_ON = "ADVANCE_AUTOMATIC_NOTIFICATION_SOUND_ON";
        @NotNull
        public static final String ADVANCE_AUTOMATIC_NOTIFICATION_VIBRATION = "ADVANCE_AUTOMATIC_NOTIFICATION_VIBRATION";
        @NotNull
        public static final String CONTINUAL_REMINDERS = "CONTINUAL_REMINDERS";
        @NotNull
        public static final String CURRENT_SETTINGS_PAGE = "CURRENT_SETTINGS_PAGE";
        public static final long EIGHT_HOURS_MILLIS = 28800000L;
        /**
         * Built once when the class is initialized; the private constructor keeps it the only
         * instance.
         */
        public static final SettingsDefaults INSTANCE = new SettingsDefaults();
        @NotNull
        public static final String IS_AUTOMATIC_INTERVAL_SET_BY_USER = "IS_AUTOMATIC_INTERVAL_SET_BY_USER";
        @NotNull
        public static final String IS_MANUAL_SET_BY_USER = "IS_MANUAL_SET_BY_USER";
        public static final int MODE_DEFAULT = 0;
        public static final int MODE_DISABLED = 2;
        public static final int MODE_ENABLED = 1;
        @NotNull
        public static final String MANAGE_NOTIFICATIONS_CARD_ALREADY_APPEARED = "MANAGE_NOTIFICATIONS_CARD_ALREADY_APPEARED";
        public static final long NINETY_MINUTES_MILLIS = 5400000L;
        @NotNull
        public static final String NOTIFICATIONS_TITLES = "NOTIFICATIONS_TITLES";
        @NotNull
        public static final String NOTIFICATION_MODE = "NOTIFICATION_MODE";
        @NotNull
        public static final String NOTIFICATION_OFF_UNTIL_TOMORROW = "NOTIFICATION_OFF_UNTIL_TOMORROW";
        @NotNull
        public static final String NOTIFICATION_VIBRATION = "NOTIFICATION_VIBRATION";
        public static final long ONE_MINUTE_MILLIS = 60000L;
        @NotNull
        public static final String SNOOZE_FROM_NOTIFICATION = "SNOOZE_FROM_NOTIFICATION";
        @NotNull
        public static final String SNOOZE_NOTIFICATION_FOR_SPECIFIED_TIME = "SNOOZE_NOTIFICATION_FOR_SPECIFIED_TIME";
        public static final long TWENTY_TWO_HOURS_MILLIS = 79200000L;

        private SettingsDefaults() {
        }
    }

    /**
     * Titles are added one at a time and read back whole through getNotificationTitles. Unlike the
     * other getters, that method returns its value directly rather than as a stream.
     */
    void addNotificationTitle(@NotNull NotificationTitle notificationTitle);

    /**
     * Takes no arguments. Snooze values are otherwise set through setSnoozeDuration and
     * setSnoozeFromNotification, and read through getSnoozeDuration and getSnoozeUntil.
     */
    void clearSnooze();

    /**
     * The settings page is exposed two ways: as a NotificationRepository.NotificationType2 here,
     * and as an Integer by getSettingsPage. setSettingsPage takes only the NotificationType2 form.
     */
    @NotNull
    Observable<NotificationRepository.NotificationType2> getSettingsPageEntry();

    @NotNull
    Observable<Integer> getNotificationMode();

    @NotNull
    List<NotificationTitle> getNotificationTitles();

    @NotNull
    Observable<Integer> getNotificationVibration();

    @NotNull
    Observable<Long> getReminderInterval();

    @NotNull
    Observable<Integer> getSettingsPage();

    @NotNull
    Observable<Long> getSleepTime();

    @NotNull
    Observable<Long> getSnoozeDuration();

    @NotNull
    Observable<Long> getSnoozeUntil();

    @NotNull
    Observable<Long> getWakeTime();

    @NotNull
    Observable<Boolean> isAdvancedEnabled();

    @NotNull
    Observable<Boolean> isAutomaticInterval();

    @NotNull
    Observable<Boolean> isContinualReminders();

    @NotNull
    Observable<Boolean> isManageCardShown();

    @NotNull
    Observable<Boolean> isManualSet();

    @NotNull
    Observable<Boolean> isNotificationOff();

    @NotNull
    Observable<Boolean> isSoundEnabled();

    @NotNull
    Observable<Boolean> isVibrationEnabled();

    void setAutoVibration(boolean z);

    void setAutomaticIntervalSet(boolean z);

    void setCustomSound(boolean z);

    void setContinualReminders(boolean z);

    void setNotificationMode(int i);

    void setManualSet(boolean z);

    void setManageCardAppeared(boolean z);

    void setNotificationVibrationMode(int i);

    void setReminderInterval(long j);

    void setSettingsPage(@NotNull NotificationRepository.NotificationType2 notificationType2);

    void setSnoozeDuration(long j);

    void setSnoozeFromNotification(boolean z);

    /**
     * Sleep and wake times are passed here as longs, while setWakeUpTime below takes a
     * GregorianCalendar instead.
     */
    void setSleepTime(long j);

    void setSoundOn(boolean z);

    void setVibration(boolean z);

    void setWakeTime(long j);

    void setWakeUpTime(@NotNull GregorianCalendar ret);
}
