/*
 * Stores a new reminder interval and resets the reminder bookkeeping in NotificationRepository.
 * The last reminder time is always reset to 0 before the interval is written. The last reminder
 * date is moved back to year 0 only when the interval is not 1 hour.
 */
package com.cyvodex.ad;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.inject.Inject;

/**
 * Used to set reminder preferences
 *
 * @see NotificationRepository
 */
public final class ReminderScheduler {

    @NonNull
    public final NotificationRepository notificationRepository;

    @Inject
    public ReminderScheduler(@NonNull final NotificationRepository notificationRepository) {
        Intrinsics.checkNotNullParameter(notificationRepository, "notificationRepository");
        this.notificationRepository = notificationRepository;
    }

    /**
     * With 1 the stored last reminder date is left as it was. With 2, for example, the date goes
     * to year 0, the time to 0 and the interval to 2.
     */
    public final void setReminderInterval(int reminderIntervalHours) {
        if (reminderIntervalHours != 1) {
            // year 0 puts the stored date before any real one
            final GregorianCalendar startCalendar = new GregorianCalendar();
            // Only the year changes; the month, day and time of day keep their current values.
            startCalendar.set(Calendar.YEAR, 0);
            notificationRepository.setLastReminderDate(startCalendar);
        }

        notificationRepository.setLastReminderTime(0L);
        notificationRepository.setReminderInterval(reminderIntervalHours);
    }
}
