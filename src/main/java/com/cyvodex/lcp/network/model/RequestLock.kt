/*
 * Records a failed request type with its error kind, timestamp and app version code. It also
 * exposes fixed lists of the request types that require a sent user and the error kinds after
 * which to retry.
 */
package com.cyvodex.lcp.network.model

import androidx.annotation.Keep
import com.cyvodex.ad.ErrorKind
import com.cyvodex.ad.RequestType

@Keep
data class RequestLock(
    val request: RequestType,
    val errorResponse: ErrorKind,
    val errorTimestamp: Long,
    val errorAppVersionCode: Int
) {
    companion object {
        private val TYPES_OF_REQUESTS_THAT_REQUIRE_SENT_USER = listOf(
            RequestType.SEND_PURCHASE,
            RequestType.REVALIDATE_PURCHASE,
            RequestType.SEND_IDENTIFIERS
        )

        /**
         * Only server and network errors are listed, so any other error kind is left out of the
         * retry list.
         */
        private val TYPES_OF_ERROR_RESPONSE_AFTER_WHICH_RETRY_REQUEST = listOf(
            ErrorKind.SERVER_ERROR,
            ErrorKind.NETWORK_ERROR
        )

        fun getSentUserRequestTypes(): List<RequestType> = TYPES_OF_REQUESTS_THAT_REQUIRE_SENT_USER

        fun getRetryErrorResponses(): List<ErrorKind> = TYPES_OF_ERROR_RESPONSE_AFTER_WHICH_RETRY_REQUEST
    }
}
