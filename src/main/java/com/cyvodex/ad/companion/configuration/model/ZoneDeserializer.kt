/*
 * Gson adapter that turns a zone JSON object into a ZoneInfo. Each order entry is mapped through
 * AdType.fromString in sequence, and the refresh interval and extras are read alongside.
 */
package com.cyvodex.ad.companion.configuration.model

import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.cyvodex.ad.companion.configuration.utils.toStringArray

/**
 * Reads a zone entry: a ';'-separated "order" of ad types, an optional "refreshInterval"
 * and optional "extras". Returns null when "order" is missing.
 */
class ZoneDeserializer : JsonDeserializer<ZoneInfo> {

    /**
     * Uses the raw Map type, so extras keys and values are read without a declared element type.
     */
    private val mapTypeToken = TypeToken.get(Map::class.java)

    override fun deserialize(
        json: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): ZoneInfo? {
        val jsonObject = json?.asJsonObject ?: return null

        // Without an order key no ZoneInfo is built, even when the other fields are present.
        val orderElement = jsonObject.get("order") ?: return null

        val order = parseOrder(orderElement)
            .map { AdType.fromString(it) }
            .toTypedArray()

        // An absent key leaves the interval null rather than zero.
        val refreshInterval = jsonObject.get("refreshInterval")?.asInt

        val extras = context?.deserialize<Map<String, Any>>(
            jsonObject.get("extras")?.asJsonObject,
            mapTypeToken.type
        )

        return ZoneInfo(order, refreshInterval, extras)
    }

    /**
     * A null element yields an empty array, which gives an empty ad stack.
     */
    private fun parseOrder(dm: JsonElement?): Array<String> {
        return dm?.asString?.toStringArray(';') ?: emptyArray()
    }
}
