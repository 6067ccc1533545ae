/*
 * Keeps one shared analytics SDK client and sends each named event to it, with the event's
 * property map converted to JSON.
 */
package unnamed;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

import java.util.Map;

/**
 * Reports the library's events to the analytics SDK.
 */
public final class StatisticsManager {
    private static volatile StatisticsManager instance;
    private final SensorsDataAPI sensorsDataAPI;

    private StatisticsManager(Context context) {
        sensorsDataAPI = SensorsDataAPI.sharedInstance(context);
    }

    /**
     * Double-checked creation on the volatile field stores the application context, so later calls
     * ignore their context argument.
     */
    public static StatisticsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void trackEvent(String eventName, Map<String, Object> properties) {
        sensorsDataAPI.track(eventName, new JSONObject(properties));
    }
}
