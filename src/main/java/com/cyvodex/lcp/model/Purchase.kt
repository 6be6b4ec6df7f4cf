/*
 * Serialises a purchase's token, signature and product code into one semicolon-joined string, and
 * parses that string back.
 */
package com.cyvodex.lcp.model

import androidx.annotation.Keep

@Keep
data class Purchase(
    val token: String,
    val signature: String,
    val productCode: String){

    override fun toString(): String = "$token;$signature;$productCode"

    companion object{
        // Reads back the "token;signature;productCode" form written by toString()
        fun String.parse(): Purchase? {
            val split = this.split(';').map{ it.trim() }
            // A field that holds ';' changes the part count, so parse returns null; for example,
            // "a;b;c" gives Purchase("a","b","c").
            return if(split.size == 3) Purchase(split[0], split[1], split[2]) else null
        }
    }
}
