/*
 * Checks SplashAdWorker's source type and how it wraps the native render. With a banner container,
 * each doShow puts the render in a new SplashStyle that fills the container's height and replaces
 * the previous one, and destroy clears it. Without params or a container, wrapperRender returns
 * the render unchanged. RewardVideoWorker is checked alongside for its own source type.
 */
package unnamed;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.NativeAdStyle;
import com.xm.ark.adcore.ad.view.style.SplashStyle;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.global.AdSourceType;

import org.junit.Test;

public class SplashAdWorkerTest extends AdTestBase {

    private SplashAdWorker worker(AdWorkerParams params) {
        // Each worker gets a fresh Recorder and the position item "sp2"; params may be null.
        return new SplashAdWorker(context, new AdSource("CSJ"), item("sp2", 0, 0), new Recorder(), params, "s1");
    }

    @Test
    public void workersReportTheirSourceTypes() {
        assertEquals(AdSourceType.SPLASH, worker(null).getAdSourceType());
        assertEquals(AdSourceType.REWARD_VIDEO, new RewardVideoWorker(context, new AdSource("CSJ"),
                item("rv1", 0, 0), null, null, "s1").getAdSourceType());
    }

    @Test
    public void eachShowWrapsTheRenderInANewSplashStyleAndDestroyFreesItOnce() {
        FrameLayout container = new FrameLayout(context);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        SplashAdWorker worker = worker(params);
        worker.load();
        worker.doShow(null);
        SplashStyle first = worker.splashStyle;
        // The style's ad container is laid out with MATCH_PARENT height.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, first.getAdContainer().getLayoutParams().height);
        worker.doShow(null);
        // A second show builds a new style and detaches the old one, so the container still holds
        // a single child.
        assertNotSame(first, worker.splashStyle);
        assertNull(first.getAdContainer().getParent());
        assertEquals(1, container.getChildCount());
        worker.destroy();
        assertNull(worker.splashStyle);
        assertEquals(0, container.getChildCount());
        // A second destroy, with splashStyle already null, completes without error.
        worker.destroy();
    }

    @Test
    public void withoutAContainerTheBaseRenderIsKept() {
        INativeAdRender render = new NativeAdStyle(context, new FrameLayout(context));
        // Null params and params without a container both fall through to the original render.
        assertSame(render, worker(null).wrapperRender(render));
        assertSame(render, worker(new AdWorkerParams()).wrapperRender(render));
    }
}
