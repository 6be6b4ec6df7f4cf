package com.cyvodex.ad

import android.text.InputFilter
import android.text.Spanned

/** Lets through a number with at most one decimal separator ('.' or ',') and one decimal. */
class DecimalInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        return if (PATTERN.matches(result)) null else ""
    }

    companion object {
        private val PATTERN = Regex("\\d{0,4}([.,]\\d?)?")
    }
}
