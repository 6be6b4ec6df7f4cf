package com.cyvodex.ad

import com.cyvodex.trigger.model.TriggerSequence

/** Told when the current stage of a registered trigger is met. */
fun interface TriggerListener {
    fun onTriggered()
}

data class TriggerRegisterData(
    val triggersPrefix: String,
    val defaultTriggers: TriggerSequence,
    val listener: TriggerListener
)

/** Whether the counters start again from their present values when a stage is consumed. */
enum class ConsumingState { RESET_VALUES, KEEP_VALUES }
