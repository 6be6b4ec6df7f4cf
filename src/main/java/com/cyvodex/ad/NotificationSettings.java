package com.cyvodex.ad;

import java.util.GregorianCalendar;
import java.util.List;

/**
 * Notification settings exposed as Observable2 streams and changed through plain setters. Every
 * key string equals its constant name.
 */
public interface NotificationSettings {
    /**
     * 8 h = 8 * 3,600,000 = 28,800,000 ms.
     */
    public static final long EIGHT_HOURS_MILLIS = 28800000L;
    /**
     * The mode numbers are not in declaration order: DEFAULT is 0, ENABLED is 1 and DISABLED is 2.
     * SettingsDefaults repeats the same values.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_DISABLED = 2;
    public static final int MODE_ENABLED = 1;
    /**
     * 90 min = 90 * 60,000 = 5,400,000 ms.
     */
    public static final long NINETY_MINUTES_MILLIS = 5400000L;
    public static final long ONE_MINUTE_MILLIS = 60000L;
    /**
     * 22 h = 22 * 3,600,000 = 79,200,000 ms.
     */
    public static final long TWENTY_TWO_HOURS_MILLIS = 79200000L;
    /**
     * SettingsDefaults repeats every key below with the same string, so changing one string means
     * changing it in both places.
     */
    @Fs2
    public static final String NOTIFICATION_MODE = "NOTIFICATION_MODE";
    @Fs2
    public static final String MANAGE_NOTIFICATIONS_CARD_ALREADY_APPEARED = "MANAGE_NOTIFICATIONS_CARD_ALREADY_APPEARED";
    @Fs2
    public static final String NOTIFICATION_OFF_UNTIL_TOMORROW = "NOTIFICATION_OFF_UNTIL_TOMORROW";
    @Fs2
    public static final String SNOOZE_NOTIFICATION_FOR_SPECIFIED_TIME = "SNOOZE_NOTIFICATION_FOR_SPECIFIED_TIME";
    @Fs2
    public static final String NOTIFICATION_VIBRATION = "NOTIFICATION_VIBRATION";
    @Fs2
    public static final String ADVANCED_AUTOMATIC_NOTIFICATION_WAKE_UP_TIME = "ADVANCED_AUTOMATIC_NOTIFICATION_WAKE_UP_TIME";
    @Fs2
    public static final String ADVANCED_AUTOMATIC_NOTIFICATION_SLEEP_TIME = "ADVANCED_AUTOMATIC_NOTIFICATION_SLEEP_TIME";
    @Fs2
    public static final String ADVANCE_AUTOMATIC_NOTIFICATION_REMINDER_INTERVAL = "ADVANCE_AUTOMATIC_NOTIFICATION_REMINDER_INTERVAL";
    @Fs2
    public static final String ADVANCE_AUTOMATIC_NOTIFICATION_SOUND_ON = "ADVANCE_AUTOMATIC_NOTIFICATION_SOUND_ON";
    @Fs2
    public static final String ADVANCE_AUTOMATIC_NOTIFICATION_VIBRATION = "ADVANCE_AUTOMATIC_NOTIFICATION_VIBRATION";
    @Fs2
    public static final String ADVANCE_AUTOMATIC_NOTIFICATION_CUSTOM_SOUND = "ADVANCE_AUTOMATIC_NOTIFICATION_CUSTOM_SOUND";
    @Fs2
    public static final String CURRENT_SETTINGS_PAGE = "CURRENT_SETTINGS_PAGE";
    @Fs2
    public static final String IS_MANUAL_SET_BY_USER = "IS_MANUAL_SET_BY_USER";
    @Fs2
    public static final String IS_AUTOMATIC_INTERVAL_SET_BY_USER = "IS_AUTOMATIC_INTERVAL_SET_BY_USER";
    @Fs2
    public static final String SNOOZE_FROM_NOTIFICATION = "SNOOZE_FROM_NOTIFICATION";
    @Fs2
    public static final String CONTINUAL_REMINDERS = "CONTINUAL_REMINDERS";
    @Fs2
    public static final String NOTIFICATIONS_TITLES = "NOTIFICATIONS_TITLES";
    /**
     * Points at the single SettingsDefaults instance, so the repeated constants can also be
     * reached through this interface.
     */
    @Fs2
    public static final SettingsDefaults SETTINGS_DEFAULTS = SettingsDefaults.INSTANCE;

    /**
     * Holds copies of the interface constants. The private constructor keeps INSTANCE as the only
     * object.
     */
    public static final class SettingsDefaults {

        @Fs2
        public static final String ADVANCED_AUTOMATIC_NOTIFICATION_SLEEP_TIME = "ADVANCED_AUTOMATIC_NOTIFICATION_SLEEP_TIME";
        @Fs2
        public static final String ADVANCED_AUTOMATIC_NOTIFICATION_WAKE_UP_TIME = "ADVANCED_AUTOMATIC_NOTIFICATION_WAKE_UP_TIME";
        @Fs2
        public static final String ADVANCE_AUTOMATIC_NOTIFICATION_CUSTOM_SOUND = "ADVANCE_AUTOMATIC_NOTIFICATION_CUSTOM_SOUND";
        @Fs2
        public static final String ADVANCE_AUTOMATIC_NOTIFICATION_REMINDER_INTERVAL = "ADVANCE_AUTOMATIC_NOTIFICATION_REMINDER_INTERVAL";
        @Fs2
        public static final String ADVANCE_AUTOMATIC_NOTIFICATION_SOUND_ON = "ADVANCE_AUTOMATIC_NOTIFICATION_SOUND_ON";
        @Fs2
        public static final String ADVANCE_AUTOMATIC_NOTIFICATION_VIBRATION = "ADVANCE_AUTOMATIC_NOTIFICATION_VIBRATION";
        @Fs2
        public static final String CONTINUAL_REMINDERS = "CONTINUAL_REMINDERS";
        @Fs2
        public static final String CURRENT_SETTINGS_PAGE = "CURRENT_SETTINGS_PAGE";
        public static final long EIGHT_HOURS_MILLIS = 28800000L;
        public static final SettingsDefaults INSTANCE = new SettingsDefaults();
        @Fs2
        public static final String IS_AUTOMATIC_INTERVAL_SET_BY_USER = "IS_AUTOMATIC_INTERVAL_SET_BY_USER";
        @Fs2
        public static final String IS_MANUAL_SET_BY_USER = "IS_MANUAL_SET_BY_USER";
        public static final int MODE_DEFAULT = 0;
        public static final int MODE_DISABLED = 2;
        public static final int MODE_ENABLED = 1;
        @Fs2
        public static final String MANAGE_NOTIFICATIONS_CARD_ALREADY_APPEARED = "MANAGE_NOTIFICATIONS_CARD_ALREADY_APPEARED";
        public static final long NINETY_MINUTES_MILLIS = 5400000L;
        @Fs2
        public static final String NOTIFICATIONS_TITLES = "NOTIFICATIONS_TITLES";
        @Fs2
        public static final String NOTIFICATION_MODE = "NOTIFICATION_MODE";
        @Fs2
        public static final String NOTIFICATION_OFF_UNTIL_TOMORROW = "NOTIFICATION_OFF_UNTIL_TOMORROW";
        @Fs2
        public static final String NOTIFICATION_VIBRATION = "NOTIFICATION_VIBRATION";
        public static final long ONE_MINUTE_MILLIS = 60000L;
        @Fs2
        public static final String SNOOZE_FROM_NOTIFICATION = "SNOOZE_FROM_NOTIFICATION";
        @Fs2
        public static final String SNOOZE_NOTIFICATION_FOR_SPECIFIED_TIME = "SNOOZE_NOTIFICATION_FOR_SPECIFIED_TIME";
        public static final long TWENTY_TWO_HOURS_MILLIS = 79200000L;

        private SettingsDefaults() {
        }
    }

    void addNotificationTitle(@Fs2 NotificationTitle notificationTitle);

    void clearSnooze();

    @Fs2
    Observable2<NotificationTypes.NotificationType2> getSettingsPageEntry();

    @Fs2
    Observable2<Integer> getNotificationMode();

    @Fs2
    List<NotificationTitle> getNotificationTitles();

    @Fs2
    Observable2<Integer> getNotificationVibration();

    @Fs2
    Observable2<Long> getReminderInterval();

    @Fs2
    Observable2<Integer> getSettingsPage();

    @Fs2
    Observable2<Long> getSleepTime();

    @Fs2
    Observable2<Long> getSnoozeDuration();

    @Fs2
    Observable2<Long> getSnoozeUntil();

    @Fs2
    Observable2<Long> getWakeTime();

    @Fs2
    Observable2<Boolean> isAdvancedEnabled();

    @Fs2
    Observable2<Boolean> isAutomaticInterval();

    @Fs2
    Observable2<Boolean> isContinualReminders();

    @Fs2
    Observable2<Boolean> isManageCardShown();

    @Fs2
    Observable2<Boolean> isManualSet();

    @Fs2
    Observable2<Boolean> isNotificationOff();

    @Fs2
    Observable2<Boolean> isSoundEnabled();

    @Fs2
    Observable2<Boolean> isVibrationEnabled();

    void setAutoVibration(boolean z);

    void setAutomaticIntervalSet(boolean z);

    void setCustomSound(boolean z);

    void setContinualReminders(boolean z);

    void setNotificationMode(int i);

    void setManualSet(boolean z);

    void setManageCardAppeared(boolean z);

    void setNotificationVibrationMode(int i);

    void setReminderInterval(long j);

    void setSettingsPage(@Fs2 NotificationTypes.NotificationType2 notificationType2);

    void setSnoozeDuration(long j);

    void setSnoozeFromNotification(boolean z);

    void setSleepTime(long j);

    void setSoundOn(boolean z);

    void setVibration(int i);

    void setWakeTime(long j);

    void setWakeUpTime(@Fs2 GregorianCalendar ret);
}
