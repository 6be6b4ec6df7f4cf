package com.cyvodex.waterdrinking.utils.initializers

import android.content.Context
import androidx.annotation.Keep
import com.cyvodex.ad.Oy1
import com.cyvodex.ad.ReviewTrapConfig
import com.cyvodex.ad.ReviewTrapTriggers

@Keep
class ReviewTrapTriggersInitializer : Oy1<ReviewTrapTriggers> {

    override fun create(context: Context): ReviewTrapTriggers {
        // Triggers are bound before the instance is returned, so callers never see it unbound.
        return ReviewTrapTriggers.create(context, ReviewTrapConfig.getTriggerSequence()).apply {
            ReviewTrapConfig.bindTriggers(context, this)
        }
    }

    override fun dependencies(): List<Class<out Oy1<*>>> {
        return mutableListOf()
    }
}
