/*
 * Mutable holder for a pseudo id, token and product code, all defaulting to empty.
 */
package com.cyvodex.lcp.network.model

import androidx.annotation.Keep

@Keep
data class LCPPurchaseRequestBody(
    var pseudoId: String = "",
    var token: String = "",
    var productCode: String = ""
)
