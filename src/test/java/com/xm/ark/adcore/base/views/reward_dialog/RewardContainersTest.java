/*
 * Tests three reward dialog screens under Robolectric with native drawing. Each test builds a
 * container in a FrameLayout, binds an AdModuleExcitationBean or null, and clicks its views. It
 * then checks the listener calls, their order and the analytics event tracked before the click
 * event. The listener writes each call into a log that calls() reads and empties.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.xm.ark.R;
import com.xm.ark.base.beans.AdModuleExcitationBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

import unnamed.AbstractRewardContainer;
import unnamed.CoinNameHelper;
import unnamed.ImageLoadManager;
import unnamed.OnRewardViewListener;
import unnamed.StringHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RewardContainersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);
    private final List<Map.Entry<String, JSONObject>> events = SensorsDataAPI.sharedInstance(context).getTrackedEvents();
    private final StringBuilder log = new StringBuilder();
    /**
     * Each call adds a token ending in ';'; onJumpProtocol adds the protocol it got, so "proto;"
     * means the bean's protocol was passed.
     */
    private final OnRewardViewListener listener = new OnRewardViewListener() {
        public void onClose() { log.append("close;"); }
        public void onJump() { log.append("jump;"); }
        public void onJumpProtocol(String protocol) { log.append(protocol).append(';'); }
        public boolean isRewardEnabled() { return true; }
    };

    /**
     * The total award of 10 and today's award of 3 set the progress bar; the names and protocol
     * are what the tests expect in events and logs.
     */
    private static AdModuleExcitationBean bean() {
        AdModuleExcitationBean bean = new AdModuleExcitationBean();
        bean.setRecommendModuleName("rec");
        bean.setRecommendProtocol("proto");
        bean.setQuitBannerImgName("quit");
        bean.setTotalAward(10);
        bean.setTodayAward(3);
        return bean;
    }

    private String calls() {
        String calls = log.toString();
        log.setLength(0);
        return calls;
    }

    /** Clicks the view: the click itself is recorded last; returns the event tracked before it, if any. */
    private JSONObject click(AbstractRewardContainer screen, int id) {
        // Cleared first so that index 0 is an event from this click, not from an earlier one.
        events.clear();
        screen.findView(id).performClick();
        Map.Entry<String, JSONObject> last = events.get(events.size() - 1);
        assertEquals("$AppClick", last.getKey());
        assertEquals(id, last.getValue().optInt("$element_id"));
        // When the click event is all that was recorded, the click tracked nothing else and null
        // comes back.
        return events.size() > 1 ? events.get(0).getValue() : null;
    }

    /**
     * Lays the bar out at 100 by 10 pixels and samples row 5, so the x given tells filled from
     * unfilled.
     */
    private static int pixelAt(View bar, int x) {
        Bitmap bitmap = Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888);
        bar.layout(0, 0, 100, 10);
        bar.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, 5);
    }

    @Test
    public void completeScreenShowsTheBannerAndReportsEachButton() {
        CompleteRewardContainer screen = new CompleteRewardContainer(context, parent, listener);
        assertEquals(1, parent.getChildCount());
        AdModuleExcitationBean bean = bean();
        bean.setRecommendModuleBanner("http://127.0.0.1:9/banner.png");
        screen.bindData(bean);
        // Only the start of the load is checked, with the loopback URL as the URI's prefix, and
        // the view must already hold a drawable.
        assertTrue(ImageLoadManager.getInstance().getLoadingUriForView(screen.bannerView).startsWith("http://127.0.0.1:9/banner.png"));
        assertNotNull(screen.bannerView.getDrawable());

        // Continue tracks an event and closes. Earn-more and the banner track the module name,
        // then call the protocol, close and jump, in that order. The close button tracks nothing.
        assertNotNull(click(screen, R.id.continue_btn));
        assertEquals("close;", calls());
        assertEquals("rec", click(screen, R.id.earn_more_btn).optString(""));
        assertEquals("proto;close;jump;", calls());
        assertEquals("rec", click(screen, R.id.banner).optString(""));
        assertEquals("proto;close;jump;", calls());
        assertNull(click(screen, R.id.close_btn));
        assertEquals("close;", calls());
    }

    @Test
    public void completeScreenWithoutBeanJumpsWithoutProtocolOrEvent() {
        CompleteRewardContainer screen = new CompleteRewardContainer(context, parent, listener);
        screen.bindData(null);
        assertNull(screen.bannerView.getDrawable());
        // Without a bean, earn-more tracks nothing and skips the protocol call but still closes
        // and jumps.
        assertNull(click(screen, R.id.earn_more_btn));
        assertEquals("close;jump;", calls());
    }

    @Test
    public void completeScreen2ShowsTheBeansLinesOnceThenTheCoinTexts() {
        CompleteRewardContainer2 screen = new CompleteRewardContainer2(context, parent, listener);
        AdModuleExcitationBean bean = bean();
        bean.setTextLine1("line1");
        bean.setTextLine2("line2");
        bean.setQuitBannerImgUrl("http://127.0.0.1:9/quit.png");
        screen.bindData(bean);
        // The first bind shows the bean's lines, the first one in white; binding the same bean
        // again puts the coin text in their place, so the lines show only once.
        assertEquals("line1", screen.myCoinView.getText().toString());
        assertEquals(Color.WHITE, screen.myCoinView.getCurrentTextColor());
        assertEquals("line2", screen.todayRewardView.getText().toString());
        assertTrue(ImageLoadManager.getInstance().getLoadingUriForView(screen.recImageView).startsWith("http://127.0.0.1:9/quit.png"));

        screen.bindData(bean);
        assertEquals(String.format(StringHelper.decode(""), CoinNameHelper.getCoinName(), 0), screen.myCoinView.getText().toString());

        // The image click tracks the quit banner name, passes the protocol and closes without a
        // jump.
        assertEquals("quit", click(screen, R.id.rec_img).optString(""));
        assertEquals("proto;close;", calls());
        assertNull(click(screen, R.id.close_btn));
        assertEquals("close;", calls());
    }

    @Test
    public void completeScreen2WithoutQuitBannerLoadsNoImage() {
        CompleteRewardContainer2 screen = new CompleteRewardContainer2(context, parent, listener);
        screen.bindData(bean());
        // With no quit banner URL, no load starts and the image view stays empty.
        assertNull(ImageLoadManager.getInstance().getLoadingUriForView(screen.recImageView));
        assertNull(screen.recImageView.getDrawable());
    }

    @Test
    public void noCompleteScreenDrawsTodaysAwardAndReportsContinue() {
        NoCompleteRewardContainer screen = new NoCompleteRewardContainer(context, parent, listener);
        screen.bindData(bean());
        int fill = context.getColor(R.color.scenesdk_reward_accent);
        // Today's 3 out of a total of 10 fills 30 of the 100 pixels, so x=25 is expected in the
        // accent color and x=40 in the track color.
        assertEquals(fill, pixelAt(screen.progressBar, 25));
        assertEquals(context.getColor(R.color.scenesdk_reward_track), pixelAt(screen.progressBar, 40));

        assertNotNull(click(screen, R.id.continue_play_btn));
        assertEquals("close;", calls());
        assertNull(click(screen, R.id.close_btn));
        assertEquals("close;", calls());
    }

    @Test
    public void noCompleteScreenTracksContinueOnlyWithBean() {
        // With a null listener, clicks must still work. Without a bean the bar shows the track
        // color at x=5 and continue tracks nothing; once a bean is bound, the same click tracks an
        // event.
        NoCompleteRewardContainer screen = new NoCompleteRewardContainer(context, parent, null);
        screen.bindData(null);
        assertEquals(context.getColor(R.color.scenesdk_reward_track), pixelAt(screen.progressBar, 5));
        assertNull(click(screen, R.id.continue_play_btn));
        screen.bindData(bean());
        assertNotNull(click(screen, R.id.continue_play_btn));
    }
}
