/*
 * Each operator here routes through distinctImpl, which wraps the source in a DistinctFlowImpl
 * built from a key selector and an equality check, or returns the source unchanged when that exact
 * pair is already applied.
 */
package com.cyvodex.ad

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

private val identitySelector: (Any?) -> Any? = { it }

private val equalityCheck: (Any?, Any?) -> Boolean = { left, right -> left == right }

/**
 * A StateFlow already never emits a value equal to its current one, so it is returned without
 * wrapping.
 */
internal fun <T> Flow<T>.distinct(): Flow<T> =
    if (this is StateFlow<T>) this
    else distinctImpl(identitySelector, equalityCheck)

internal fun <T> Flow<T>.distinctWith(areEqual: (left: T, right: T) -> Boolean): Flow<T> =
    distinctImpl(
        identitySelector,
        areEqual as (Any?, Any?) -> Boolean
    )

internal fun <T, K> Flow<T>.distinctBy(keySelector: (T) -> K): Flow<T> =
    distinctImpl(keySelector, equalityCheck)

private fun <T> Flow<T>.distinctImpl(
    keySelector: (T) -> Any?,
    areEqual: (Any?, Any?) -> Boolean
): Flow<T> {
    if (this is DistinctFlowImpl<T>) {
        // Reference comparison, so a wrapper is reused only when the same function objects are
        // passed, such as the shared identitySelector and equalityCheck.
        if (this.keySelector === keySelector && this.areEquivalent === areEqual) {
            return this
        }
    }
    return DistinctFlowImpl(this, keySelector, areEqual)
}
