/*
 * Exercises ExpressNativeAd with TTAdSdk's static switches set per test. It covers a load that
 * reports synchronously, a show on an activity with click and dismiss, falling back to the next
 * loader when rendering fails, failing when no loader is left, and the height chosen per ad style.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ExpressNativeAdTest extends AdTestBase {

    private ExpressNativeAd ad(Recorder recorder, int adStyle) {
        return new ExpressNativeAd(context, new AdSource("CSJ"), item("express1", adStyle, 0), recorder,
                new AdWorkerParams(), "s1");
    }

    @Test
    public void aRenderedAdShowsOnAnActivityAndReportsClickShowAndDismiss() {
        Recorder recorder = new Recorder();
        ExpressNativeAd ad = ad(recorder, 52);
        ad.load();
        assertEquals(asList("loaded"), recorder.events);
        ad.doShow(Robolectric.buildActivity(Activity.class).setup().get());
        ViewGroup adView = (ViewGroup) ad.expressAd.getExpressAdView();
        // A click on the ad view reports clicked, and a click on its first child reports closed.
        adView.performClick();
        adView.getChildAt(0).performClick();
        assertEquals(asList("loaded", "showed", "clicked", "closed"), recorder.events);
        assertEquals("token-express1-2", ad.getBiddingToken2());
        ad.destroy();
        // destroy releases the express ad by clearing the field.
        assertNull(ad.expressAd);
    }

    @Test
    public void aRenderFailureMovesToTheNextSource() {
        TTAdSdk.renderError = "bad template";
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        ExpressNativeAd ad = ad(first, 0);
        ad.setNextLoader(ad(second, 0));
        ad.load();
        // With rendering failing, the first listener hears nothing at all, not even a failure,
        // while the chained loader's listener gets the load.
        assertTrue(first.events.isEmpty());
        assertEquals(asList("loaded"), second.events);
    }

    @Test
    public void anErrorOrAnEmptyListWithNoSourceLeftFails() {
        TTAdSdk.loadError = "timeout";
        Recorder recorder = new Recorder();
        ExpressNativeAd ad = ad(recorder, 0);
        ad.load();
        // The failure text is -1 followed directly by the load error, as with "timeout".
        assertEquals("-1timeout", ad.loadFailMessage);
        TTAdSdk.emptyFill = true;
        ad.load();
        assertEquals(asList("failed", "failed"), recorder.events);
    }

    @Test
    public void theAcceptedHeightFollowsTheAdStyle() {
        // For a requested 350, style 52 keeps 350, 53 gives 525, 54 gives 232, and an unlisted
        // style such as 1 gives 0.
        assertEquals(350, ad(null, 52).getAcceptedHeight(350));
        assertEquals(525, ad(null, 53).getAcceptedHeight(350));
        assertEquals(232, ad(null, 54).getAcceptedHeight(350));
        assertEquals(0, ad(null, 1).getAcceptedHeight(350));
    }
}
