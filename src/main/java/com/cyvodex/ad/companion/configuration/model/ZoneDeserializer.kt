package com.cyvodex.ad.companion.configuration.model

import java.lang.reflect.Type
import unnamed.bm2
import unnamed.cm2
import unnamed.dm2
import unnamed.jn2
import unnamed.splitToArray

/**
 * Reads a zone entry: a ';'-separated "order" of ad types, an optional "refreshInterval"
 * and optional "extras". Returns null when "order" is missing.
 */
class ZoneDeserializer : cm2<ZoneInfo> {

    private val mapTypeToken = jn2.get(Map::class.java)

    override fun a(
        json: dm2?,
        type: Type?,
        context: bm2?
    ): ZoneInfo? {
        // A null json makes the whole entry null.
        val jsonObject = json?.g() ?: return null

        // Without "order" the entry is dropped as null rather than defaulted.
        val orderElement = jsonObject.t("order") ?: return null

        val order = parseOrder(orderElement)
            .map { AdType.fromString(it) }
            .toTypedArray()

        // Stays null when "refreshInterval" is absent.
        val refreshInterval = jsonObject.t("refreshInterval")?.e()

        // extras is null when context is null.
        val extras = context?.a<Map<String, Any>>(
            jsonObject.t("extras")?.g(),
            mapTypeToken.type
        )

        return ZoneInfo(order, refreshInterval, extras)
    }

    private fun parseOrder(dm: dm2?): Array<String> {
        // A null element or value gives an empty array, so adStack is empty.
        return dm?.j()?.splitToArray(';') ?: emptyArray()
    }
}
