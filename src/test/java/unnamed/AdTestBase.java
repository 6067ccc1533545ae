/*
 * Subclasses build workers with the context and item(...), pass a Recorder as the listener, and
 * steer TTAdSdk and SplashAd through their static fields. The @After reset puts those fields back,
 * so one test's error, empty fill or price setting never reaches the next.
 */
package unnamed;

import android.content.Context;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad tests' base: a listener that records its callbacks, position items, the stand-ins' reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Keeps callback names in arrival order in events and failure messages apart in failures.
     * Tests can then compare whole sequences with asList and check reasons separately.
     */
    static final class Recorder implements IAdListener {
        final List<String> events = new ArrayList<>();
        final List<String> failures = new ArrayList<>();

        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdFailed(String message) { events.add("failed"); failures.add(message); }
        @Override public void onAdShowed() { events.add("showed"); }
        @Override public void onAdClicked() { events.add("clicked"); }
        @Override public void onAdClosed() { events.add("closed"); }
    }

    /**
     * Sets only position id, ad style and bid type. FeedAdWorkerTest passes bid type 1 so the SDK
     * price becomes the ECPM, and ExpressNativeAdTest varies ad style to change the accepted
     * height.
     */
    static PositionConfigBean.PositionConfigItem item(String positionId, int adStyle, int bidType) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPositionId(positionId);
        item.setAdStyle(adStyle);
        item.setBidType(bidType);
        return item;
    }

    @After
    public void resetStandIns() {
        TTAdSdk.loadError = null;
        TTAdSdk.emptyFill = false;
        TTAdSdk.renderError = null;
        TTAdSdk.price = 100;
        SplashAd.loadError = null;
        SplashAd.ecpmLevel = "100";
        LogSwitch.setDebug(false);
    }
}
