package com.cyvodex.ad

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.cyvodex.trigger.model.TriggerSequence
import com.cyvodex.trigger.model.Triggers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * A registered trigger: walks through the stages of its sequence and tells its listener each time
 * the current stage is met. Its stage and baselines are kept in [TriggerStorage] under its prefix.
 */
class Trigger(
    context: Context,
    private val triggersPrefix: String,
    private val sequence: TriggerSequence,
    private val listener: TriggerListener
) {
    private val storage = TriggerStorage.getInstance(context)
    private val checker = TriggersChecker(storage, triggersPrefix)
    private var notified = false

    init {
        // Every counter change checks the current stage again; the listener hears of a met stage
        // once, until the stage is consumed.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            storage.observeAll().collect {
                if (!notified && isTriggeredSync()) {
                    notified = true
                    listener.onTriggered()
                }
            }
        }
    }

    private fun currentStage(): Triggers? {
        val stage = storage.getStage(triggersPrefix)
        return if (stage == CONSUMED_FOREVER) null else sequence.sequence.getOrNull(stage)
    }

    suspend fun isTriggeredSync(): Boolean {
        val stage = currentStage() ?: return false
        return checker.anyGroupTriggered(stage.triggersGroup)
    }

    fun isConsumedForever(): Boolean = storage.getStage(triggersPrefix) == CONSUMED_FOREVER

    /** Moves on to the next stage; after the last one the trigger stays quiet. */
    suspend fun consumeOnce(consumingState: ConsumingState) {
        if (isConsumedForever()) return
        consume(consumingState, storage.getStage(triggersPrefix) + 1)
    }

    /** Moves on to the next stage; after the last one the last stage repeats. */
    suspend fun consumeRepeatedly(consumingState: ConsumingState) {
        if (isConsumedForever()) return
        consume(consumingState, minOf(storage.getStage(triggersPrefix) + 1, sequence.sequence.size - 1))
    }

    fun consumeForever() {
        storage.setStage(triggersPrefix, CONSUMED_FOREVER)
    }

    private suspend fun consume(consumingState: ConsumingState, nextStage: Int) {
        if (consumingState == ConsumingState.RESET_VALUES) {
            val identifiers = sequence.sequence.flatMap { it.triggersGroup }.flatMap { it.triggers }
                .map { it.triggerIdentifier }.toSet()
            identifiers.forEach { storage.updateValue(triggersPrefix, it, storage.observeValue(it).first()) }
        }
        storage.setStage(triggersPrefix, nextStage)
        notified = false
    }

    private companion object {
        const val CONSUMED_FOREVER = -1
    }
}
