package com.cyvodex.ad

import com.cyvodex.domain.model.NextDrinkNotificationData
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.Calendar
import java.util.GregorianCalendar
import javax.inject.Inject

/** The data AlarmReceiver goes on with when the alarm's parcel is missing or unreadable: an invalid one, so only the next alarm is set. */
class ParcelErrorRecovery @Inject constructor() {
    fun recover(): NextDrinkNotificationData = NextDrinkNotificationData.EMPTY
}

/**
 * The drink notification's title: one of the titles not used yet (stored in the repository);
 * when all have been used the list starts again.
 */
class GetNotificationTextUseCase @Inject constructor(private val notificationRepository: NotificationRepository) {
    fun observe(): Single<NotificationTitle> = Single.fromCallable {
        var used = notificationRepository.notificationTitles
        if (used.size >= NotificationTitle.values().size) {
            notificationRepository.clearSnooze()
            used = emptyList()
        }
        val title = NotificationTitle.values().first { it !in used }
        notificationRepository.addNotificationTitle(title)
        title
    }
}

/** The percent of the day's target (as stored for that day) that the day's drinks reached, hydration counted. */
class GetPercentOfUserHydrationUseCase @Inject constructor(
    private val drinkHistoryRepository: DrinkHistoryRepository,
    private val dailyTargetHistoryStore: DailyTargetHistoryStore
) {
    fun execute(day: GregorianCalendar): Single<Double> {
        val from = startOfDay(day)
        val to = (from.clone() as GregorianCalendar).apply {
            add(Calendar.DAY_OF_YEAR, 1)
            add(Calendar.MILLISECOND, -1)
        }
        return Single.zip(
            drinkHistoryRepository.observeBetween(from, to).firstOrError(),
            dailyTargetHistoryStore.observeBetween(from, to).firstOrError(),
            BiFunction { drinks: List<DrinkEntry>, targets: List<DailyTargetHistory> ->
                val target = targets.lastOrNull()?.dailyTargetOz ?: 0.0
                if (target <= 0.0) 0.0 else drinks.sumOf { it.size * it.hydration } / target * 100.0
            }
        )
    }
}
