/*
 * Builds a vertical layout with a title text above a description text, fills both from a native
 * ad, and passes the ad the container and that layout so the ad can register them. The layout is
 * not put into the container here: AdLoader.renderNativeView adds getAdContainer() when it has no
 * parent, and destroy takes it out again.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.NativeAdWrapper;

/**
 * The plain native ad render: the ad's title over its description, in the given container.
 */
public class NativeAdStyle implements INativeAdRender {
    public final ViewGroup container;
    public final LinearLayout adView;
    public final TextView titleView;
    public final TextView descriptionView;

    public NativeAdStyle(Context context, ViewGroup container) {
        this.container = container;
        adView = new LinearLayout(context);
        adView.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        descriptionView = new TextView(context);
        // The order of the two addView calls puts the title above the description.
        adView.addView(titleView);
        adView.addView(descriptionView);
    }

    @Override
    public ViewGroup getAdContainer() {
        return adView;
    }

    @Override
    public void setNativeDate(NativeAdWrapper ad) {
        titleView.setText(ad.getTitle());
        descriptionView.setText(ad.getDescription());
        ad.registerView(container, adView);
    }

    /** Takes the ad's view out of the container. */
    public void destroy() {
        container.removeView(adView);
    }
}
