package com.cyvodex.waterdrinking.utils.initializers

import android.content.Context
import androidx.annotation.Keep
import com.cyvodex.ad.Oy1
import com.cyvodex.ad.PremiumTriggersManager
import com.cyvodex.ad.RI3
import com.cyvodex.ad.wJ0
import com.cyvodex.ad.xA1
import com.cyvodex.ad.xJ0
import com.cyvodex.trigger.TriggersManager

@Keep
class TriggersManagerInitializer : Oy1<TriggersManager> {

    /**
     * create receives only a Context, so the triggers config is fetched through this interface.
     */
    @wJ0
    @xA1(RI3::class)
    interface TriggersEntryPoint {
        fun getTriggersConfig(): PremiumTriggersManager
    }

    override fun create(context: Context): TriggersManager {
        val config = xJ0.d(
            context,
            TriggersEntryPoint::class.java
        ).getTriggersConfig()
        return TriggersManager.getInstance(context).apply {
            // Triggers, conditions and actions are registered before the manager is returned.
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
