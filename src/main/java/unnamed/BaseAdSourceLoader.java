package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * Base of the Baidu (com.baidu.mobads.sdk.api) loaders: the network needs no start of its own,
 * so a load goes straight to loadAfterInit().
 */
public abstract class BaseAdSourceLoader extends AdLoader {

    public BaseAdSourceLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                              IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    public void loadAd() {
        loadAfterInit();
    }

    /** Loads the ad once the network is ready. */
    public abstract void loadAfterInit();

    /** Baidu tells the eCPM as a string; a missing or unreadable one counts as 0. */
    public double parseEcpm(String ecpmLevel) {
        try {
            return Double.parseDouble(ecpmLevel);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
