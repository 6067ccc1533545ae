/*
 * Drives SplashAdWorker2 against the splash SDK stub, whose static fields set the ecpm level, the
 * load error and the show time. load stores the SDK's ecpm as the worker's price only when
 * bidding. doShow adds the ad to the banner container and reports the bid, the click and the close
 * through the Recorder. A failed load passes on to the next worker in the chain, and
 * biddingECPMLoss and destroy pass the winner's price and a release to the stub ad.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.SplashAd;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SplashAdWorker2Test extends AdTestBase {
    private final AdWorkerParams params = new AdWorkerParams();

    private SplashAdWorker2 worker(Recorder recorder, int bidType) {
        // Every worker a test builds shares the same params; only the recorder and the bid type
        // vary, with 1 for bidding and 0 for a fixed price.
        return new SplashAdWorker2(context, new AdSource("Baidu"), item("sp1", 0, bidType), recorder, params, "s1");
    }

    @Test
    public void inBiddingModeTheCachedAdsEcpmIsItsPrice() {
        SplashAd.ecpmLevel = "300";
        Recorder recorder = new Recorder();
        SplashAdWorker2 worker = worker(recorder, 1);
        worker.load();
        // The stub level "300" becomes the price 300.0, while a fixed-price worker leaves
        // curADSourceEcpmPrice null.
        assertEquals(300.0, worker.curADSourceEcpmPrice, 0);
        assertEquals(asList("loaded"), recorder.events);
        SplashAdWorker2 notBidding = worker(recorder, 0);
        notBidding.load();
        assertNull(notBidding.curADSourceEcpmPrice);
    }

    @Test
    public void doShowPresentsInTheContainerReportsBiddingClickAndDismiss() {
        FrameLayout container = new FrameLayout(context);
        params.setBannerContainer(container);
        Recorder recorder = new Recorder();
        SplashAdWorker2 worker = worker(recorder, 1);
        worker.load();
        worker.doShow(null);
        assertEquals("100", worker.splashAd.biddingWinPrice);
        // Clicking the ad view and then letting the stub's show time pass on the main looper
        // produces the click and the close, and the ad view leaves the container.
        container.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashAd.SHOW_MILLIS));
        assertEquals(asList("loaded", "showed", "clicked", "closed"), recorder.events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void withoutAContainerDoShowShowsTheDebugToastInstead() {
        LogSwitch.setDebug(true);
        Recorder recorder = new Recorder();
        SplashAdWorker2 worker = worker(recorder, 0);
        worker.load();
        // With debug on and no container, nothing past "loaded" is recorded and a single toast
        // appears instead.
        worker.doShow(null);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(asList("loaded"), recorder.events);
    }

    @Test
    public void aFailureIsRecordedAndTheNextSourceLoads() {
        SplashAd.loadError = "no ad";
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        SplashAdWorker2 worker = worker(first, 0);
        worker.setNextLoader(worker(second, 0));
        // The failed load keeps its message in loadFailMessage and records nothing on the first
        // recorder; the next worker then loads and records "loaded".
        worker.load();
        assertEquals("no ad", worker.loadFailMessage);
        assertTrue(first.events.isEmpty());
        assertEquals(asList("loaded"), second.events);
    }

    @Test
    public void aBiddingLossTellsTheSdkTheWinningPriceAndDestroyFreesTheAd() {
        SplashAdWorker2 worker = worker(null, 1);
        SplashAdWorker2 winner = worker(null, 1);
        // The recorders may be null here; the losing worker passes the winner's price 500.0 to its
        // ad as the text "500.0".
        winner.setCurADSourceEcpmPrice(500.0);
        worker.load();
        worker.biddingECPMLoss(winner);
        assertEquals("500.0", worker.splashAd.biddingFailReason);
        // destroy releases the loaded ad, which shows up as the stub's destroyed flag.
        worker.destroy();
        assertTrue(worker.splashAd.destroyed);
    }
}
