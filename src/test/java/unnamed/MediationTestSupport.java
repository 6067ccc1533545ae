/*
 * Builds the JSON strings that the mediation tests use as ad configuration, records listener
 * callbacks as strings, and resets the static state of the SDK stubs and the HighEcpmCache
 * singleton. The JSON helpers nest: source gives one ad source object, feed and baidu fix its
 * source and ad type, position wraps sources into adConfig and bidConfigs arrays, and config joins
 * positions into successPositions. The stubs and the cache are static, so reset clears any values
 * an earlier test left behind. idle and idleFor then drive the main looper under Robolectric.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A recording listener, config JSON for the mediation tests, and the reset of shared state. */
final class MediationTestSupport {
    private MediationTestSupport() {
    }

    /**
     * Records each callback by name in the order it arrives, so a test can compare the whole
     * sequence with one list equality.
     */
    static final class Events extends AdListener {
        final List<String> list = new ArrayList<>();

        @Override public void onAdLoaded() { list.add("loaded"); }
        @Override public void onAdFailed(String message) { list.add("failed"); }
        @Override public void onAdClosed() { list.add("closed"); }
        @Override public void onVideoFinish() { list.add("videoFinish"); }
    }

    /** A source: bidType 1 bids, 0 has the fixed price ecpm. */
    static String source(String id, String sourceType, String adType, int bidType, double ecpm) {
        // The values are joined in without escaping, so ids must not contain quotes;
        // source("a","S","feed",1,2.0) gives
        // {"adPositionId":"a","sourceType":"S","adType":"feed","bidType":1,"ecpm":2.0}.
        return "{\"adPositionId\":\"" + id + "\",\"sourceType\":\"" + sourceType + "\",\"adType\":\"" + adType
                + "\",\"bidType\":" + bidType + ",\"ecpm\":" + ecpm + "}";
    }

    static String feed(String id, int bidType, double ecpm) {
        return source(id, "CSJ", "feed", bidType, ecpm);
    }

    static String baidu(String id, int bidType, double ecpm) {
        return source(id, "Baidu", "splash", bidType, ecpm);
    }

    static String position(int type, String pool, String adConfig, String bidConfigs) {
        // adConfig and bidConfigs must already be comma-joined source strings; only the brackets
        // are added here, so an empty string gives an empty array.
        return "{\"adPositionType\":" + type + ",\"adPoolId\":\"" + pool + "\",\"adConfig\":[" + adConfig
                + "],\"bidConfigs\":[" + bidConfigs + "]}";
    }

    static String config(String... positions) {
        return "{\"successPositions\":[" + String.join(",", positions) + "]}";
    }

    static void reset() {
        // Re-initialises the log config for the test application, then restores the stub defaults:
        // no load error, fill on, price 100 and ecpm level "100".
        LogConfig.init(RuntimeEnvironment.getApplication(), "test");
        TTAdSdk.loadError = null;
        TTAdSdk.emptyFill = false;
        TTAdSdk.price = 100;
        SplashAd.loadError = null;
        SplashAd.ecpmLevel = "100";
        // The cache singleton outlives each test, so its timestamp and position list are reset and
        // its loaded, loading and retry collections are emptied.
        HighEcpmCache cache = HighEcpmCache.getInstance();
        cache.lastSuccessTime = 0;
        cache.positionConfigs = new ArrayList<>();
        cache.loadedPositions.clear();
        cache.loadingPositions.clear();
        cache.retryCounts.clear();
    }

    static void idle() {
        // Runs the tasks already due on the main looper without moving the clock; idleFor also
        // moves the clock forward, so delayed posts inside that span run too.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
