/*
 * An App Startup initializer that fetches a PremiumTriggersManager from the Hilt singleton graph
 * and registers its triggers, conditions and actions into the shared TriggersManager. The manager
 * from getInstance is returned after registration, and no other initializers are declared as
 * dependencies.
 */
package com.cyvodex.waterdrinking.utils.initializers

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer as Oy1
import com.cyvodex.ad.PremiumTriggersManager
import dagger.hilt.components.SingletonComponent as RI3
import dagger.hilt.EntryPoint as wJ0
import dagger.hilt.InstallIn as xA1
import dagger.hilt.android.EntryPointAccessors
import com.cyvodex.trigger.TriggersManager

@Keep
class TriggersManagerInitializer : Oy1<TriggersManager> {

    /**
     * App Startup, not Hilt, constructs this class, so the binding is pulled through an entry
     * point installed in the singleton component.
     */
    @wJ0
    @xA1(RI3::class)
    interface TriggersEntryPoint {
        fun getTriggersConfig(): PremiumTriggersManager
    }

    override fun create(context: Context): TriggersManager {
        // Requires the Hilt application component to exist by the time create runs.
        val config = EntryPointAccessors.fromApplication(
            context,
            TriggersEntryPoint::class.java
        ).getTriggersConfig()
        return TriggersManager.getInstance(context).apply {
            registerTriggers(
                config.getTriggers(),
                config.getConditions(),
                config.getActions()
            )
        }
    }

    override fun dependencies(): List<Class<out Oy1<*>>> {
        return mutableListOf()
    }
}
