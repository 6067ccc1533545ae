package com.xm.ark.adcore.ad.view.style;

import android.view.ViewGroup;

import unnamed.NativeAdWrapper;

/**
 * Lays out a native ad's data in a view.
 */
public interface INativeAdRender {
    /** The view that shows the ad. */
    ViewGroup getAdContainer();

    /** Shows the ad's data and registers the view for the ad's clicks. */
    void setNativeDate(NativeAdWrapper ad);
}
