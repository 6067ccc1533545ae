package unnamed;

import android.content.Context;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;

/**
 * A worker made from an ad unit id; it starts loading at once.
 */
public class AdSlot2 extends AdWorker {

    public AdSlot2(Context context, String unitId, AdWorkerParams params, IAdListener listener) {
        super(context, new SceneAdRequest(unitId), params, listener);
        load();
    }

    /** Destroys the ad. */
    public void destroyAd() {
        destroy();
    }
}
