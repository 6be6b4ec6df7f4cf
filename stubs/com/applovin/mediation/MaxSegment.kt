// Stand-in for AppLovin MAX's mediation types (the SDK's are closed and load from AppLovin's servers): only the members the app calls.
package com.applovin.mediation

class MaxSegment(key: Int, values: List<Int>)

class MaxSegmentCollection private constructor() {
    class Builder internal constructor() {
        fun addSegment(segment: MaxSegment) = this

        fun build() = MaxSegmentCollection()
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

/** A loaded advert. */
interface MaxAd

interface MaxAdViewAdListener {
    fun onAdLoaded(ad: MaxAd)
}
