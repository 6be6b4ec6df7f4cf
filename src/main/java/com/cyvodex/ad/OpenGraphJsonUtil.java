/*
 * Turns share-action and share-object property maps into JSON by walking each key and converting
 * its value with toJsonValue. toJsonValue recurses through nested objects and lists, so a whole
 * property tree is converted in one call, with photos handed to the supplied converter.
 * Unsupported value types abort the conversion with IllegalArgumentException.
 */
package com.cyvodex.ad;

import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.model.SharePhoto;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OpenGraphJsonUtil {

    /**
     * Supplies the JSON form of a photo; callers may pass null instead of a converter.
     */
    public interface PhotoConverter {
        JSONObject convertPhoto(SharePhoto photo);
    }

    private OpenGraphJsonUtil() {
    }

    public static JSONArray toJsonArray(List list, PhotoConverter photoConverter) throws JSONException {
        JSONArray jSONArray = new JSONArray();
        // Element order is kept; for example a list of "a", 3 and null becomes an array of "a", 3
        // and JSONObject.NULL.
        for (Object item : list) {
            jSONArray.put(toJsonValue(item, photoConverter));
        }
        return jSONArray;
    }

    public static JSONObject actionToJson(ShareOpenGraphAction shareOpenGraphAction, PhotoConverter photoConverter) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        for (String str : shareOpenGraphAction.keySet()) {
            jSONObject.put(str, toJsonValue(shareOpenGraphAction.get(str), photoConverter));
        }
        return jSONObject;
    }

    public static JSONObject objectToJson(ShareOpenGraphObject shareOpenGraphObject, PhotoConverter photoConverter) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        for (String str : shareOpenGraphObject.keySet()) {
            jSONObject.put(str, toJsonValue(shareOpenGraphObject.get(str), photoConverter));
        }
        return jSONObject;
    }

    // Primitives pass through; photos, nested objects and lists are converted recursively.
    public static Object toJsonValue(@NullableArg Object obj, PhotoConverter photoConverter) throws JSONException {
        if (obj == null) {
            // JSONObject.NULL keeps an explicit null in the output.
            return JSONObject.NULL;
        }
        if ((obj instanceof String) || (obj instanceof Boolean) || (obj instanceof Double) || (obj instanceof Float) || (obj instanceof Integer) || (obj instanceof Long)) {
            return obj;
        }
        if (obj instanceof SharePhoto) {
            // Without a converter, a photo becomes Java null rather than a JSON object.
            if (photoConverter != null) {
                return photoConverter.convertPhoto((SharePhoto) obj);
            }
            return null;
        }
        if (obj instanceof ShareOpenGraphObject) {
            return objectToJson((ShareOpenGraphObject) obj, photoConverter);
        }
        if (obj instanceof List) {
            return toJsonArray((List) obj, photoConverter);
        }
        // Reached for any other type, such as Short or a Map.
        throw new IllegalArgumentException("Invalid object found for JSON serialization: " + obj.toString());
    }
}
