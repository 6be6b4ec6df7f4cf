/*
 * Mutable holder of pseudo id, token, timezone and language, each defaulting to empty, plus an
 * extra map defaulting to null.
 */
package com.cyvodex.lcp.network.model

import androidx.annotation.Keep

import java.util.HashMap

@Keep
data class LCPServerRequestBody(
        var pseudoId: String = "",
        var token: String = "",
        var timezone: String = "",
        var language: String = "",
        var extra: HashMap<String, Any>? = null
)
