/*
 * Gson deserializer for SmartConfig. It reads the delimited strings forceScale and forceNoScale
 * into lists of string pairs, plus an integer bannerLayoutVariant. It never returns null: null
 * input gives the no-argument SmartConfig, and each absent field gets a default.
 */
package com.cyvodex.ad.companion.configuration.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.cyvodex.ad.companion.configuration.utils.ParseUtilKt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SmartConfigDeserializer implements JsonDeserializer<SmartConfig> {
    @Override
    @NonNull
    public SmartConfig deserialize(@Nullable JsonElement json, @Nullable Type typeOfT, @Nullable JsonDeserializationContext context) {
        if (json != null) {
            JsonObject jsonObject = json.getAsJsonObject();
            if (jsonObject != null) {
                JsonElement jsonElement;
                // An absent bannerLayoutVariant defaults to 2. Absent forceScale or forceNoScale
                // become empty lists through parsePairList.
                return new SmartConfig(this.parsePairList(jsonObject.get("forceScale")), this.parsePairList(jsonObject.get("forceNoScale")), (jsonElement = jsonObject.get("bannerLayoutVariant")) != null ? jsonElement.getAsInt() : 2);
            }
        }
        return new SmartConfig();
    }

    /**
     * Hands the raw string to ParseUtilKt.toPairList with ';' and '=' as separators. A null
     * element or a null result falls back to a new empty mutable list, so SmartConfig always gets
     * a non-null list.
     */
    public final List<Pair<String, String>> parsePairList(JsonElement jsonElement) {
        List<Pair<String, String>> list;
        if (jsonElement != null) {
            String string = jsonElement.getAsString();
            if (string != null) {
                list = ParseUtilKt.toPairList(string, ';', '=');
                if (list != null) return list;
            }
        }
        list = new ArrayList<Pair<String, String>>();
        return list;
    }

    /**
     * Same fallback pattern as parsePairList but builds a map: an empty LinkedHashMap replaces a
     * null element or a null result from ParseUtilKt.toStringMap.
     */
    public final Map<String, String> parseStringMap(JsonElement jsonElement) {
        Map<String, String> map;
        if (jsonElement != null) {
            String string = jsonElement.getAsString();
            if (string != null) {
                map = ParseUtilKt.toStringMap(string, ';', '=');
                if (map != null) return map;
            }
        }
        map = new LinkedHashMap<String, String>();
        return map;
    }
}
