package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The splash render: the plain native ad layout filling the whole container.
 */
public class SplashStyle extends NativeAdStyle {

    public SplashStyle(Context context, ViewGroup container) {
        super(context, container);
        adView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
