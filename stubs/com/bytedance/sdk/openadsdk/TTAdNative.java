package com.bytedance.sdk.openadsdk;

import java.util.List;

/** Stand-in for Pangle's ad loader interface (no registry serves the Pangle SDK). */
public interface TTAdNative {

    void loadFeedAd(AdSlot slot, FeedAdListener listener);

    void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener);

    interface CommonListener {
        void onError(int code, String message);
    }

    interface FeedAdListener extends CommonListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    interface NativeExpressAdListener extends CommonListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
