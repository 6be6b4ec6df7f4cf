package com.cyvodex.trigger.model

/** A condition on one counter: met once the counter has grown by [value] since its stage began. */
data class Trigger(val triggerIdentifier: String, val value: Int) {
    fun checkIfTriggered(delta: Int): Boolean = delta >= value
}

/** Triggers that must all be met together. */
data class TriggerGroup(val triggers: ArrayList<Trigger>)

/** One stage: met when any of its groups is met. */
data class Triggers(val triggersGroup: ArrayList<TriggerGroup>)

/** Stages taken one after another: each consumption moves on to the next. */
data class TriggerSequence(val sequence: ArrayList<Triggers>)
