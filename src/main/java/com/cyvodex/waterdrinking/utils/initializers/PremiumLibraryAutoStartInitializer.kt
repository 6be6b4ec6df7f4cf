/*
 * An App Startup initializer with no dependencies that builds a PremiumLibraryInitializer from the
 * Application object and a string resource, and returns it as the instance App Startup keeps for
 * this initializer.
 */
package com.cyvodex.waterdrinking.utils.initializers

import android.app.Application
import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer as Oy1
import com.cyvodex.ad.PremiumLibraryInitializer
import com.cyvodex.waterdrinking.R

@Keep
class PremiumLibraryAutoStartInitializer : Oy1<PremiumLibraryInitializer> {
    override fun create(context: Context): PremiumLibraryInitializer {
        return PremiumLibraryInitializer.create(context.applicationContext as Application, context.getString(R.string.U))
    }

    override fun dependencies(): List<Class<out Oy1<*>>> {
        return emptyList()
    }
}
