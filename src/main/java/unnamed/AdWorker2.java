package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * Base of the workers whose ad shows full screen on an Activity (a Pangle express ad); subclasses
 * give its source type.
 */
public abstract class AdWorker2 extends ExpressNativeAd {

    public AdWorker2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                     IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }
}
