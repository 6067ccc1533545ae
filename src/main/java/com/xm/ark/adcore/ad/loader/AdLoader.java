package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.NativeAdStyle;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import unnamed.LogConfig;
import unnamed.NativeAdWrapper;

/**
 * Loads and shows the ad of one position of one ad source. Loaders of a request are linked: when
 * one fails, it records why and the next one loads; when the last one fails, the listener hears
 * onAdFailed.
 */
public abstract class AdLoader {
    public final String AD_LOG_TAG = getClass().getSimpleName();

    public final Context context;
    public final Context application;
    public final AdSource adSource;
    public final PositionConfigBean.PositionConfigItem positionConfigItem;
    public IAdListener adListener;
    public final AdWorkerParams params;
    public final String sceneAdId;
    /** The network's code id of this position. */
    public final String positionId;
    /** The server's bid answer, given to the network when set. */
    public String bidResponse;
    /** The loaded native ad, for rendering. */
    public NativeAdWrapper nativeAdData;
    /** This position's price (eCPM), when known. */
    public Double curADSourceEcpmPrice;
    /** Why the last load failed. */
    public String loadFailMessage;
    /** The loader that beat this one in bidding, once told. */
    public AdLoader bidWinner;
    public AdLoader nextLoader;

    public AdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                    IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        this.context = context;
        this.application = context.getApplicationContext();
        this.adSource = adSource;
        this.positionConfigItem = positionConfigItem;
        this.adListener = adListener;
        this.params = params;
        this.sceneAdId = sceneAdId;
        this.positionId = positionConfigItem.getAdPositionId();
    }

    /** Asks the network for this position's ad. */
    public abstract void loadAd();

    /** Shows the loaded ad. */
    public abstract void doShow(Activity activity);

    public void load() {
        loadFailMessage = null;
        loadAd();
    }

    public AdSource getSource() {
        return adSource;
    }

    public AdSourceType getAdSourceType() {
        return AdSourceType.OTHER;
    }

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    public boolean isBiddingMode() {
        return positionConfigItem.getBidType() != PositionConfigBean.PositionConfigItem.BID_TYPE_NONE;
    }

    /** Whether the network tells this ad's eCPM. */
    public boolean isSupportCalculateECPM() {
        return false;
    }

    public void setCurADSourceEcpmPrice(Double price) {
        curADSourceEcpmPrice = price;
    }

    public void loadFailStat(String message) {
        loadFailMessage = message;
    }

    /** Hands the request on to the next source, or reports the failure when none is left. */
    public void loadNext() {
        if (nextLoader != null) {
            nextLoader.load();
        } else if (adListener != null) {
            adListener.onAdFailed(positionId + ": " + loadFailMessage);
        }
    }

    /** Told that this loader lost the bidding to the winner. */
    public void biddingECPMLoss(AdLoader winner) {
        bidWinner = winner;
    }

    /** The loss reason that the network is told: the winning price, when known. */
    public String getBidFailReason() {
        Double price = bidWinner == null ? null : bidWinner.curADSourceEcpmPrice;
        return price == null ? "" : String.valueOf(price);
    }

    public String getBiddingToken2() {
        return null;
    }

    public String getBiddingToken3() {
        return null;
    }

    /** The network's own details of the loaded ad, when it gives them. */
    public Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    /** The render that shows the native ad; subclasses may wrap it in their own style. */
    public INativeAdRender wrapperRender(INativeAdRender render) {
        return render;
    }

    /** Renders the loaded native ad into the banner container. */
    public void renderNativeView() {
        ViewGroup container = params == null ? null : params.getBannerContainer();
        if (container == null || nativeAdData == null) {
            return;
        }
        INativeAdRender render = wrapperRender(new NativeAdStyle(application, container));
        render.setNativeDate(nativeAdData);
        if (render.getAdContainer().getParent() == null) {
            container.addView(render.getAdContainer());
        }
    }

    /** Shows a message for the developer, in debug mode only. */
    public void debugToast(String message) {
        if (LogConfig.isEnabled()) {
            Toast.makeText(application, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void destroy() {
        nativeAdData = null;
        adListener = null;
    }
}
