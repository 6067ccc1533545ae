package com.sensorsdata.analytics.android.sdk;

import android.view.View;

import org.json.JSONObject;

import java.util.Collections;

/**
 * Stand-in for the Sensors analytics SDK's click tracker: records the click as the SDK's
 * "$AppClick" event, with the clicked view's id.
 */
public final class SensorsDataAutoTrackHelper {
    private SensorsDataAutoTrackHelper() {
    }

    public static void trackViewOnClick(View view) {
        SensorsDataAPI.sharedInstance(view.getContext())
                .track("$AppClick", new JSONObject(Collections.singletonMap("$element_id", view.getId())));
    }
}
