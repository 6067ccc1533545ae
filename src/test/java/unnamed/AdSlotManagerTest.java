/*
 * Drives AdSlotManager through splash, banner and container loads on a Robolectric activity, with
 * a saved high-ECPM config supplying the positions. The Events recorder keeps listener callbacks
 * in order, and the FrameLayout's child count shows what the manager attached or removed. The
 * container test runs the full cycle: load, video finish, a timed close that destroys the ad, then
 * a reload.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static unnamed.MediationTestSupport.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.SplashAd;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdSlotManagerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);
    private final AdSlotManager manager = new AdSlotManager();
    private final Events events = new Events();

    @Before
    public void setUp() throws Exception {
        reset();
        // Saves a config with two positions keyed by the unit ids these tests load, so a load for
        // any other unit id finds no position and fails.
        HighEcpmConfigStore.saveConfig(HighEcpmPositionConfigBean.fromJson(config(
                position(1, "splash-unit", baidu("b1", 0, 10), ""), position(2, "container-unit", baidu("b2", 0, 10), ""))));
        // Marks the config as just fetched. Under the twelve-hour rule tested in
        // HighEcpmCacheTest, this keeps loads on the saved config.
        HighEcpmCache.getInstance().lastSuccessTime = System.currentTimeMillis();
    }

    @Test
    public void aSplashLoadsByUnitIdAndAnUnknownUnitFails() {
        manager.setSplashListener(events);
        manager.loadSplashAd(activity, "splash-unit");
        Events banner = new Events();
        manager.setBannerListener(banner);
        manager.loadBannerAd(activity, container, "no-such-unit");
        idle();
        assertEquals(asList("loaded"), events.list);
        assertEquals(asList("failed"), banner.list);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void theContainerAdShowsOnLoadAndIsClearedOnFinishAndDestroyedOnClose() {
        manager.setContainerLoaded(true);
        manager.setContainerListener(events);
        manager.loadContainerAd(activity, container, "container-unit");
        idle();
        assertEquals(1, container.getChildCount());
        // The loader is kept so its SplashAd can be checked for destruction after the close.
        SplashAdWorker2 loader = (SplashAdWorker2) manager.getContainerAd().getCurrentLoader();

        container.addView(new View(activity));
        ((AdListener) manager.getContainerAd().listener).onVideoFinish();
        assertEquals(0, container.getChildCount());

        container.addView(new View(activity));
        // Advancing the clock by the splash show time ends the show. That reports closed, empties
        // the container and destroys the loader's SplashAd.
        idleFor(SplashAd.SHOW_MILLIS);
        assertEquals(asList("loaded", "videoFinish", "closed"), events.list);
        assertEquals(0, container.getChildCount());
        assertTrue(loader.splashAd.destroyed);

        manager.loadContainerAd(activity, container, "container-unit");
        idle();
        assertEquals(asList("loaded", "videoFinish", "closed", "loaded"), events.list);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void theContainerAdsEndLeavesTheBannerInTheSharedContainer() throws Exception {
        HighEcpmConfigStore.saveConfig(HighEcpmPositionConfigBean.fromJson(config(position(3, "", baidu("b3", 0, 10), ""))));
        manager.setContainerLoaded(true);
        manager.setBannerLoaded(true);
        manager.loadAllAds(activity, container);
        idle();
        View banner = container.getChildAt(container.getChildCount() - 1);
        ((AdListener) manager.getContainerAd().listener).onVideoFinish();
        // With a shared container, the finish empties only the container ad's own ViewGroup at
        // index 0 and leaves the banner attached.
        assertSame(container, banner.getParent());
        assertEquals(0, ((ViewGroup) container.getChildAt(0)).getChildCount());
    }
}
