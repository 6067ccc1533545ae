package com.baidu.mobads.sdk.api;

/** Stand-in for Baidu's splash ad callbacks (no registry serves the Baidu ad SDK). */
public interface SplashInteractionListener {
    void onAdPresent();

    void onADLoaded();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onAdDismissed();

    void onAdClick();

    void onAdFailed(String reason);

    void onLpClosed();
}
