/*
 * Keeps one process-wide Analytics reference; the getter and initialize are synchronized, and each
 * initialize replaces it with a new instance.
 */
package com.cyvodex.ad.analytics

import android.app.Application
import androidx.annotation.Keep
import com.google.android.gms.common.annotation.KeepName

@KeepName
@Keep
object AnalyticsHolder {

    @get:Synchronized
    var analytics: Analytics? = null
        private set

    @Synchronized
    fun initialize(application: Application) {
        analytics = Analytics.create(application)
    }

}
