/*
 * Sorts ManualNotification values by ascending timeInMillis; other types fail the cast.
 */
package com.cyvodex.ad

class NotificationTimeComparator<T> : Comparator<T> {
    override fun compare(t1: T, t2: T): Int =
        compareValues((t1 as ManualNotification).timeInMillis, (t2 as ManualNotification).timeInMillis)
}
