/*
 * Callbacks for an ad's load result and for its show, click and close.
 */
package com.xm.ark.adcore.core;

/**
 * An ad's callbacks.
 */
public interface IAdListener {
    void onAdLoaded();

    void onAdFailed(String message);

    void onAdShowed();

    void onAdClicked();

    void onAdClosed();
}
