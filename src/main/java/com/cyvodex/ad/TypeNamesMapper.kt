package com.cyvodex.ad

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** The translated name of a drink type from its resource key; null for a key without a string. */
class TypeNamesMapper @Inject constructor(@ApplicationContext private val context: Context) {
    fun map(resourceKey: String?): String? {
        resourceKey ?: return null
        val id = context.resources.getIdentifier(resourceKey, "string", context.packageName)
        return if (id == 0) null else context.getString(id)
    }
}
