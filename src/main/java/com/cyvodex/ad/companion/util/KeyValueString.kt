/*
 * Wraps text of the form key=value, built from a key and value or from a string that passes the
 * same split check.
 */
package com.cyvodex.ad.companion.util

import androidx.annotation.Keep
import kotlin.Pair

@Keep
data class KeyValueString private constructor(val data: String) {

    @Keep
    fun split(): Pair<String, String>? {
        return split(data)
    }

    override fun toString(): String {
        return data
    }

    @Keep
    companion object {
        @Keep
        fun create(key: String, value: String): KeyValueString {
            return KeyValueString("$key=$value")
        }

        @Keep
        fun create(data: String): KeyValueString? {
            return if (split(data) != null) {
                KeyValueString(data)
            } else {
                null
            }
        }

        /**
         * Splits at the first '=' only and drops empty pieces, so "a=b=c" gives (a, b=c) while
         * "a=", "=b" or "ab" give null.
         */
        private fun split(s: String): Pair<String, String>? {
            return s.split("=", ignoreCase = false, limit = 2)
                .filter {
                    it.length > 0
                }
                .takeIf {
                    it.size == 2
                }?.let {
                    Pair(it.get(0), it.get(1))
                }
        }
    }
}
