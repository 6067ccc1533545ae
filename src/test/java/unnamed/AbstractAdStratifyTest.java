/*
 * Tests AdWorker's tiered bidding under Robolectric. Each test sets prices or load errors on the
 * ad SDK classes and loads a position config built with MediationTestSupport helpers. It then
 * checks the listener events, the current loader, and the winner and runner-up links between
 * loaders. The worker's loaders report through a proxy that logs each onAdLoaded source type. The
 * source type "Silent" gets a loader that never answers.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static unnamed.MediationTestSupport.*;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbstractAdStratifyTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Events events = new Events();

    /** A source whose network has not answered yet. */
    static final class SilentLoader extends AdLoader {
        SilentLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener) {
            super(context, new AdSource("Silent"), item, listener, null, "s");
        }

        @Override public void loadAd() { }
        @Override public void doShow(Activity activity) { }
    }

    /** The source type of each load that answered, in order. */
    private final List<String> loads = new ArrayList<>();

    private final AdWorker worker = new AdWorker(context, new SceneAdRequest("pool"), null, events) {
        @Override
        protected AdLoader createLoader(PositionConfigBean.PositionConfigItem source, IAdListener listener) {
            // Proxy over IAdListener: each call goes on to the real listener with its arguments,
            // and onAdLoaded first appends the source type to loads.
            IAdListener counting = (IAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{IAdListener.class}, (proxy, method, args) -> {
                        if (method.getName().equals("onAdLoaded")) {
                            loads.add(source.getSourceType());
                        }
                        return method.invoke(listener, args);
                    });
            // Silent loaders take the raw listener, so they never show up in loads.
            return "Silent".equals(source.getSourceType()) ? new SilentLoader(context, source, listener)
                    : super.createLoader(source, counting);
        }
    };

    @Before
    public void setUp() {
        reset();
    }

    private AdLoader loader(int tier, int index) {
        // With an empty ad config the bid sources are tier 0; otherwise the ad config's sources
        // are tier 0 and the bids are tier 1.
        return worker.tiers.get(tier).loaders.get(index);
    }

    private void start(String adConfig, String bidConfigs) throws Exception {
        // Loads the first successful position of the parsed config, then idles before any check.
        worker.loadWithConfig(HighEcpmPositionConfigBean.fromJson(config(position(1, "pool", adConfig, bidConfigs))).successPositions.get(0), 0, 0);
        idle();
    }

    @Test
    public void theHighestBidWinsAndTheLoserIsTold() throws Exception {
        TTAdSdk.price = 100;
        SplashAd.ecpmLevel = "150";
        // The feed bids 100 and the other source 150, so the second source wins and keeps the feed
        // as its runner-up, and the feed learns who beat it.
        start("", feed("f", 1, 0) + "," + baidu("b", 1, 0));
        AdLoader feed = loader(0, 0);
        AdLoader baidu = loader(0, 1);
        assertEquals(asList("loaded"), events.list);
        assertEquals(asList("CSJ", "Baidu"), loads);
        assertSame(baidu, worker.getCurrentLoader());
        assertTrue(baidu.bidWon);
        assertSame(feed, baidu.bidSecond);
        assertSame(baidu, feed.bidWinner);
        assertFalse(feed.bidWon);
    }

    @Test
    public void whenEverySourceFailsTheListenerHearsOnAdFailed() throws Exception {
        TTAdSdk.loadError = "no fill";
        SplashAd.loadError = "no fill";
        start("", feed("f", 1, 0) + "," + baidu("b", 1, 0));
        assertEquals(asList("failed"), events.list);
        assertNull(worker.getCurrentLoader());
    }

    @Test
    public void theFallbackTimeoutSettlesWithWhatHasLoaded() throws Exception {
        // The silent source holds the result back until the default fallback timeout; the worker
        // then settles on the feed loader, which did load.
        start("", source("s", "Silent", "feed", 1, 0) + "," + feed("f", 1, 0));
        assertTrue(events.list.isEmpty());
        idleFor(AdWorker.DEFAULT_FALLBACK_TIMEOUT_MILLIS);
        assertEquals(asList("loaded"), events.list);
        assertSame(loader(0, 1), worker.getCurrentLoader());
    }

    @Test
    public void theRadarPriceTurnsALowerBidAway() throws Exception {
        TTAdSdk.price = 100;
        // A radar price of 120 is above the feed's 100, so the feed loses even though no other bid
        // beat it, and the other loader becomes current.
        worker.radarPrice = 120.0;
        start("", feed("f", 1, 0) + "," + baidu("b", 0, 50));
        AdLoader feed = loader(0, 0);
        assertFalse(feed.bidWon);
        assertNotNull(feed.bidWinner);
        assertSame(loader(0, 1), worker.getCurrentLoader());
        assertEquals(asList("loaded"), events.list);
    }

    @Test
    public void theRadarPriceTurningAwayTheOnlyBidFailsTheLoad() throws Exception {
        TTAdSdk.price = 100;
        worker.radarPrice = 120.0;
        // The only bid falls under the radar price, so nothing is left and the load fails.
        start("", feed("f", 1, 0));
        assertEquals(asList("failed"), events.list);
        assertNull(worker.getCurrentLoader());
    }

    @Test
    public void aBidOverTheParentsSecondWinsWhileTheParentsTopStillLoads() throws Exception {
        TTAdSdk.price = 100;
        // The parent tier's top source stays silent, and the bid of 100 is expected to win over
        // the parent's second loader, which becomes its runner-up.
        start(source("s", "Silent", "feed", 0, 200) + "," + baidu("b", 0, 80), feed("f", 1, 0));
        AdLoader feed = loader(1, 0);
        assertEquals(asList("loaded"), events.list);
        assertSame(feed, worker.getCurrentLoader());
        assertSame(loader(0, 1), feed.bidSecond);
    }

    @Test
    public void aBidUnderTheParentsLoaderLosesToIt() throws Exception {
        TTAdSdk.price = 60;
        // At 60 the bid loses to the parent tier's loader, which becomes current and is recorded
        // as the bid's winner.
        start(baidu("b", 0, 80), feed("f", 1, 0));
        AdLoader parent = loader(0, 0);
        assertEquals(asList("loaded"), events.list);
        assertSame(parent, worker.getCurrentLoader());
        assertSame(parent, loader(1, 0).bidWinner);
    }
}
