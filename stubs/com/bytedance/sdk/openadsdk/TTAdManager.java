/*
 * Loaders here answer synchronously with one placeholder ad and no network request, unlike
 * Pangle's, which fetch asynchronously; a preset error or empty fill is used by one load and then
 * cleared.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Pangle's ad manager (no registry serves the Pangle SDK): it makes loaders that fill
 * at once, or fail as {@link TTAdSdk} tells them, and plain bidding tokens.
 */
public class TTAdManager {

    public TTAdNative createAdNative(final Context context) {
        return new TTAdNative() {
            @Override
            public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
                if (answerError(listener)) {
                    return;
                }
                List<TTFeedAd> ads = new ArrayList<>();
                if (!takeEmpty()) {
                    ads.add(new TTFeedAd(context, slot.getCodeId()));
                }
                listener.onFeedAdLoad(ads);
            }

            @Override
            public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                if (answerError(listener)) {
                    return;
                }
                listener.onNativeExpressAdLoad(takeEmpty() ? Collections.<TTNativeExpressAd>emptyList()
                        : Collections.singletonList(new TTNativeExpressAd(context)));
            }
        };
    }

    public String getBiddingToken(AdSlot slot, boolean isExpress, int adType) {
        return "token-" + slot.getCodeId() + "-" + adType;
    }

    private static boolean answerError(TTAdNative.CommonListener listener) {
        String error = TTAdSdk.loadError;
        TTAdSdk.loadError = null;
        if (error != null) {
            listener.onError(-1, error);
        }
        return error != null;
    }

    private static boolean takeEmpty() {
        boolean empty = TTAdSdk.emptyFill;
        TTAdSdk.emptyFill = false;
        return empty;
    }
}
