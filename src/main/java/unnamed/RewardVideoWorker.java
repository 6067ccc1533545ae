/*
 * Ad worker for reward-video slots. The constructor passes every argument unchanged to AdWorker2,
 * and getAdSourceType reports AdSourceType.REWARD_VIDEO as this worker's source type.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

public class RewardVideoWorker extends AdWorker2 {

    public RewardVideoWorker(Context context,
                             AdSource adSource,
                             PositionConfigBean.PositionConfigItem configItem,
                             IAdListener adListener,
                             AdWorkerParams adWorkerParams,
                             String sceneAdId) {
        super(context, adSource, configItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        AdSourceType type = AdSourceType.REWARD_VIDEO;
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return type;
    }
}
