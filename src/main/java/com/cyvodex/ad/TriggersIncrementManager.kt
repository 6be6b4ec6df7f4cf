package com.cyvodex.ad

import android.content.Context
import com.cyvodex.trigger.TriggersManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/** Feeds the review trap's counters into the trigger store of [TriggersManager]. */
class TriggersIncrementManager @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Raises the stored counter to [value]; the counter only grows, so a smaller value (a deleted
     * day, say) leaves it as it is.
     */
    suspend fun increment(triggerIdentifier: String, value: Int) {
        val triggersManager = TriggersManager.getInstance(context)
        val current = triggersManager.observeTriggerValue(triggerIdentifier).first()
        if (value > current) {
            triggersManager.incrementTriggerValue(triggerIdentifier, value - current)
        }
    }

    /** A drink of [drinkSizeMl] ml was recorded: it adds to the drunk-volume trigger. */
    suspend fun increment(drinkSizeMl: Int) {
        TriggersManager.getInstance(context).incrementTriggerValue(DRINK_VOLUME_TRIGGER, drinkSizeMl)
    }

    /** The home screen was opened: one more app start counts toward the triggers. */
    suspend fun incrementTriggers() {
        TriggersManager.getInstance(context).incrementTriggerValue(APP_OPENED_TRIGGER, 1)
    }

    /** Ends the review trap's present stage: its counts start again from now. */
    fun reset(context: Context) {
        ReviewTrapTriggers.consume(context)
    }

    companion object {
        const val DRINK_VOLUME_TRIGGER = "DrinkVolumeMl"
        const val APP_OPENED_TRIGGER = "AppOpened"
    }
}
