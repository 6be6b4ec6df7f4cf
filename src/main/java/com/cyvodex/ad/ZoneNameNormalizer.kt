package com.cyvodex.ad

/**
 * The name settings are stored under for a zone: the big-screen variant shares its zone's name.
 */
fun normalizeZoneName(zoneName: String): String = ZoneNames.withoutSuffix(zoneName)
