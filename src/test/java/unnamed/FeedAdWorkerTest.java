/*
 * Covers FeedAdWorker's load and show paths with TTAdSdk switches set per test. The cases are a
 * bidding load that takes the SDK price, an error that passes to the next loader or reaches the
 * listener with its reason, an empty fill, and rendering into the banner container held in
 * AdWorkerParams.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;

import org.junit.Test;

public class FeedAdWorkerTest extends AdTestBase {
    /**
     * Shared with each worker, so the show test can set the banner container on it before doShow.
     */
    private final AdWorkerParams params = new AdWorkerParams();

    private FeedAdWorker worker(Recorder recorder, int bidType) {
        return new FeedAdWorker(context, new AdSource("CSJ"), item("feed1", 0, bidType), recorder, params, "s1");
    }

    @Test
    public void loadKeepsTheAdTakesItsBiddingPriceAndTellsTheListener() {
        TTAdSdk.price = 250;
        Recorder recorder = new Recorder();
        FeedAdWorker worker = worker(recorder, 1);
        worker.load();
        assertEquals(asList("loaded"), recorder.events);
        assertSame(worker.feedAd, worker.nativeAdData.ad);
        // Bid type 1 makes the worker take the SDK price, so 250 set on TTAdSdk becomes the source
        // ECPM 250.0.
        assertEquals(250.0, worker.curADSourceEcpmPrice, 0);
    }

    @Test
    public void anErrorIsRecordedAndTheNextSourceLoads() {
        TTAdSdk.loadError = "no fill";
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        FeedAdWorker worker = worker(first, 0);
        worker.setNextLoader(worker(second, 0));
        worker.load();
        assertEquals("-1no fill", worker.loadFailMessage);
        // The failed first worker tells its own listener nothing; only the next loader's listener
        // hears the load.
        assertTrue(first.events.isEmpty());
        assertEquals(asList("loaded"), second.events);
    }

    @Test
    public void anErrorWithNoSourceLeftTellsTheListenerItsReason() {
        TTAdSdk.loadError = "timeout";
        Recorder recorder = new Recorder();
        worker(recorder, 0).load();
        // With no next loader, the listener gets the position id, a colon and a space, then the
        // recorded message: "feed1: -1timeout".
        assertEquals(asList("feed1: -1timeout"), recorder.failures);
    }

    @Test
    public void anEmptyListWithNoSourceLeftFails() {
        TTAdSdk.emptyFill = true;
        Recorder recorder = new Recorder();
        FeedAdWorker worker = worker(recorder, 0);
        worker.load();
        assertEquals(asList("failed"), recorder.events);
        // An empty list leaves nativeAdData unset.
        assertNull(worker.nativeAdData);
    }

    @Test
    public void doShowRendersTheNativeViewIntoTheBannerContainer() {
        FrameLayout container = new FrameLayout(context);
        params.setBannerContainer(container);
        Recorder recorder = new Recorder();
        FeedAdWorker worker = worker(recorder, 0);
        worker.load();
        // No activity is passed; the view goes into the params' banner container instead.
        worker.doShow(null);
        LinearLayout adView = (LinearLayout) container.getChildAt(0);
        // The first child of the rendered layout is a TextView carrying the ad's title.
        assertEquals(worker.feedAd.getTitle(), ((TextView) adView.getChildAt(0)).getText().toString());
        adView.performClick();
        assertEquals(asList("loaded", "showed", "clicked"), recorder.events);
        assertEquals("token-feed1-5", worker.getBiddingToken3());
        worker.destroy();
        assertNull(worker.feedAd);
    }
}
