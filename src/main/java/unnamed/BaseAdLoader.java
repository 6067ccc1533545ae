package unnamed;

import android.content.Context;
import android.provider.Settings;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the Pangle (com.bytedance.sdk.openadsdk) loaders.
 */
public abstract class BaseAdLoader extends AdLoader {
    /** Key of the price in a Pangle ad's media extra info. */
    public static final String PRICE_KEY = "price";
    public boolean supportRenderControl;

    public BaseAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                        IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    public TTAdNative getAdNative() {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    public TTAdNative getAdSdkManager() {
        return getAdNative();
    }

    /** In bidding mode, takes the loaded ad's price from its media extra info. */
    public void handleMediaExtraInfo(Map<String, Object> mediaExtraInfo) {
        if (isBiddingMode() && mediaExtraInfo != null && mediaExtraInfo.get(PRICE_KEY) instanceof Number) {
            setCurADSourceEcpmPrice(((Number) mediaExtraInfo.get(PRICE_KEY)).doubleValue());
        }
    }

    /** The user id that the network passes on to the reward callback: the device's id. */
    public String makeRewardCallbackUserid() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The extra data that the network passes on to the reward callback: this request's ids. */
    public String makeRewardCallbackExtraData() {
        try {
            return new JSONObject().put("positionId", positionId).put("sceneAdId", sceneAdId).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /** Express views take the screen's width and their own height. */
    public void setExpressViewAcceptedSize(AdSlot.Builder builder) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        builder.setExpressViewAcceptedSize(metrics.widthPixels / metrics.density, 0);
    }

    /** The settings that every Pangle request of this loader shares. */
    public void configureAdSlot(AdSlot.Builder builder) {
        builder.setUserID(makeRewardCallbackUserid()).setMediaExtra(makeRewardCallbackExtraData());
    }
}
