package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Pangle's feed (native) ad (no registry serves the Pangle SDK): a plain ad with a
 * title and a description; registered views report clicks, and the ad reports its show at once.
 */
public class TTFeedAd {
    private final String codeId;

    TTFeedAd(Context context, String codeId) {
        this.codeId = codeId;
    }

    public String getTitle() {
        return "Ad " + codeId;
    }

    public String getDescription() {
        return "A plain ad";
    }

    public Map<String, Object> getMediaExtraInfo() {
        return Collections.<String, Object>singletonMap("price", TTAdSdk.price);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        listener.onAdShow(this);
    }

    public void destroy() {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTFeedAd ad);

        void onAdShow(TTFeedAd ad);
    }
}
