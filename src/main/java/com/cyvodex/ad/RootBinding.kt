package com.cyvodex.ad

import android.view.View
import androidx.viewbinding.ViewBinding

/** A hand-written view binding: holds the root view of its layout. */
abstract class RootBinding<V : View>(private val rootView: V) : ViewBinding {
    override fun getRoot(): V = rootView
}

/** Finds a view of a binding's layout; a missing one fails as in the generated bindings. */
internal fun <T : View> View.need(id: Int): T = findViewById(id)
    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
