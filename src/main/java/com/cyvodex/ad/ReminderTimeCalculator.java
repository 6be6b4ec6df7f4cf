/*
 * Builds a reminder time from the present clock; only the seconds of currentDate are used.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import java.util.GregorianCalendar;

import kotlin.jvm.internal.Intrinsics;

import javax.inject.Inject;

public final class ReminderTimeCalculator {
    @Inject
    public ReminderTimeCalculator() {
    }

    @NonNull
    public final GregorianCalendar calculateReminderTime(@NonNull GregorianCalendar currentDate) {
        Intrinsics.checkNotNullParameter(currentDate, "currentDate");
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.set(14, 0);
        // Field 13 is SECOND; a lenient calendar rolls overflow forward, so second 50 plus 20
        // becomes 10 seconds into the next minute.
        gregorianCalendar.set(13, currentDate.get(13) + 20);
        return gregorianCalendar;
    }
}
