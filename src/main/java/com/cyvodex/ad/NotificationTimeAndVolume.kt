package com.cyvodex.ad

import com.cyvodex.domain.model.NextDrinkNotificationData
import java.util.Calendar
import java.util.GregorianCalendar

/** The next reminder as the home screen shows it: time of day, volume (user's unit), today's target, whether it rings today. */
data class NotificationTimeAndVolume(
    val hour: Int,
    val minute: Int,
    val volume: Double,
    val dailyTarget: Double,
    val unitSystem: UnitSystem,
    val isActive: Boolean,
    val isVisible: Boolean
) {
    companion object {
        /** From the scheduler's next reminder (due [NextDrinkNotificationData.delayToNextAlarm] ms from now) and the day's target. */
        fun of(data: NextDrinkNotificationData, dailyTarget: Double): NotificationTimeAndVolume {
            val at = GregorianCalendar().apply { timeInMillis = System.currentTimeMillis() + data.delayToNextAlarm }
            return NotificationTimeAndVolume(
                at.get(Calendar.HOUR_OF_DAY),
                at.get(Calendar.MINUTE),
                data.drinkNotificationData.drinkVolumeToShow,
                dailyTarget,
                data.drinkNotificationData.userMeasurementSystem,
                data.shouldNotifyToday,
                data.isValid
            )
        }
    }
}
