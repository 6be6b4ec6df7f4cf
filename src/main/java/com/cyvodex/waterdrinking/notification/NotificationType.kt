package com.cyvodex.waterdrinking.notification

/**
 * The kind of notification the user did not allow, reported by EventLogger.logNotificationNotAllowed
 * through toString(). No code of this version raises that event, so no kind is listed yet.
 */
enum class NotificationType
