/*
 * Turns JSON strings of the ad configuration into model objects through one Gson instance. That
 * instance has custom deserializers for zone details, parent zones, smart config and revenue
 * multiplier settings; every other type is read by Gson's defaults.
 */
package com.cyvodex.ad

import com.cyvodex.ad.companion.configuration.model.ParentZoneDeserializer
import com.cyvodex.ad.companion.configuration.model.ParentZoneDetails
import com.cyvodex.ad.companion.configuration.model.RevenueMultiplierSettings
import com.cyvodex.ad.companion.configuration.model.RevenueMultiplierSettingsDeserializer
import com.cyvodex.ad.companion.configuration.model.SmartConfig
import com.cyvodex.ad.companion.configuration.model.SmartConfigDeserializer
import com.cyvodex.ad.companion.configuration.model.ZoneDetails
import com.cyvodex.ad.companion.configuration.model.ZoneDetailsDeserializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import java.lang.reflect.Type

/**
 * Reads the JSON values of the ad configuration with the model's deserializers. A value that is
 * not valid JSON of the asked type reads as null.
 */
class AdConfigurationHelper {
    /**
     * Built once per helper; a Gson instance can be shared across threads, so one helper can serve
     * concurrent reads.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(ZoneDetails::class.java, ZoneDetailsDeserializer())
        .registerTypeAdapter(ParentZoneDetails::class.java, ParentZoneDeserializer())
        .registerTypeAdapter(SmartConfig::class.java, SmartConfigDeserializer())
        .registerTypeAdapter(RevenueMultiplierSettings::class.java, RevenueMultiplierSettingsDeserializer())
        .create()

    fun <T> fromJson(json: String?, type: Type): T? {
        // A null, empty or whitespace-only string returns null before Gson sees it, the same
        // result callers get for unreadable JSON.
        if (json.isNullOrBlank()) return null
        // Gson's JsonSyntaxException extends JsonParseException, so malformed text lands in the
        // first catch. An IllegalStateException raised while reading also becomes null, and any
        // other exception still reaches the caller.
        return try {
            gson.fromJson<T>(json, type)
        } catch (e: JsonParseException) {
            null
        } catch (e: IllegalStateException) {
            null
        }
    }
}
