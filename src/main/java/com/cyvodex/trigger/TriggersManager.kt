package com.cyvodex.trigger

import android.content.Context
import androidx.annotation.Keep
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.cyvodex.ad.ConsumingState
import com.cyvodex.ad.Tracker
import com.cyvodex.ad.Trigger
import com.cyvodex.ad.TriggerListener
import com.cyvodex.ad.TriggerRegisterData
import com.cyvodex.ad.TriggerStorage
import com.cyvodex.trigger.model.TriggerSequence
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * Manages registered triggers and their stored values.
 */
class TriggersManager private constructor(private val context: Context) {

    /**
     * Writes happen in main-thread coroutines while the suspend readers below may run on any
     * dispatcher, so the map must tolerate concurrent access.
     */
    private val triggers = ConcurrentHashMap<String, Trigger>()

    /**
     * Storage is resolved on first use, so registering triggers alone never touches it.
     */
    private val storage: TriggerStorage by lazy {
        TriggerStorage.getInstance(context)
    }

    companion object {
        // Singleton instance
        private var instance: TriggersManager? = null

        /**
         * Gets the singleton instance of the TriggersManager.
         *
         * @param context Application or Activity context to use.
         * @return Instance of TriggersManager.
         */
        @Synchronized
        fun getInstance(context: Context): TriggersManager {
            // The check and the creation happen together under @Synchronized, so only one instance
            // is ever built. The context from the first call is kept, and contexts passed later
            // are ignored.
            if (instance == null) {
                instance = TriggersManager(context)
            }
            return instance!!
        }
    }

    /**
     * Consume triggers once.
     *
     * @param consumingState Consuming state for the trigger.
     * @param triggerPrefix Identifier for the trigger.
     */
    suspend fun consumeOnce(consumingState: ConsumingState, triggerPrefix: String) {
        // If no trigger is registered under this prefix, the call does nothing.
        triggers[triggerPrefix]?.consumeOnce(consumingState)
    }

    /**
     * Consume triggers repeatedly.
     * @param consumingState Consuming state for the trigger.
     * @param triggerPrefix    Identifier for the trigger.
     */
    suspend fun consumeRepeatedly(consumingState: ConsumingState, triggerPrefix: String) {
        triggers[triggerPrefix]?.consumeRepeatedly(consumingState)
    }

    /**
     * Consume triggers forever.
     * @param triggerPrefix Identifier for the trigger.
     */
    suspend fun consumeForever(triggerPrefix: String) {
        triggers[triggerPrefix]?.consumeForever()
    }

    /**
     * Check if the triggers are triggered.
     * @return Whether the triggers are triggered or not.
     */
    suspend fun checkIsTriggeredSync(triggerPrefix: String): Boolean {
        // An unknown, not-yet-registered or removed prefix reads as not triggered.
        return triggers[triggerPrefix]?.isTriggeredSync() ?: false
    }

    /**
     * Clear all stored values of triggers
     */
    suspend fun clearAll() {
        storage.clearAll()
    }

    /**
     * Gets the list of all stored trigger names.
     *
     * @return [Flow] notifying about changes in the stored trigger names.
     */
    fun getTriggerNames(): Flow<String> {
        return storage.triggerNames()
    }

    /**
     * Gets the value of the specified stored trigger.
     *
     * @param triggerIdentifier The name of the trigger.
     * @return [Flow] notifying about changes in the value of the specified trigger.
     */
    fun observeTriggerValue(triggerIdentifier: String): Flow<Int> {
        return storage.observeValue(triggerIdentifier)
    }

    /**
     * Increases the value of the specified stored trigger by the provided value.
     *
     * @param triggerIdentifier The name of the trigger.
     * @param incrementValue The amount by which the trigger should be increased.
     */
    suspend fun incrementTriggerValue(triggerIdentifier: String, incrementValue: Int) {
        storage.incrementValue(triggerIdentifier, incrementValue)
    }

    /**
     * Resets the value of the specified stored trigger to 0.
     *
     * @param triggerIdentifier The name of the trigger.
     */
    suspend fun resetTrigger(triggerIdentifier: String) {
        storage.setValue(triggerIdentifier, 0)
    }

    /**
     * Check if the triggers are consumed forever.
     * @return Whether the triggers are consumed forever or not.
     */
    suspend fun isConsumedForever(triggerPrefix: String): Boolean {
        // An unknown prefix reads as not consumed forever.
        return triggers[triggerPrefix]?.isConsumedForever() ?: false
    }

    /**
     * Register a trigger.
     * @param triggersPrefix    Identifier for the trigger.
     * @param defaultTriggers      Default triggers.
     * @param listener    Listener for the trigger.
     */
    fun registerTrigger(
        triggersPrefix: String,
        defaultTriggers: TriggerSequence,
        listener: TriggerListener
    ) {
        // Registration is queued on the main thread instead of running inline, so right after this
        // returns, consume and check calls for this prefix can still find no entry. They then
        // silently do nothing or return false. Registering a prefix again replaces its Trigger.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            triggers[triggersPrefix] =
                Trigger(
                    context,
                    triggersPrefix,
                    defaultTriggers,
                    listener
                )
        }
    }

    /**
     * Register a set of triggers all at once.
     *
     * @param triggerRegisterData List of trigger register data.
     */
    fun registerTriggers(vararg triggerRegisterData: TriggerRegisterData) {
        // Each registerTrigger call queues a second launch, so these entries land one main-thread
        // turn later than a direct registerTrigger call made now. An unregisterTrigger queued
        // before this block runs can therefore execute first and leave the trigger registered.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            triggerRegisterData.forEach { registerData ->
                registerTrigger(
                    registerData.triggersPrefix,
                    registerData.defaultTriggers,
                    registerData.listener
                )
            }
        }
    }

    /**
     * Register triggers given as three matching lists: the prefixes, their default sequences and
     * their listeners, registered pairwise as [TriggerRegisterData].
     */
    fun registerTriggers(triggers: List<String>, conditions: List<TriggerSequence>, actions: List<TriggerListener>) {
        registerTriggers(*triggers.indices.map { TriggerRegisterData(triggers[it], conditions[it], actions[it]) }.toTypedArray())
    }

    /**
     * Updates the value of the specified stored trigger.
     *
     * @param triggersPrefix The prefix of the trigger.
     * @param triggerIdentifier The name of the trigger.
     * @param triggerValue The value of the trigger.
     */
    suspend fun updateTriggerValue(
        triggersPrefix: String,
        triggerIdentifier: String,
        triggerValue: Int
    ) {
        storage.updateValue(triggersPrefix, triggerIdentifier, triggerValue)
    }

    /**
     * Sets the value of the specified stored trigger.
     *
     * @param triggerIdentifier The name of the trigger.
     * @param newValue The new value for the trigger.
     */
    suspend fun setTriggerValue(triggerIdentifier: String, newValue: Int) {
        storage.setValue(triggerIdentifier, newValue)
    }


    /**
     * Call this method to track build-in triggers.
     * This is optional method, just call it if you want to track build-in triggers.
     * @param debug enable or disable debug mode.
     */
    @Keep
    fun trackBuildInTriggers(
        debug: Boolean = false
    ) {
        Tracker.track(context, debug)
    }

    /**
     * Unregister a trigger
     * @param triggerPrefix Identifier for the trigger.
     */
    fun unregisterTrigger(triggerPrefix: String) {
        // Removal is queued on the main thread like registration, so it runs after any
        // registerTrigger call that was queued earlier.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            triggers.remove(triggerPrefix)
        }
    }

}
