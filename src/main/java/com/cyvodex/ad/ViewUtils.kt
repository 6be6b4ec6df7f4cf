/*
 * Static helpers, exposed to Java through @JvmStatic, that set a view's visibility or strike
 * through a text view's text.
 */
package com.cyvodex.ad

import android.graphics.Paint
import android.view.View
import android.widget.TextView

/** Visibility and text decoration of views, callable from Java. */
object ViewUtils {
    @JvmStatic
    fun gone(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun visible(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun invisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    @JvmStatic
    fun makeVisible(view: View) = visible(view)

    @JvmStatic
    fun applyStrikeThrough(view: TextView) {
        // The OR keeps any paint flags that are already set, such as underline.
        view.paintFlags = view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }
}
