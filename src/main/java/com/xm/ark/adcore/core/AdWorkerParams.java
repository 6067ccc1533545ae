package com.xm.ark.adcore.core;

import android.view.ViewGroup;

/**
 * What the app gives an ad request: the container that banner, native and splash ads show in.
 */
public class AdWorkerParams {
    private ViewGroup bannerContainer;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }
}
