package com.cyvodex.ad

/** Turns a flag into the text a user property carries. */
object BooleanStrings {
    fun fromBoolean(value: Boolean): String = if (value) "true" else "false"
}
