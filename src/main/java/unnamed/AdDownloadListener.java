package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * Follows the app download that a loader's ad starts.
 */
public class AdDownloadListener implements TTAppDownloadListener {
    public final AdLoader loader;

    public AdDownloadListener(AdLoader loader) {
        this.loader = loader;
    }
}
