/*
 * Holds one process-wide MMP. getMMP returns null until initialize has run. Both methods
 * synchronize on the object, and a second initialize replaces the instance and starts another
 * initialization.
 */
package com.cyvodex.ad.analytics.mmp

import android.app.Application
import androidx.annotation.Keep
import com.google.android.gms.common.annotation.KeepName

/**
 * SDK single holder for [MMP].
 */
@Keep
@KeepName
object MMPHolder {
    private lateinit var mmp: MMP

    @Synchronized
    fun getMMP(): MMP? = if (::mmp.isInitialized) mmp else null

    @Synchronized
    fun initialize(application: Application, singularSDKInitData: SingularSDKInitData) {
        mmp = MMP.create(application, singularSDKInitData)
    }
}
