package com.cyvodex.ad.companion.configuration.utils

/** The configuration holds a zone entry that gives no zone details. */
class ZoneDetailsNotFoundException(zoneName: String) : RuntimeException("No zone details for $zoneName")
