package com.cyvodex.ad

import android.text.InputFilter

/** What the capacity field accepts: whole millilitres, or fluid ounces with one decimal. */
object DrinkInputFilters {
    fun capacityFilters(isImperialUnit: Boolean): Array<InputFilter> {
        val pattern = if (isImperialUnit) Regex("\\d{0,3}(\\.\\d?)?") else Regex("\\d{0,4}")
        val accepted = InputFilter { source, start, end, dest, dstart, dend ->
            // The unit label the field shows when not focused is left out of the check.
            val result = dest.replaceRange(dstart, dend, source.subSequence(start, end)).filter { it.isDigit() || it == '.' }
            if (pattern.matches(result)) null else ""
        }
        return arrayOf(accepted)
    }

    fun defaultFilters(): Array<InputFilter> = arrayOf()
}
