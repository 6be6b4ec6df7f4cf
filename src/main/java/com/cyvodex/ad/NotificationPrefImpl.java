/*
 * Stores notification settings in shared preferences through RxSharedPreferences, with one
 * Preference object per key created in the constructor. Setters write a value through a
 * Preference. Getters returning Observable use asObservable, which emits the stored value or the
 * default on subscription, then again on each change of that key. Several methods with different
 * names reach the same field, so each field's comment lists its writers and readers. Notification
 * titles are kept as a string set holding the name() of each NotificationTitle.
 */
package com.cyvodex.ad;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

import io.reactivex.Observable;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

@SourceDebugExtension({"SMAP\nNotificationPrefImpl.kt\nKotlin\n*S Kotlin\n*F\n+ 1 NotificationPrefImpl.kt\ncom/cyvodex/data/database/pref/NotificationPrefImpl\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,326:1\n1557#2:327\n1628#2,3:328\n1557#2:331\n1628#2,3:332\n*S KotlinDebug\n*F\n+ 1 NotificationPrefImpl.kt\ncom/cyvodex/data/database/pref/NotificationPrefImpl\n*L\n211#1:327\n211#1:328,3\n220#1:331\n220#1:332,3\n*E\n"})
public final class NotificationPrefImpl implements NotificationRepository {
    @NotNull
    public final RxSharedPreferences rxPrefs;
    @NotNull
    public final Preference<Integer> notificationMode;
    @NotNull
    public final Preference<Long> offUntilTomorrow;
    @NotNull
    public final Preference<Long> snoozeTime;
    @NotNull
    public final Preference<Boolean> vibration;
    @NotNull
    public final Preference<Long> wakeUpTime;
    @NotNull
    public final Preference<Long> sleepTime;
    @NotNull
    public final Preference<Long> reminderInterval;
    @NotNull
    public final Preference<Boolean> automaticSound;
    @NotNull
    public final Preference<Boolean> automaticVibration;
    @NotNull
    public final Preference<NotificationRepository.NotificationType2> customSound;
    @NotNull
    public final Preference<Integer> settingsPage;
    @NotNull
    public final Preference<Integer> settingsPageAlt;
    @NotNull
    public final Preference<Boolean> manualSetByUser;
    @NotNull
    public final Preference<Boolean> automaticIntervalSetByUser;
    @NotNull
    public final Preference<Boolean> continualReminders;
    @NotNull
    public final Preference<Boolean> snoozeFromNotification;
    @NotNull
    public final Preference<Boolean> manageCardShown;
    @NotNull
    public final Preference<Set<String>> notificationTitles;

    @Inject
    public NotificationPrefImpl(@Named("RX_SHARED_PREFERENCES_QUALIFIER") @NotNull RxSharedPreferences rxSharedPreferences) {
        Intrinsics.checkNotNullParameter(rxSharedPreferences, "rxSharedPreferences");
        this.rxPrefs = rxSharedPreferences;
        Preference<Integer> modePref = this.rxPrefs.getInteger("NOTIFICATION_MODE", 0);
        Intrinsics.checkNotNullExpressionValue(modePref, "getInteger(...)");
        this.notificationMode = modePref;
        Preference<Long> offUntilTomorrowPref = this.rxPrefs.getLong("NOTIFICATION_OFF_UNTIL_TOMORROW", 0L);
        Intrinsics.checkNotNullExpressionValue(offUntilTomorrowPref, "getLong(...)");
        this.offUntilTomorrow = offUntilTomorrowPref;
        Preference<Long> snoozeTimePref = this.rxPrefs.getLong("SNOOZE_NOTIFICATION_FOR_SPECIFIED_TIME", 0L);
        Intrinsics.checkNotNullExpressionValue(snoozeTimePref, "getLong(...)");
        this.snoozeTime = snoozeTimePref;
        Preference<Boolean> vibrationPref = this.rxPrefs.getBoolean("NOTIFICATION_VIBRATION", Boolean.TRUE);
        Intrinsics.checkNotNullExpressionValue(vibrationPref, "getBoolean(...)");
        this.vibration = vibrationPref;
        Preference<Long> wakeUpTimePref = this.rxPrefs.getLong("ADVANCED_AUTOMATIC_NOTIFICATION_WAKE_UP_TIME", 28800000L);
        Intrinsics.checkNotNullExpressionValue(wakeUpTimePref, "getLong(...)");
        this.wakeUpTime = wakeUpTimePref;
        Preference<Long> sleepTimePref = this.rxPrefs.getLong("ADVANCED_AUTOMATIC_NOTIFICATION_SLEEP_TIME", 79200000L);
        Intrinsics.checkNotNullExpressionValue(sleepTimePref, "getLong(...)");
        this.sleepTime = sleepTimePref;
        Preference<Long> reminderIntervalPref = this.rxPrefs.getLong("ADVANCE_AUTOMATIC_NOTIFICATION_REMINDER_INTERVAL", 5400000L);
        Intrinsics.checkNotNullExpressionValue(reminderIntervalPref, "getLong(...)");
        this.reminderInterval = reminderIntervalPref;
        Preference<Boolean> automaticSoundPref = this.rxPrefs.getBoolean("ADVANCE_AUTOMATIC_NOTIFICATION_SOUND_ON", Boolean.FALSE);
        Intrinsics.checkNotNullExpressionValue(automaticSoundPref, "getBoolean(...)");
        this.automaticSound = automaticSoundPref;
        Preference<Boolean> automaticVibrationPref = this.rxPrefs.getBoolean("ADVANCE_AUTOMATIC_NOTIFICATION_VIBRATION", Boolean.FALSE);
        Intrinsics.checkNotNullExpressionValue(automaticVibrationPref, "getBoolean(...)");
        this.automaticVibration = automaticVibrationPref;
        Preference<NotificationRepository.NotificationType2> customSoundPref = this.rxPrefs.getEnum("ADVANCE_AUTOMATIC_NOTIFICATION_CUSTOM_SOUND", NotificationRepository.NotificationType2.NONE, NotificationRepository.NotificationType2.class);
        Intrinsics.checkNotNullExpressionValue(customSoundPref, "getEnum(...)");
        this.customSound = customSoundPref;
        Preference<Integer> settingsPagePref = this.rxPrefs.getInteger("CURRENT_SETTINGS_PAGE", 0);
        Intrinsics.checkNotNullExpressionValue(settingsPagePref, "getInteger(...)");
        this.settingsPage = settingsPagePref;
        Preference<Integer> settingsPageAltPref = this.rxPrefs.getInteger("CURRENT_SETTINGS_PAGE", 0);
        Intrinsics.checkNotNullExpressionValue(settingsPageAltPref, "getInteger(...)");
        this.settingsPageAlt = settingsPageAltPref;
        Preference<Boolean> manualSetPref = this.rxPrefs.getBoolean("IS_MANUAL_SET_BY_USER", Boolean.FALSE);
        Intrinsics.checkNotNullExpressionValue(manualSetPref, "getBoolean(...)");
        this.manualSetByUser = manualSetPref;
        Preference<Boolean> automaticIntervalPref = this.rxPrefs.getBoolean("IS_AUTOMATIC_INTERVAL_SET_BY_USER", Boolean.FALSE);
        Intrinsics.checkNotNullExpressionValue(automaticIntervalPref, "getBoolean(...)");
        this.automaticIntervalSetByUser = automaticIntervalPref;
        Preference<Boolean> continualRemindersPref = this.rxPrefs.getBoolean("CONTINUAL_REMINDERS", Boolean.FALSE);
        Intrinsics.checkNotNullExpressionValue(continualRemindersPref, "getBoolean(...)");
        this.continualReminders = continualRemindersPref;
        Preference<Boolean> snoozeFromNotificationPref = this.rxPrefs.getBoolean("SNOOZE_FROM_NOTIFICATION", Boolean.FALSE);
        Intrinsics.checkNotNullExpressionValue(snoozeFromNotificationPref, "getBoolean(...)");
        this.snoozeFromNotification = snoozeFromNotificationPref;
        Preference<Boolean> manageCardPref = this.rxPrefs.getBoolean("MANAGE_NOTIFICATIONS_CARD_ALREADY_APPEARED", Boolean.FALSE);
        Intrinsics.checkNotNullExpressionValue(manageCardPref, "getBoolean(...)");
        this.manageCardShown = manageCardPref;
        // emptySet is the default, so an unset key reads as an empty set, not null.
        Preference<Set<String>> titlesPref = this.rxPrefs.getStringSet("NOTIFICATIONS_TITLES", SetsKt.emptySet());
        Intrinsics.checkNotNullExpressionValue(titlesPref, "getStringSet(...)");
        this.notificationTitles = titlesPref;
    }

    @Override
    public void setNotificationMode(int mode) {
        // set writes through to shared preferences, and current subscribers of this key's
        // observable receive the new value.
        this.notificationMode.set(mode);
    }

    @Override
    public void setWakeUpTime(@NotNull GregorianCalendar date) {
        Intrinsics.checkNotNullParameter(date, "date");
        // Stores the calendar as epoch milliseconds via Date.getTime under
        // NOTIFICATION_OFF_UNTIL_TOMORROW; the wake-up time key is left alone.
        this.offUntilTomorrow.set(date.getTime().getTime());
    }

    @Override
    public void setSnoozeDuration(long time) {
        this.snoozeTime.set(time);
    }

    @Override
    public void setSnoozeFromNotification(boolean isSnooze) {
        // Stores the flag under SNOOZE_FROM_NOTIFICATION.
        this.snoozeFromNotification.set(isSnooze);
    }

    @Override
    public void setContinualReminders(boolean isNeedContinual) {
        this.continualReminders.set(isNeedContinual);
    }

    @Override
    public void setManageCardAppeared(boolean isAppeared) {
        this.manageCardShown.set(isAppeared);
    }

    @Override
    public void setSettingsPage(@NotNull NotificationRepository.NotificationType2 path) {
        Intrinsics.checkNotNullParameter(path, "path");
        // Stores the given type in the enum key that getSettingsPageEntry observes.
        this.customSound.set(path);
    }

    @Override
    public void setManualSet(boolean isManualSet) {
        // Boolean.valueOf boxes the flag because set takes an object; the plain calls elsewhere
        // box it the same way implicitly.
        this.manualSetByUser.set(Boolean.valueOf(isManualSet));
    }

    @Override
    public void setSoundOn(boolean isSoundOn) {
        this.automaticSound.set(Boolean.valueOf(isSoundOn));
    }

    @Override
    public void setAutomaticIntervalSet(boolean isSet) {
        this.automaticIntervalSetByUser.set(Boolean.valueOf(isSet));
    }

    @Override
    public void setVibration(boolean vibration) {
        // Writes NOTIFICATION_VIBRATION, observed by isVibrationEnabled.
        this.vibration.set(vibration);
    }

    @Override
    public void setAutoVibration(boolean isOn) {
        this.automaticVibration.set(Boolean.valueOf(isOn));
    }

    @Override
    public void setReminderInterval(long interval) {
        this.reminderInterval.set(interval);
    }

    @Override
    public void setNotificationVibrationMode(int mode) {
        // Writes CURRENT_SETTINGS_PAGE, so the value shows up on getSettingsPage.
        this.settingsPage.set(mode);
    }

    @Override
    public void setSleepTime(long sleepTime) {
        this.sleepTime.set(sleepTime);
    }

    @Override
    public void setWakeTime(long wakeTime) {
        // Writes the key getWakeTime observes, which is separate from the
        // NOTIFICATION_OFF_UNTIL_TOMORROW key set by setWakeUpTime.
        this.wakeUpTime.set(wakeTime);
    }

    @Override
    public void setCustomSound(boolean isCustom) {
        // Writes the same CONTINUAL_REMINDERS flag as setContinualReminders, so whichever is
        // called later wins.
        this.continualReminders.set(isCustom);
    }

    @Override
    public void addNotificationTitle(@NotNull NotificationTitle notificationTitle) {
        Intrinsics.checkNotNullParameter(notificationTitle, "notificationTitle");
        Preference<Set<String>> preference = this.notificationTitles;
        // Starts from the parsed current list, so any exception from parsing a stored name stops
        // the call before anything is written.
        List mutableList = CollectionsKt.toMutableList((Collection) getNotificationTitles());
        mutableList.add(notificationTitle);
        Iterable titles = (Iterable) mutableList;
        // Presized to the title count; the 10 applies only to inputs that are not collections.
        Collection names = new ArrayList(CollectionsKt.collectionSizeOrDefault(titles, 10));
        for (Object item : titles) {
            NotificationTitle title = (NotificationTitle) item;
            // Each title is stored as its name(), the form getNotificationTitles turns back into a
            // value.
            names.add(title.name());
        }
        // The set collapses duplicates: stored {A} plus A writes {A} again, so adding the same
        // title twice changes nothing.
        preference.set(CollectionsKt.toSet((List) names));
    }

    @Override
    public void clearSnooze() {
        // Empties the stored titles set; the snooze time and off-until keys keep their values.
        this.notificationTitles.set(SetsKt.emptySet());
    }

    @Override
    @NotNull
    public Observable<Integer> getNotificationMode() {
        // Each call returns a fresh observable that emits the current value, or the default, on
        // subscription and then every later write to this key.
        Observable<Integer> observableAsObservable = this.notificationMode.asObservable();
        Intrinsics.checkNotNullExpressionValue(observableAsObservable, "asObservable(...)");
        return observableAsObservable;
    }

    @Override
    @NotNull
    public Observable<Long> getWakeTime() {
        Observable<Long> observableAsObservable = this.wakeUpTime.asObservable();
        Intrinsics.checkNotNullExpressionValue(observableAsObservable, "asObservable(...)");
        return observableAsObservable;
    }

    @Override
    @NotNull
    public Observable<Long> getSleepTime() {
        Observable<Long> observableAsObservable = this.sleepTime.asObservable();
        Intrinsics.checkNotNullExpressionValue(observableAsObservable, "asObservable(...)");
        return observableAsObservable;
    }

    @Override
    @NotNull
    public Observable<Long> getSnoozeUntil() {
        // Observes the key setWakeUpTime writes.
        Observable<Long> observableAsObservable = this.offUntilTomorrow.asObservable();
        Intrinsics.checkNotNullExpressionValue(observableAsObservable, "asObservable(...)");
        return observableAsObservable;
    }

    @Override
    @NotNull
    public Observable<Long> getSnoozeDuration() {
        Observable<Long> observableAsObservable = this.snoozeTime.asObservable();
        Intrinsics.checkNotNullExpressionValue(observableAsObservable, "asObservable(...)");
        return observableAsObservable;
    }

    @Override
    @NotNull
    public Observable<Boolean> isContinualReminders() {
        Observable<Boolean> observableAsObservable = this.continualReminders.asObservable();
        Intrinsics.checkNotNullExpressionValue(observableAsObservable, "asObservable(...)");
        return observableAsObservable;
    }

    @Override
    @NotNull
    public Observable<Boolean> isSoundEnabled() {
        Observable<Boolean> observableAsObservable = this.automaticSound.asObservable();
        Intrinsics.checkNotNullExpressionValue(observableAsObservable, "asObservable(...)");
        return observableAsObservable;
    }

    @Override
    @NotNull
    public Observable<Boolean> isVibrationEnabled() {
        Observable<Boolean> observableAsObservable = this.vibration.asObservable();
        Intrinsics.checkNotNullExpressionValue(observableAsObservable, "asObservable(...)");
        return observableAsObservable;
    }

    @Override
    @NotNull
    public Observable<NotificationRepository.NotificationType2> getSettingsPageEntry() {
        // Observes the enum key written by setSettingsPage.
        Observable<NotificationRepository.NotificationType2> observableAsObservable = this.customSound.asObservable();
        Intrinsics.checkNotNullExpressionValue(observableAsObservable, "asObservable(...)");
        return observableAsObservable;
    }

    @Override
    @NotNull
    public Observable<Boolean> isAutomaticInterval() {
        Observable<Boolean> observableAsObservable = this.automaticIntervalSetByUser.asObservable();
        Intrinsics.checkNotNullExpressionValue(observableAsObservable, "asObservable(...)");
        return observableAsObservable;
    }

    @Override
    @NotNull
    public Observable<Boolean> isNotificationOff() {
        // Same CONTINUAL_REMINDERS stream as isContinualReminders.
        Observable<Boolean> observableAsObservable = this.continualReminders.asObservable();
        Intrinsics.checkNotNullExpressionValue(observableAsObservable, "asObservable(...)");
        return observableAsObservable;
    }

    @Override
    @NotNull
    public Observable<Long> getReminderInterval() {
        Observable<Long> observableAsObservable = this.reminderInterval.asObservable();
        Intrinsics.checkNotNullExpressionValue(observableAsObservable, "asObservable(...)");
        return observableAsObservable;
    }

    @Override
    @NotNull
    public Observable<Boolean> isManualSet() {
        Observable<Boolean> observableAsObservable = this.manualSetByUser.asObservable();
        Intrinsics.checkNotNullExpressionValue(observableAsObservable, "asObservable(...)");
        return observableAsObservable;
    }

    @Override
    @NotNull
    public Observable<Integer> getSettingsPage() {
        // Observes CURRENT_SETTINGS_PAGE, the key setNotificationVibrationMode writes.
        Observable<Integer> observableAsObservable = this.settingsPage.asObservable();
        Intrinsics.checkNotNullExpressionValue(observableAsObservable, "asObservable(...)");
        return observableAsObservable;
    }

    @Override
    @NotNull
    public Observable<Boolean> isAdvancedEnabled() {
        // Same IS_MANUAL_SET_BY_USER stream as isManualSet.
        Observable<Boolean> observableAsObservable = this.manualSetByUser.asObservable();
        Intrinsics.checkNotNullExpressionValue(observableAsObservable, "asObservable(...)");
        return observableAsObservable;
    }

    @Override
    @NotNull
    public Observable<Integer> getNotificationVibration() {
        // Same NOTIFICATION_MODE stream as getNotificationMode.
        Observable<Integer> observableAsObservable = this.notificationMode.asObservable();
        Intrinsics.checkNotNullExpressionValue(observableAsObservable, "asObservable(...)");
        return observableAsObservable;
    }

    @Override
    @NotNull
    public Observable<Boolean> isManageCardShown() {
        Observable<Boolean> observableAsObservable = this.manageCardShown.asObservable();
        Intrinsics.checkNotNullExpressionValue(observableAsObservable, "asObservable(...)");
        return observableAsObservable;
    }

    @Override
    @NotNull
    public List<NotificationTitle> getNotificationTitles() {
        // When nothing was stored, get returns the empty default, and the method returns an empty
        // list.
        Set<String> stored = this.notificationTitles.get();
        Intrinsics.checkNotNullExpressionValue(stored, "get(...)");
        // The list follows the set's iteration order, which need not match the order in which
        // titles were added.
        Iterable storedList = (Iterable) CollectionsKt.toList((Iterable) stored);
        Collection titles = new ArrayList(CollectionsKt.collectionSizeOrDefault(storedList, 10));
        for (Object item : storedList) {
            String name = (String) item;
            Intrinsics.checkNotNull(name);
            // valueOf maps each stored name back to a NotificationTitle, reversing the name() call
            // in addNotificationTitle; checkNotNull throws if the set holds a null.
            titles.add(NotificationTitle.valueOf(name));
        }
        return (List) titles;
    }
}
