package com.cyvodex.ad

/**
 * Decides whether the ad analytics events of the running session are logged. No rule in this
 * version closes a session to logging, so every session logs.
 */
class SessionManager {
    fun canLogEvents(): Boolean = true
}
