/*
 * Keeps trigger counters in a private shared preferences file and mirrors the absolute ones in a
 * state flow for observers. Absolute values sit under "value:" plus the identifier. Per-prefix
 * baselines sit under "prefix:identifier", and each prefix's stage under the prefix plus "#stage".
 * Absolute writes update preferences and the flow together. getInstance keeps one instance per
 * process.
 */
package com.cyvodex.ad

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The counters the triggers read, kept in shared preferences: the absolute value of each counter,
 * and per trigger prefix the value each counter had when that prefix's current stage began.
 */
class TriggerStorage private constructor(context: Context) {

    private val prefs = context.getSharedPreferences("trigger_storage", Context.MODE_PRIVATE)
    private val values = MutableStateFlow(readValues())

    /**
     * Strips "value:" so the map is keyed by bare identifier; only those keys are read into the
     * flow.
     */
    private fun readValues(): Map<String, Int> =
        prefs.all.filterKeys { it.startsWith(VALUE) }.mapKeys { it.key.removePrefix(VALUE) }.mapValues { it.value as Int }

    @Synchronized
    private fun write(triggerIdentifier: String, value: Int) {
        prefs.edit().putInt(VALUE + triggerIdentifier, value).apply()
        // A new map is assigned, so the state flow emits whenever the resulting map differs from
        // the last one.
        values.value = values.value + (triggerIdentifier to value)
    }

    /**
     * A counter never written reads as 0.
     */
    fun observeValue(triggerIdentifier: String): Flow<Int> =
        values.map { it[triggerIdentifier] ?: 0 }.distinctUntilChanged()

    /** Emits on every change of any counter. */
    fun observeAll(): Flow<Map<String, Int>> = values

    /**
     * Names come from the current snapshot only; counters added later are not emitted.
     */
    fun triggerNames(): Flow<String> = values.value.keys.asFlow()

    @Synchronized
    fun incrementValue(triggerIdentifier: String, incrementValue: Int = 1) {
        // Read and write happen under the same lock, so two concurrent increments of 1 from 5 end
        // at 7.
        write(triggerIdentifier, (values.value[triggerIdentifier] ?: 0) + incrementValue)
    }

    fun setValue(triggerIdentifier: String, newValue: Int) = write(triggerIdentifier, newValue)

    /**
     * Baselines and stages go only to preferences, not to the flow, so changing them does not emit
     * on observeAll.
     */
    fun updateValue(triggersPrefix: String, triggerIdentifier: String, triggerValue: Int) {
        prefs.edit().putInt("$triggersPrefix:$triggerIdentifier", triggerValue).apply()
    }

    fun getTriggerValue(triggersPrefix: String, triggerIdentifier: String): Int =
        prefs.getInt("$triggersPrefix:$triggerIdentifier", 0)

    /**
     * A prefix never set reads as stage 0, the first stage.
     */
    fun getStage(triggersPrefix: String): Int = prefs.getInt("$triggersPrefix$STAGE", 0)

    fun setStage(triggersPrefix: String, stage: Int) {
        prefs.edit().putInt("$triggersPrefix$STAGE", stage).apply()
    }

    @Synchronized
    fun clearAll() {
        prefs.edit().clear().apply()
        // Clears both the stored keys and the in-memory map, so every counter reads 0 again.
        values.value = emptyMap()
    }

    companion object {
        private const val VALUE = "value:"
        private const val STAGE = "#stage"
        private var instance: TriggerStorage? = null

        @Synchronized
        fun getInstance(context: Context): TriggerStorage =
            instance ?: TriggerStorage(context.applicationContext).also { instance = it }
    }
}
