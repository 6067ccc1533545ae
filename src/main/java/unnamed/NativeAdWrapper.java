/*
 * Wraps a loaded feed ad with its listener and loader. It reads the ad's texts and forwards the
 * ad's click and show callbacks to the listener after registerView.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.IAdListener;

import java.util.Collections;

/**
 * A loaded native ad as a render sees it: its texts, and a view to register for its clicks and
 * shows, which reach the listener.
 */
public class NativeAdWrapper {
    public final TTFeedAd ad;
    public final IAdListener listener;
    public final AdLoader loader;

    public NativeAdWrapper(TTFeedAd ad, IAdListener listener, AdLoader loader) {
        this.ad = ad;
        this.listener = listener;
        this.loader = loader;
    }

    public String getTitle() {
        return ad.getTitle();
    }

    public String getDescription() {
        return ad.getDescription();
    }

    public void registerView(ViewGroup container, View adView) {
        // adView is the only clickable view and no creative views are given, so clicks anywhere
        // else in the container are not registered.
        ad.registerViewForInteraction(container, Collections.singletonList(adView), Collections.<View>emptyList(),
                new TTFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTFeedAd clicked) {
                        // The listener may be null; then clicks and shows are dropped.
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(TTFeedAd shown) {
                        if (listener != null) {
                            listener.onAdShowed();
                        }
                    }
                });
    }
}
