/*
 * render() answers at once with a fixed 350 by 0 size, and the download listener is ignored,
 * whereas Pangle's express ad renders its template asynchronously and uses that listener.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for Pangle's express (template) ad (no registry serves the Pangle SDK). Its view is a
 * plain placeholder: a click on it reports a click, a click on its only child (the close button)
 * closes it. render() succeeds at once unless {@link TTAdSdk#renderError} is set.
 */
public class TTNativeExpressAd {
    private final FrameLayout adView;
    private AdInteractionListener listener;

    TTNativeExpressAd(Context context) {
        adView = new FrameLayout(context);
        adView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, 0);
            }
        });
        View close = new View(context);
        close.setOnClickListener(v -> {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            if (listener != null) {
                listener.onAdDismiss();
            }
        });
        adView.addView(close);
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return Collections.<String, Object>singletonMap("price", TTAdSdk.price);
    }

    public View getExpressAdView() {
        return adView;
    }

    public void render() {
        String error = TTAdSdk.renderError;
        TTAdSdk.renderError = null;
        if (error != null) {
            listener.onRenderFail(adView, error, -1);
        } else {
            listener.onRenderSuccess(adView, 350, 0);
        }
    }

    public void showInteractionExpressAd(Activity activity) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adView);
        if (listener != null) {
            listener.onAdShow(adView, 0);
        }
    }

    public void destroy() {
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        listener = null;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }
}
