package com.cyvodex.ad.companion.configuration.utils

import com.cyvodex.ad.companion.configuration.model.AdFormat

/**
 * Parsing of the "key=value;key2=value2" strings of the remote ad configuration.
 */

/** Splits on [separator]; blank parts are dropped and the rest trimmed. */
fun String.toStringArray(separator: Char = ';'): Array<String> =
    split(separator).map { it.trim() }.filter { it.isNotEmpty() }.toTypedArray()

/** Each entry is split at its first [keyValueSeparator]; entries without one are skipped. */
fun String.toPairList(separator: Char = ';', keyValueSeparator: Char = '='): List<Pair<String, String>> =
    toStringArray(separator).mapNotNull { entry ->
        val index = entry.indexOf(keyValueSeparator)
        if (index <= 0) null else entry.substring(0, index).trim() to entry.substring(index + 1).trim()
    }

fun String.toStringMap(separator: Char = ';', keyValueSeparator: Char = '='): Map<String, String> =
    toPairList(separator, keyValueSeparator).toMap(LinkedHashMap())

/** "format=id" entries as a map of names to their raw values. */
fun String.expand(): Map<String, String> = toStringMap()

/** Names read as [AdFormat]s, values as ints; entries that are not numbers are skipped. */
fun Map<String, String>.format(): Map<AdFormat, Int> =
    entries.mapNotNull { (name, value) ->
        value.toIntOrNull()?.let { AdFormat.fromFormatName(name) to it }
    }.toMap(LinkedHashMap())
