package com.cyvodex.ad

import com.cyvodex.ad.companion.base.analytics.AdvertControllerState
import com.cyvodex.ad.companion.base.analytics.AdvertInfo
import com.cyvodex.ad.companion.base.analytics.DuplicatedAdvertsException
import com.cyvodex.ad.companion.base.analytics.UnusedAdvertException

/**
 * Keeps the adverts the rotators created, keyed by the advert's hash. An advert that starts while
 * another one of the same zone (and child zone) runs is reported as a duplicate; an advert dropped
 * without ever being started is reported as unused.
 */
object AdvertTracker {
    private val adverts = LinkedHashMap<Int, AdvertInfo>()

    @Synchronized
    fun addAdvert(advertInfo: AdvertInfo) {
        adverts[advertInfo.advertControllerHash] = advertInfo
    }

    @Synchronized
    fun onAdvertStarted(advertHash: Int) {
        val advert = adverts[advertHash] ?: return
        adverts.values.firstOrNull {
            it !== advert && it.state == AdvertControllerState.STARTED &&
                it.zone == advert.zone && it.childZoneDetails == advert.childZoneDetails
        }?.let { ExceptionReporter.report(DuplicatedAdvertsException(advert, it)) }
        advert.state = AdvertControllerState.STARTED
    }

    @Synchronized
    fun onAdvertStopped(advertHash: Int) {
        adverts[advertHash]?.state = AdvertControllerState.STOPPED
    }

    /** Drops the stopped adverts; those never started are reported as unused. */
    @Synchronized
    fun clear() {
        val iterator = adverts.values.iterator()
        while (iterator.hasNext()) {
            val advert = iterator.next()
            if (advert.state == AdvertControllerState.CREATED) {
                ExceptionReporter.report(UnusedAdvertException(advert))
            }
            if (advert.state != AdvertControllerState.STARTED) {
                iterator.remove()
            }
        }
    }

    /** Drops every advert the given rotator created. */
    @Synchronized
    fun removeRotator(rotatorHash: Int) {
        adverts.values.removeAll { it.rotatorHash == rotatorHash }
    }
}
