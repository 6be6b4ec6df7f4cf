package com.cyvodex.ad

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.cyvodex.trigger.TriggersManager
import com.cyvodex.trigger.model.TriggerSequence
import kotlin.Unit
import kotlinx.coroutines.launch

/** How the user left the review card. */
enum class ReviewTrapEvent { RATED, FEEDBACK, DECLINED }

/**
 * The review trap's trigger: registered under [PREFIX] with [TriggersManager]; tells its enabled
 * listeners when the present stage of the sequence is met.
 */
class ReviewTrapTriggers private constructor(context: Context, triggerSequence: TriggerSequence) {

    private val enabledListeners = mutableListOf<(Unit) -> Unit>()
    private val dismissedListeners = mutableListOf<(ReviewTrapEvent) -> Unit>()

    init {
        TriggersManager.getInstance(context).registerTrigger(PREFIX, triggerSequence, TriggerListener {
            enabledListeners.forEach { it(Unit) }
        })
    }

    fun onEnabled(listener: (Unit) -> Unit) {
        enabledListeners.add(listener)
    }

    fun onDismissed(listener: (ReviewTrapEvent) -> Unit) {
        dismissedListeners.add(listener)
    }

    /** The user answered the review card: its dismissed listeners hear how. */
    fun dismiss(event: ReviewTrapEvent) {
        dismissedListeners.forEach { it(event) }
    }

    companion object {
        const val PREFIX = "ReviewTrap"

        fun create(context: Context, triggerSequence: TriggerSequence): ReviewTrapTriggers =
            ReviewTrapTriggers(context.applicationContext, triggerSequence)

        /** Moves the review trap on to its next stage, counting from the present values. */
        fun consume(context: Context) {
            val triggersManager = TriggersManager.getInstance(context)
            ProcessLifecycleOwner.get().lifecycleScope.launch {
                triggersManager.consumeOnce(ConsumingState.RESET_VALUES, PREFIX)
            }
        }
    }
}
