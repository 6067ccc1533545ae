package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Sensors analytics SDK's SensorsDataAPI: instead of sending the events it is
 * given, it keeps them in order, each as its name and properties, for a caller to read.
 */
public final class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();
    private final List<Map.Entry<String, JSONObject>> trackedEvents = new ArrayList<>();

    public static SensorsDataAPI sharedInstance(Context context) {
        return INSTANCE;
    }

    public void track(String eventName, JSONObject properties) {
        trackedEvents.add(new AbstractMap.SimpleEntry<>(eventName, properties));
    }

    public List<Map.Entry<String, JSONObject>> getTrackedEvents() {
        return trackedEvents;
    }
}
