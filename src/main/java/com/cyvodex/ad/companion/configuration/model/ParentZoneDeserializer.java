/*
 * Gson deserializer that builds ParentZoneDetails from a JSON object. The required count, start
 * and offset become AdPositioningRules, and the optional prefetch defaults to 0. A children array
 * is deserialized into ZoneDetails through the Gson context, and extras becomes an untyped map.
 * Because one try block covers every step, a single missing required field drops the whole parent
 * zone, children included.
 */
package com.cyvodex.ad.companion.configuration.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import androidx.annotation.Nullable;

import java.lang.reflect.Type;
import java.util.Map;

public final class ParentZoneDeserializer implements JsonDeserializer<ParentZoneDetails> {
    /**
     * Raw Map token, so the extras map carries no declared key or value types.
     */
    public final TypeToken<Map<?, ?>> mapType = (TypeToken) TypeToken.get(Map.class);
    /**
     * Array token handed to the context, so each child goes through whatever adapter Gson has for
     * ZoneDetails.
     */
    public final TypeToken<ZoneDetails[]> zoneArrayType = TypeToken.get(ZoneDetails[].class);

    @Override
    @Nullable
    public ParentZoneDetails deserialize(@Nullable JsonElement json, @Nullable Type typeOfT, @Nullable JsonDeserializationContext context) {
        if (json != null) {
            try {
                JsonObject jsonObject = json.getAsJsonObject();
                if (jsonObject != null) {
                    // JsonObject.get returns null for an absent key. A missing count, start or
                    // offset therefore throws on getAsInt and ends in the catch block, which
                    // returns null.
                    Integer count = jsonObject.get("count").getAsInt();
                    Integer start = jsonObject.get("start").getAsInt();
                    Integer offset = jsonObject.get("offset").getAsInt();
                    AdPositioningRules adPositioningRules = new AdPositioningRules(count, start, offset);
                    // Optional; an absent prefetch means 0.
                    int prefetch = jsonObject.has("prefetch") ? jsonObject.get("prefetch").getAsInt() : 0;
                    ZoneDetails[] zoneDetailsArray = this.parseChildren(jsonObject, context);
                    Map map;
                    // Without a context neither extras nor children can be deserialized. In that
                    // case extras stays null and parseChildren returns an empty array.
                    if (context != null) {
                        JsonElement extras = jsonObject.get("extras");
                        map = (Map) context.deserialize(extras != null ? extras.getAsJsonObject() : null, this.mapType.getType());
                    } else {
                        map = null;
                    }
                    return new ParentZoneDetails(adPositioningRules, prefetch, zoneDetailsArray, map);
                }
            } catch (Throwable throwable) {
                // malformed entries are treated as missing
            }
        }
        return null;
    }

    public final ZoneDetails[] parseChildren(JsonObject json, JsonDeserializationContext context) {
        JsonElement children = json.get("children");
        ZoneDetails[] zoneDetailsArray;
        // Children that are absent, are not an array, or that the context cannot turn into an
        // array all end up as an empty array. So this method never returns null to deserialize.
        if (children != null && children.isJsonArray()) {
            if (context != null) {
                JsonElement childrenArray = json.getAsJsonArray("children");
                zoneDetailsArray = (ZoneDetails[]) context.deserialize(childrenArray != null ? childrenArray.getAsJsonArray() : null, this.zoneArrayType.getType());
                if (zoneDetailsArray != null) {
                    return zoneDetailsArray;
                }
            }
            zoneDetailsArray = new ZoneDetails[0];
        } else {
            zoneDetailsArray = new ZoneDetails[0];
        }
        return zoneDetailsArray;
    }
}
