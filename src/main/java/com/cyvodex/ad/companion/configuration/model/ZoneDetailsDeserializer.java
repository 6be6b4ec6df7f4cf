/*
 * Gson deserializer that builds ZoneDetails from a JSON object. An "order" string is handed to
 * ParseUtilKt.toStringArray with ';' and converted into an AdType array. A "refreshRate" object
 * becomes an AdType-to-Integer map wrapped in RefreshRateSettings, and "extras" becomes an untyped
 * map. order is required, while refreshRate and extras need the Gson context; without a context,
 * refresh rates are empty and extras stays null. Unlike ParentZoneDeserializer, nothing here
 * catches exceptions, so they reach the caller.
 */
package com.cyvodex.ad.companion.configuration.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import kotlin.collections.MapsKt;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;
import com.cyvodex.ad.companion.configuration.utils.ParseUtilKt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

@SourceDebugExtension("SMAP\nZoneDetails.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ZoneDetails.kt\ncom/cyvodex/ad/companion/configuration/model/ZoneDetailsDeserializer\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n+ 3 ArraysJVM.kt\nkotlin/collections/ArraysKt__ArraysJVMKt\n+ 4 Maps.kt\nkotlin/collections/MapsKt__MapsKt\n+ 5 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,92:1\n11228#2:93\n11563#2,3:94\n37#3:97\n36#3,3:98\n480#4:101\n426#4:102\n465#4:107\n415#4:108\n1252#5,4:103\n*S KotlinDebug\n*F\n+ 1 ZoneDetails.kt\ncom/cyvodex/ad/companion/configuration/model/ZoneDetailsDeserializer\n*L\n68#1:93\n68#1:94,3\n68#1:97\n68#1:98,3\n73#1:101\n73#1:102\n73#1:107\n73#1:108\n73#1:103,4\n*E\n")
public final class ZoneDetailsDeserializer implements JsonDeserializer<ZoneDetails> {
    /**
     * Raw Map token, so Gson chooses the key and value types itself. The refreshRate conversion
     * below only assumes the values are Numbers.
     */
    public final TypeToken<Map<?, ?>> mapType = (TypeToken) TypeToken.get(Map.class);

    @Override
    @Nullable
    public ZoneDetails deserialize(@Nullable JsonElement json, @Nullable Type typeOfT, @Nullable JsonDeserializationContext context) {
        Map extras = null;
        if (json != null) {
            JsonObject jsonObject = json.getAsJsonObject();
            if (jsonObject != null) {
                JsonElement orderElement = jsonObject.get("order");
                // Checked first: a missing order returns null even when refreshRate and extras are
                // present.
                if (orderElement == null) {
                    return null;
                }
                String[] names = this.parseStringArray(orderElement);
                // Each name maps to an AdType in string order, so the array length equals the
                // number of names returned by the split.
                Collection collection = new ArrayList<>(names.length);
                for (String name : names) {
                    collection.add(AdType.Companion.fromString(name));
                }
                AdType[] adTypes = (AdType[]) collection.toArray(new AdType[0]);
                Map refreshRates;
                if (context != null) {
                    JsonElement refreshRateElement = jsonObject.get("refreshRate");
                    Map rawRates = (Map) context.deserialize(refreshRateElement != null ? refreshRateElement.getAsJsonObject() : null, this.mapType.getType());
                    if (rawRates != null) {
                        // keys become ad types, values become ints
                        Map keyedRates = new LinkedHashMap<>(MapsKt.mapCapacity(rawRates.size()));
                        for (Map.Entry entry : (Set<Map.Entry>) rawRates.entrySet()) {
                            keyedRates.put(AdType.Companion.fromString((String) entry.getKey()), entry.getValue());
                        }
                        refreshRates = new LinkedHashMap<>(MapsKt.mapCapacity(keyedRates.size()));
                        for (Map.Entry entry : (Set<Map.Entry>) keyedRates.entrySet()) {
                            // Casts each value to Number and truncates it with intValue, so 30.0
                            // and 30.9 both become 30. A non-Number value throws
                            // ClassCastException.
                            refreshRates.put(entry.getKey(), ((Number) entry.getValue()).intValue());
                        }
                    } else {
                        // When the context returns null, the result is an empty map rather than
                        // null, so RefreshRateSettings always receives a map.
                        refreshRates = MapsKt.emptyMap();
                    }
                } else {
                    refreshRates = MapsKt.emptyMap();
                }
                RefreshRateSettings refreshRateSettings = new RefreshRateSettings(refreshRates);
                if (context != null) {
                    JsonElement extrasElement = jsonObject.get("extras");
                    // extras can still be null here, both without a context and when the context
                    // returns null.
                    extras = (Map) context.deserialize(extrasElement != null ? extrasElement.getAsJsonObject() : null, this.mapType.getType());
                }
                return new ZoneDetails(adTypes, refreshRateSettings, extras);
            }
        }
        return null;
    }

    /**
     * Splits via ParseUtilKt.toStringArray with ';'. Falling back to an empty array means the
     * AdType loop in deserialize simply produces no types.
     */
    public final String[] parseStringArray(JsonElement jsonElement) {
        String[] stringArray;
        if (jsonElement != null) {
            String string = jsonElement.getAsString();
            if (string != null) {
                stringArray = ParseUtilKt.toStringArray(string, ';');
                if (stringArray != null) return stringArray;
            }
        }
        stringArray = new String[0];
        return stringArray;
    }
}
