package com.cyvodex.ad

/**
 * Holds the latest Firebase Messaging token the messaging service was given.
 */
object PushTokenHolder {
    var token: String? = null
        private set

    fun updateToken(token: String) {
        this.token = token
    }
}
