package com.cyvodex.ad.companion.display.lock

import androidx.annotation.Keep

/**
 * Container class for [lockState], a set of flags telling whether the display of an ad is locked.
 *
 * @property lockState Current state as a bit mask
 */
@Keep
open class DisplayLock {
    var lockState: Int = 0

    /**
     * Tells if there is any lock of any kind.
     *
     * @return `true` if any lock is set, otherwise `false`.
     */
    open fun isLocked(): Boolean {
        return lockState != 0
    }

    /**
     * Tells if state property contains [key] as flag (is masked with it).
     *
     * @param key Flag for which to test it against current state
     * @return If the [key]'s bits are set on [lockState] `true` is returned, otherwise `false`.
     */
    fun isLocked(key: Int): Boolean {
        // True only when every bit of key is set. A key of 0 is always reported as locked.
        return lockState and key == key
    }

    /**
     * Clears the lock state.
     */
    @Synchronized
    fun clear() {
        lockState = 0
    }

    /**
     * Locks appropriate to the [theLock] key.
     *
     * @param theLock Lock to lock
     * @return `true` if the display went from unlocked to locked, otherwise `false`
     */
    @Synchronized
    open fun lock(theLock: Int): Boolean {
        val currentDisplayLockState: Boolean = isLocked()
        this.lockState = this.lockState or theLock

        // True only when the display goes from no locks to some lock. Adding a lock while another
        // is already held returns false.
        return isLocked() != currentDisplayLockState
    }

    /**
     * Unlocks appropriate to the [theLock] key.
     *
     * @param theLock Lock to unlock
     * @return `true` if the display went from locked to unlocked, otherwise `false`
     */
    @Synchronized
    open fun unlock(theLock: Int): Boolean {
        val currentDisplayLockState: Boolean = isLocked()
        // Clears only theLock's bits. Other locks stay in place.
        this.lockState = (theLock.inv()) and this.lockState

        return isLocked() != currentDisplayLockState
    }

    @Keep
    companion object {
        const val KEYBOARD_LOCK = 1

        const val ORIENTATION_LOCK = 1 shl 1

        const val OVERLAY_LOCK = 1 shl 2

        const val PREMIUM_LOCK = 1 shl 3

        const val SCROLL_LOCK = 1 shl 4

        const val RESUME_LOCK = 1 shl 5

        const val FEED_LOCK = 1 shl 6

        const val RESTART_STACK_LOCK = 1 shl 7

        const val THUMBNAIL_LOCK = 1 shl 8

        const val TRIGGER_LOCK = 1 shl 9

        /**
         * Same bit as TRIGGER_LOCK, so custom locks start one bit higher.
         */
        private const val LAST_LOCK = 1 shl 9

        /**
         * Creates a lock flag above the predefined ones, shifted by [level] from the last predefined lock.
         */
        fun getNewLock(level: Int = 1): Int {
            // For example, level 1 gives 1 shl 10 = 1024. Level 22 gives Int.MIN_VALUE, and level
            // 23 gives 0. Repeating a level returns the same flag.
            return LAST_LOCK shl level
        }
    }
}
