/*
 * Decides whether any trigger group fires. Within each group, triggers with the same identifier
 * are reduced to one, and every remaining trigger must pass checkIfTriggered on its current stored
 * value minus the value stored under triggersPrefix. A group with no triggers never fires. Each
 * identifier's current value is read once and reused across all groups.
 */
package com.cyvodex.ad

import com.cyvodex.trigger.model.Trigger
import com.cyvodex.trigger.model.TriggerGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class TriggersChecker(
    private val triggersDataStore: TriggerStorage,
    private val triggersPrefix: String,
) {

    /**
     * Keeps the first trigger for each identifier and preserves their original order.
     */
    private fun distinctTriggers(triggerGroup: TriggerGroup): List<Trigger> {
        val identifiers = HashSet<String>()
        val distinctTriggers = mutableListOf<Trigger>()

        for (trigger in triggerGroup.triggers) {
            if (identifiers.add(trigger.triggerIdentifier)) {
                distinctTriggers.add(trigger)
            }
        }

        return distinctTriggers
    }

    suspend fun anyGroupTriggered(triggersGroup: ArrayList<TriggerGroup>): Boolean = withContext(Dispatchers.IO) {
        val absoluteValueCache = HashMap<String, Int>()

        var anyGroupTriggered = false

        for (triggerGroup in triggersGroup) {
            val triggersDistinct = distinctTriggers(triggerGroup)

            var isGroupTriggered = triggersDistinct.isNotEmpty()

            for (trigger in triggersDistinct) {
                val key = trigger.triggerIdentifier

                val absoluteValue = absoluteValueCache.getOrPut(key) {
                    triggersDataStore.observeValue(key).first()
                }

                // Example: a current value of 7 and a prefixed value of 3 passes 4 to
                // checkIfTriggered.
                val show = trigger.checkIfTriggered(
                    absoluteValue - triggersDataStore.getTriggerValue(triggersPrefix, key)
                )

                if (!show) {
                    isGroupTriggered = false
                }
            }

            if (isGroupTriggered) {
                anyGroupTriggered = true
            }
        }

        anyGroupTriggered
    }
}
