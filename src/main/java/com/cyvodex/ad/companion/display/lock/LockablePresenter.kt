package com.cyvodex.ad.companion.display.lock

import androidx.annotation.Keep

/**
 * Something that shows ads and can be locked by [DisplayLock] flags, locally or through the
 * global lock ([GlobalLock]). Both return `true` when the display's locked state changed.
 */
@Keep
interface LockablePresenter {
    fun lockAdDisplay(lockId: Int): Boolean

    fun unlockAdDisplay(lockId: Int): Boolean
}
