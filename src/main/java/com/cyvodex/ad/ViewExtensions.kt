/*
 * Extension helpers that turn booleans into view visibility and close the soft keyboard for a
 * view's window.
 */
package com.cyvodex.ad

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun Boolean.toVisibility(): Int = if (this) View.VISIBLE else View.GONE

fun Boolean.toInvertedVisibility(): Int = (!this).toVisibility()

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}
