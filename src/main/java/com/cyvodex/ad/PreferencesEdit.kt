/*
 * Adds a suspend edit extension for a Preferences DataStore that applies a transform inside
 * updateData.
 */
package com.cyvodex.ad

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

suspend fun DataStore<Preferences>.edit(
    transform: suspend (MutablePreferences) -> Unit
): Preferences {
    return updateData {
        // The transform runs on a mutable copy, and the copy is what gets stored and returned.
        it.toMutablePreferences().apply { transform(this) }
    }
}
