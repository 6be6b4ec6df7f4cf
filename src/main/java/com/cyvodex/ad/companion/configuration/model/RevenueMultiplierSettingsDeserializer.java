/*
 * Gson deserializer that turns a flat JSON object of provider identifiers and numbers into
 * RevenueMultiplierSettings. The settings are backed by an AdProvider-to-Double map. Keys go
 * through AdProvider.parseStringToAdProvider and values through getAsDouble. Insertion order
 * follows the JSON order, and null input yields null.
 */
package com.cyvodex.ad.companion.configuration.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import androidx.annotation.Nullable;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.TuplesKt;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

@SourceDebugExtension("SMAP\nRevenueMultiplierSettings.kt\nKotlin\n*S Kotlin\n*F\n+ 1 RevenueMultiplierSettings.kt\ncom/cyvodex/ad/companion/configuration/model/RevenueMultiplierSettingsDeserializer\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,39:1\n1193#2,2:40\n1267#2,4:42\n*S KotlinDebug\n*F\n+ 1 RevenueMultiplierSettings.kt\ncom/cyvodex/ad/companion/configuration/model/RevenueMultiplierSettingsDeserializer\n*L\n30#1:40,2\n30#1:42,4\n*E\n")
public final class RevenueMultiplierSettingsDeserializer implements JsonDeserializer<RevenueMultiplierSettings> {
    @Override
    @Nullable
    public RevenueMultiplierSettings deserialize(@Nullable JsonElement json, @Nullable Type typeOfT, @Nullable JsonDeserializationContext context) {
        if (json != null) {
            JsonObject jsonObject = json.getAsJsonObject();
            if (jsonObject != null) {
                Iterable entries = jsonObject.entrySet();
                // Pre-sizes the map: Kotlin's mapCapacity gives size / 0.75 + 1, and the result is
                // raised to at least 16. For example, 5 keys give 7, which becomes 16, while 30
                // keys give 41.
                int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10)), 16);
                Map result = new LinkedHashMap<>(capacity);
                // provider name -> revenue multiplier
                for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
                    // Unrecognized or differently cased keys all become UNKNOWN, so if several
                    // appear, the last value put wins. A non-numeric value makes getAsDouble
                    // throw, and nothing here catches it.
                    Pair challengeProgressHolder = TuplesKt.to(AdProvider.Companion.parseStringToAdProvider((String) entry.getKey()),
                            ((JsonElement) entry.getValue()).getAsDouble());
                    result.put(challengeProgressHolder.getFirst(), challengeProgressHolder.getSecond());
                }
                return new RevenueMultiplierSettings(result);
            }
        }
        return null;
    }
}
