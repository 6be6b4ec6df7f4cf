package com.cyvodex.ad

/**
 * Keeps which screens hold a lock while they are shown (the alert settings dialog holds 4 from
 * onResume until it is dismissed).
 */
object ViewAttributesHelper {
    private val locks = mutableSetOf<Int>()

    @Synchronized
    fun lock(id: Int) {
        locks.add(id)
    }

    @Synchronized
    fun unlock(id: Int) {
        locks.remove(id)
    }
}
