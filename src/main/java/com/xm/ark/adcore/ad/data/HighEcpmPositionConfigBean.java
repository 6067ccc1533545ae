package com.xm.ark.adcore.ad.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The high-eCPM config from the ad config server: the positions to preload, those that did well
 * ({@link #successPositions}) and those that had errors ({@link #errorPositions}), each with the
 * sources it loads from. It reads the server's JSON:
 * <pre>{"successPositions": [item...], "errorPositions": [item...]}
 * item: {"adPositionType": 1, "adPoolId": "p1", "adConfig": [source...], "bidConfigs": [source...]}
 * source: {"adPositionId", "sourceType", "adType", "adStyle", "bidType", "ecpm", "priority", "weight"}</pre>
 */
public class HighEcpmPositionConfigBean {
    /** The positions that did well. */
    public List<SuccessPositionConfigItem> successPositions = new ArrayList<>();
    /** The positions that had errors. */
    public List<ErrorPositionConfigItem> errorPositions = new ArrayList<>();
    /** The JSON that this config was read from. */
    public String json;

    public static HighEcpmPositionConfigBean fromJson(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        HighEcpmPositionConfigBean bean = new HighEcpmPositionConfigBean();
        bean.json = json;
        JSONArray success = root.optJSONArray("successPositions");
        for (int i = 0; success != null && i < success.length(); i++) {
            bean.successPositions.add(readItem(new SuccessPositionConfigItem(), success.getJSONObject(i)));
        }
        JSONArray errors = root.optJSONArray("errorPositions");
        for (int i = 0; errors != null && i < errors.length(); i++) {
            bean.errorPositions.add(readItem(new ErrorPositionConfigItem(), errors.getJSONObject(i)));
        }
        return bean;
    }

    private static <T extends HighEcpmPositionConfigItem> T readItem(T item, JSONObject json) throws JSONException {
        HighEcpmPositionConfigItem target = item;
        target.adPositionType = json.getInt("adPositionType");
        target.adPoolId = json.getString("adPoolId");
        target.adConfig = readSources(json.optJSONArray("adConfig"));
        target.bidConfigs = readSources(json.optJSONArray("bidConfigs"));
        return item;
    }

    private static ArrayList<PositionConfigBean.PositionConfigItem> readSources(JSONArray array) throws JSONException {
        ArrayList<PositionConfigBean.PositionConfigItem> sources = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            PositionConfigBean.PositionConfigItem source = new PositionConfigBean.PositionConfigItem();
            source.setAdPositionId(json.getString("adPositionId"));
            source.setSourceType(json.getString("sourceType"));
            source.setAdType(json.getString("adType"));
            source.setAdStyle(json.optInt("adStyle"));
            source.setBidType(json.optInt("bidType", PositionConfigBean.PositionConfigItem.BID_TYPE_NONE));
            source.setEcpm(json.optDouble("ecpm", 0));
            source.setPriority(json.optInt("priority"));
            source.setWeight(json.optInt("weight"));
            sources.add(source);
        }
        return sources;
    }

    /** One position: its type, its ad pool and the sources that it loads from. */
    public static class HighEcpmPositionConfigItem {
        private int adPositionType;
        private String adPoolId;
        private ArrayList<PositionConfigBean.PositionConfigItem> adConfig = new ArrayList<>();
        private ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = new ArrayList<>();

        public int getAdPositionType() {
            return adPositionType;
        }

        public String getAdPoolId() {
            return adPoolId;
        }

        /** The sources of fixed price. */
        public ArrayList<PositionConfigBean.PositionConfigItem> getAdConfig() {
            return adConfig;
        }

        /** The sources that bid. */
        public ArrayList<PositionConfigBean.PositionConfigItem> getBidConfigs() {
            return bidConfigs;
        }
    }

    public static class SuccessPositionConfigItem extends HighEcpmPositionConfigItem {
    }

    public static class ErrorPositionConfigItem extends HighEcpmPositionConfigItem {
    }
}
