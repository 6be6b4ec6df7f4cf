/*
 * Saves and restores thread state for the ThreadContextElement entries of a coroutine context.
 * updateThreadContext applies each element and returns what restoreThreadContext later needs: a
 * marker when there are none, the single element's own state, or a ContextSnapshot for two or
 * more.
 */
package com.cyvodex.ad

import kotlin.coroutines.CoroutineContext

@JvmField
internal val noThreadElements = NamedMarker("NO_THREAD_ELEMENTS")

/**
 * Folded from 0, this gives 0 with no elements, the element itself for exactly one, and an Int for
 * more. The second element finds a non-Int, counts it as 1 and yields 2, and a third yields 3.
 */
internal val updateCountAccumulator = { oldCount: Any?, element: CoroutineContext.Element ->
    if (element is ThreadContextElement<*>) {
        val i = if (oldCount is Int) oldCount else 1
        if (i == 0) element else i + 1
    } else {
        oldCount
    }
}

/**
 * Keeps the first ThreadContextElement found in fold order.
 */
internal val coroutineElementAccumulator = { lastElement: ThreadContextElement<*>?, element: CoroutineContext.Element ->
    if (lastElement != null) lastElement else element as? ThreadContextElement<*>
}

@Suppress("UNCHECKED_CAST")
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === noThreadElements) return
    if (oldState is ContextSnapshot) {
        oldState.restore(context)
        return
    }
    // Reached only in the single-element case, so the first such element is the one whose state
    // was saved.
    val lastElement = context.fold(
        null,
        coroutineElementAccumulator
    ) as ThreadContextElement<Any?>
    lastElement.restoreThreadContext(context, oldState)
}

internal fun computeThreadCount(context: CoroutineContext): Any =
    context.fold(0, updateCountAccumulator)!!

private val threadStateAccumulator = { r: ContextSnapshot, element: CoroutineContext.Element ->
    if (element is ThreadContextElement<*>) {
        element.castOriginalToAny().let { threadContextElement ->
            r.append(threadContextElement, threadContextElement.updateThreadContext(r.context))
        }
    }
    r
}

@Suppress("UNCHECKED_CAST")
private fun ThreadContextElement<*>.castOriginalToAny(): ThreadContextElement<Any?> = this as ThreadContextElement<Any?>

@Suppress("UNCHECKED_CAST")
internal fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any {
    // A caller may pass a count worked out earlier to skip the fold.
    val count = countOrElement ?: computeThreadCount(context)
    return when {
        count == 0 -> noThreadElements
        count is Int -> context.fold(ContextSnapshot(context, count), threadStateAccumulator)
        else -> (count as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}
