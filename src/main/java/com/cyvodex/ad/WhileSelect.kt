/*
 * Repeats the select built by builder until the chosen clause returns false.
 */
package com.cyvodex.ad

import kotlin.coroutines.coroutineContext

suspend fun whileSelect(builder: SelectBuilder<Boolean>.() -> Unit) {
    do {
        val proceed = SelectBuilderBase<Boolean>(coroutineContext).apply(builder).doSelect()
    } while (proceed)
}
