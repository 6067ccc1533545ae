/*
 * Loads one feed ad through the ad SDK's native loader for the configured position and hands it to
 * the shared loader flow in BaseAdLoader. loadAd sends the slot built by buildAdSlot. Its callback
 * either calls loadNext or stores the first ad in feedAd, wraps it for rendering and signals
 * onAdLoaded. getExtraJson reads feedAd and destroy releases it, so those calls depend on a
 * successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class FeedAdWorker extends BaseAdLoader {

    public TTFeedAd feedAd;

    public FeedAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, listener, params, sceneAdId);
        supportRenderControl = true;
    }

    @Override
    public void loadAd() {
        getAdNative().loadFeedAd(buildAdSlot(), new TTAdNative.FeedAdListener() {

            // A load error is recorded as a failure stat made of the code and message, and then
            // loadNext is called.
            @Override
            public void onError(int code, String errorMsg) {
                String message = StringHelper.decode("") + sceneAdId + StringHelper.decode("") + positionId
                        + StringHelper.decode("") + code + StringHelper.decode("") + errorMsg;
                loadFailStat(code + StringHelper.decode("") + errorMsg);
                loadNext();
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                String message = StringHelper.decode("") + sceneAdId + StringHelper.decode("") + positionId;
                // A null or empty result also goes to loadNext, but without a failure stat.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    return;
                }
                // Only the first ad is used, which matches the ad count of 1 set in buildAdSlot.
                feedAd = list.get(0);
                nativeAdData = new NativeAdWrapper(feedAd, adListener, FeedAdWorker.this);

                handleMediaExtraInfo(list.get(0).getMediaExtraInfo());

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * Requests a single ad at 640 by 320 pixels with deep links allowed. Render control is on
     * because the constructor sets supportRenderControl, and the bid response is attached only
     * when non-empty.
     */
    public final AdSlot buildAdSlot() {
        int adWidth = 640;
        int adHeight = 320;
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(adWidth, adHeight)
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(1);
        setExpressViewAcceptedSize(builder);
        if (supportRenderControl) {
            builder.supportRenderControl();
        }
        if (!TextUtils.isEmpty(bidResponse)) {
            builder.withBid(bidResponse);
        }
        return builder.build();
    }

    @Override
    public Object getAdvertisersInformation() throws Throwable {
        return getExtraJson();
    }

    /**
     * Reads the ad's superclass by reflection: it takes a declared field whose name comes from
     * StringHelper.decode, then invokes a no-argument declared method on that field's value and
     * casts the result to JSONObject. It throws NullPointerException if no ad has loaded, and
     * reflection errors propagate to the caller.
     */
    public JSONObject getExtraJson() throws Throwable {
        Class<?> adClass = feedAd.getClass().getSuperclass();
        Field nativeAdField = adClass.getDeclaredField(StringHelper.decode(""));
        nativeAdField.setAccessible(true);
        Object nativeAd = nativeAdField.get(feedAd);
        Method method = nativeAd.getClass().getDeclaredMethod(StringHelper.decode(""));
        Object json = method.invoke(nativeAd);
        return (JSONObject) json;
    }

    @Override
    public String getBiddingToken3() {
        // Builds the same slot that loadAd uses before asking the SDK's ad manager for the token.
        AdSlot slot = buildAdSlot();
        return TTAdSdk.getAdManager().getBiddingToken(slot, false, 5);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing feedAd makes a second destroy skip the ad, and getExtraJson fails after it.
        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
    }

    @Override
    public void doShow(Activity activity) {
        renderNativeView();
    }

}
