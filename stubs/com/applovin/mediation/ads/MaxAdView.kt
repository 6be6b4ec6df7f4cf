// Stand-in for AppLovin MAX's banner view (the SDK's loads adverts from AppLovin's servers): no server is reached.
package com.applovin.mediation.ads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener

/** A banner of the ad unit: a load shows a plain grey placeholder and reports it to the listener on the main thread. */
class MaxAdView(val adUnitId: String, context: Context) : View(context) {
    private var listener: MaxAdViewAdListener? = null

    fun setListener(listener: MaxAdViewAdListener?) {
        this.listener = listener
    }

    fun loadAd() {
        setBackgroundColor(Color.LTGRAY)
        minimumHeight = (50 * resources.displayMetrics.density).toInt()
        Handler(Looper.getMainLooper()).post { listener?.onAdLoaded(object : MaxAd {}) }
    }

    fun destroy() {
        listener = null
    }
}
