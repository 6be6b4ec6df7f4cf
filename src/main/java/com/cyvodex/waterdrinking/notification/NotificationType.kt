package com.cyvodex.waterdrinking.notification

/**
 * The kind of notification the user did not allow, reported by EventLogger.logNotificationNotAllowed
 * through toString(). MessagingService raises it for a push message, AlarmReceiver for a drink reminder, ChallengesReceiver for a challenge.
 */
enum class NotificationType {
    PUSH,
    DRINKS,
    CHALLENGE
}
