package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for Baidu's splash ad (no registry serves the Baidu ad SDK). load() fills at once
 * (onADLoaded, then onAdCacheSuccess) with no network, or fails once with {@link #loadError} when a
 * test sets it. show() puts a plain placeholder view into the container and reports the present;
 * a click on the placeholder reports a click, and the splash dismisses itself after
 * {@link #SHOW_MILLIS}. The bidding results it is told are kept for a test to read.
 */
public class SplashAd {
    public static final long SHOW_MILLIS = 5000;
    /** When set, the next load fails with this reason. */
    public static String loadError;
    /** The eCPM level that loaded ads report. */
    public static String ecpmLevel = "100";

    private final Context context;
    private final SplashInteractionListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View adView;
    public String biddingWinPrice;
    public String biddingFailReason;
    public boolean destroyed;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters,
                    SplashInteractionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        String error = loadError;
        loadError = null;
        if (error != null) {
            listener.onAdFailed(error);
            return;
        }
        listener.onADLoaded();
        listener.onAdCacheSuccess();
    }

    public String getECPMLevel() {
        return ecpmLevel;
    }

    public void show(ViewGroup container) {
        adView = new View(context);
        adView.setOnClickListener(v -> listener.onAdClick());
        container.addView(adView);
        listener.onAdPresent();
        handler.postDelayed(() -> {
            removeView();
            listener.onAdDismissed();
        }, SHOW_MILLIS);
    }

    public void biddingSuccess(String price) {
        biddingWinPrice = price;
    }

    public void biddingFail(String reason) {
        biddingFailReason = reason;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeView();
        destroyed = true;
    }

    private void removeView() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
