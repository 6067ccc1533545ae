/*
 * Loads one interaction-style express ad through the ad SDK, renders it and shows it on an
 * activity, forwarding clicks, shows, render success and dismissal to the IAdListener. loadAd
 * builds an AdSlot, keeps the first returned ad in expressAd, attaches a download listener and
 * interactionListener, then calls render. A load error, an empty result or a render failure calls
 * loadNext. doShow needs a successful loadAd first, and destroy releases the ad and clears the
 * field. The same slot builder also supplies the request for a bidding token.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class ExpressNativeAd extends BaseAdLoader {

    /**
     * Set only in onNativeExpressAdLoad and cleared by destroy, so it is null before a load
     * succeeds; doShow checks for that and getMediaExtraJson requires it.
     */
    public TTNativeExpressAd expressAd;
    /**
     * Read from the position config once in the constructor; getAcceptedHeight uses it to pick the
     * express view height.
     */
    public int adStyle;
    /**
     * Built in the load callback and applied again in doShow, together with a new download
     * listener, just before the ad is shown.
     */
    public TTNativeExpressAd.AdInteractionListener interactionListener;


    public ExpressNativeAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, adItem, adListener, adWorkerParams, sceneAdId);
        adStyle = adItem.getAdStyle();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public void doShow(Activity activity) {
        // Without a loaded ad or an activity, nothing is shown and no error is reported.
        if (expressAd != null && activity != null) {
            expressAd.setDownloadListener(new AdDownloadListener(this));
            expressAd.setExpressInteractionListener(interactionListener);
            expressAd.showInteractionExpressAd(activity);
        }
    }

    @Override
    public void loadAd() {
        AdSlot slot = buildAdSlot();
        getAdSdkManager().loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String errorMsg) {
                String msg = StringHelper.decode("") + code + StringHelper.decode("") + errorMsg;
                // The failure statistic gets the error code and message joined into one string.
                loadFailStat(code + StringHelper.decode("") + errorMsg);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty result is handled like a load error.
                if (list == null || list.size() == 0) {
                    loadNext();
                    return;
                }
                // Only the first ad is kept, which matches the single ad requested by
                // setAdCount(1) in buildAdSlot.
                expressAd = list.get(0);
                handleMediaExtraInfo(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AdDownloadListener(ExpressNativeAd.this));
                interactionListener = new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        StringHelper.decode("");
                        if (ExpressNativeAd.this.adListener != null) {
                            ExpressNativeAd.this.adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        StringHelper.decode("");
                        if (ExpressNativeAd.this.adListener != null) {
                            ExpressNativeAd.this.adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        String tip = StringHelper.decode("") + msg;
                        loadNext();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The listener hears onAdLoaded only after the express view has rendered,
                        // not when the SDK returns the ad.
                        if (ExpressNativeAd.this.adListener != null) {
                            ExpressNativeAd.this.adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        StringHelper.decode("");
                        if (ExpressNativeAd.this.adListener != null) {
                            ExpressNativeAd.this.adListener.onAdClosed();
                        }
                    }
                };
                expressAd.setExpressInteractionListener(interactionListener);
                // Rendering finishes in onRenderSuccess or onRenderFail on the listener set just
                // above.
                expressAd.render();
            }
        });
    }

    @Override
    public String getBiddingToken2() {
        AdSlot adSlot = buildAdSlot();
        // The token is requested with the same slot settings that loadAd would use.
        return TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 2);
    }

    @Override
    public Object getAdvertisersInformation() throws Throwable {
        return getMediaExtraJson();
    }

    public final AdSlot buildAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(350, getAcceptedHeight(350))
                .setImageAcceptedSize(640, 320);

        // An empty or null bidResponse leaves the slot unbound to a bid.
        if (!TextUtils.isEmpty(bidResponse)) {
            builder.withBid(bidResponse);
        }
        // configureAdSlot runs after the settings above, so it can still change any of them before
        // build.
        configureAdSlot(builder);
        return builder.build();
    }

    public JSONObject getMediaExtraJson() throws Throwable {
        // reads an internal object of the SDK ad by reflection and asks it for its JSON
        Class adClass = expressAd.getClass();
        // A missing field or method throws NoSuchFieldException or NoSuchMethodException, and a
        // result that is not a JSONObject throws ClassCastException at the cast.
        Field declaredField = adClass.getDeclaredField(StringHelper.decode(""));
        declaredField.setAccessible(true);
        Object innerAd = declaredField.get(expressAd);
        Class innerAdClass = innerAd.getClass();
        Method method = innerAdClass.getDeclaredMethod(StringHelper.decode(""));
        Object json = method.invoke(innerAd);
        return (JSONObject) json;
    }

    /**
     * With width 350 and integer division, style 52 gives 350, style 53 gives 350/2*3 = 525, style
     * 54 gives 350/3*2 = 232, and any other style gives 0.
     */
    public final int getAcceptedHeight(int expressViewAcceptedWidth) {
        if (adStyle == 52) {
            return expressViewAcceptedWidth;
        }
        if (adStyle == 53) {
            return expressViewAcceptedWidth / 2 * 3;
        }
        if (adStyle == 54) {
            return expressViewAcceptedWidth / 3 * 2;
        }
        return 0;
    }


}
