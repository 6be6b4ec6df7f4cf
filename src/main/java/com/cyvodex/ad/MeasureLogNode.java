package com.cyvodex.ad;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Log node of type "measure" holding the given values as JSON.
 */
public class MeasureLogNode extends LogNode {

    /**
     * Null when the config had no entries or conversion failed; never set to an empty object.
     */
    @Nullable
    public JSONObject data;

    public MeasureLogNode(@NonNull Map<String, Object> config) {
        try {
            final JSONObject obj = AdUtils.toSortedJson(config);
            if (obj.length() > 0) {
                // Nodes with no data are omitted
                data = obj;
            }
        } catch (JSONException e) {
            // On error, data stays null, just as for an empty map.
            SdkLogger.getInstance().log("SCSLogMeasureNode", "Error while creating the SCSLogMeasureNode");
        }
    }

    @NonNull
    @Override
    public String getType() {
        return "measure";
    }

    @Nullable
    @Override
    public JSONObject getData() {
        return data;
    }
}
