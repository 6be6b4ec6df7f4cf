/*
 * Saves thread-context elements together with the values they returned, so they can be restored as
 * a group. append fills both arrays in step, and restore walks the slots from last to first,
 * passing each element its saved value.
 */
package com.cyvodex.ad

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

class ContextSnapshot(@JvmField val context: CoroutineContext, size: Int) {
    private val values: Array<Any?> = arrayOfNulls(size)
    private val elements: Array<ThreadContextElement<Any?>?> = arrayOfNulls(size)
    private var count = 0

    @Suppress("UNCHECKED_CAST")
    fun append(element: ThreadContextElement<*>, value: Any?) {
        values[count] = value
        elements[count++] = element as ThreadContextElement<Any?>
    }

    // Restores the elements in reverse order of appending
    fun restore(context: CoroutineContext) {
        for (i in elements.indices.reversed()) {
            elements[i]!!.restoreThreadContext(context, values[i])
        }
    }
}
