package com.cyvodex.ad

import java.util.ArrayList

// The holder is null when empty, the element itself when there is one, or an ArrayList otherwise.
@JvmInline
value class InlineList<E : Any>(val holder: Any? = null) {

    @Suppress("UNCHECKED_CAST")
    fun h(element: E): InlineList<E> {
        return when (holder) {
            // The first element is stored directly, with no list allocated.
            null -> InlineList(element)
            is ArrayList<*> -> {
                (holder as ArrayList<E>).add(element)
                // The ArrayList is changed in place, so an older InlineList wrapping it also sees
                // the new element.
                InlineList(holder)
            }
            else -> {
                val list = ArrayList<E>(4)
                list.add(holder as E)
                list.add(element)
                InlineList(list)
            }
        }
    }

    // Visits the elements from the last one to the first one.
    @Suppress("UNCHECKED_CAST")
    inline fun f(action: (E) -> Unit) {
        when (holder) {
            null -> return
            // An element that is itself an ArrayList would be read as the list, so E must not be
            // one.
            !is ArrayList<*> -> action(holder as E)
            else -> {
                val list = holder as ArrayList<E>
                for (index in list.size - 1 downTo 0) action(list[index])
            }
        }
    }
}
