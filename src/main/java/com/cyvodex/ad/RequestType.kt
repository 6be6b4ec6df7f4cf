package com.cyvodex.ad

/** The requests the licence client sends to its server. */
enum class RequestType { SEND_PURCHASE, REVALIDATE_PURCHASE, SEND_IDENTIFIERS }
