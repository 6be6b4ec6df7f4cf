/*
 * An App Startup initializer with no dependencies that creates ReviewTrapTriggers from
 * ReviewTrapConfig's trigger sequence and binds it through ReviewTrapConfig before returning it.
 */
package com.cyvodex.waterdrinking.utils.initializers

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.cyvodex.ad.ReviewTrapConfig
import com.cyvodex.ad.ReviewTrapTriggers

@Keep
class ReviewTrapTriggersInitializer : Initializer<ReviewTrapTriggers> {

    override fun create(context: Context): ReviewTrapTriggers {
        // apply returns the same instance after bindTriggers, so the object handed back is the
        // bound one.
        return ReviewTrapTriggers.create(context, ReviewTrapConfig.getTriggerSequence()).apply {
            ReviewTrapConfig.bindTriggers(context, this)
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}
