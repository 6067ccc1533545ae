package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.NativeAdStyle;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import unnamed.AdStratifyGroup;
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
    /** This loader's place in its worker's list of sources. */
    public int index;
    /** Whether the load has answered, and whether it filled. */
    public boolean mHasLoadResult;
    public boolean loadSucceed;
    /** Whether the loaded or failed callback has come. */
    public boolean hasCallBackADLoadORADFailed;
    /** Whether the group above has handled this loader's result. */
    public boolean parentHasProcess;
    /** Whether this loader won the bidding, and the loader that came second (may be null). */
    public boolean bidWon;
    public AdLoader bidSecond;
    public AdStratifyGroup parentAdLoaderStratifyGroup;
    public AdWorker targetWorker;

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

    /**
     * Hands the request on to the next source, or reports the failure when none is left. In a
     * stratify group all sources load at once, so the failure goes to the listener.
     */
    public void loadNext() {
        if (nextLoader != null && parentAdLoaderStratifyGroup == null) {
            nextLoader.load();
        } else if (adListener != null) {
            adListener.onAdFailed(positionId + ": " + loadFailMessage);
        }
    }

    /** Told that this loader lost the bidding to the winner. */
    public void biddingECPMLoss(AdLoader winner) {
        bidWinner = winner;
    }

    /** Told that this loader won the bidding; second is the runner-up, when known. */
    public void biddingECPMWin(AdLoader second) {
        bidWon = true;
        bidSecond = second;
    }

    public int getIndex() {
        return index;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPriorityS() {
        return String.valueOf(positionConfigItem.getPriority());
    }

    public long getWeightL() {
        return positionConfigItem.getWeight();
    }

    public boolean isBiddingModeS2s() {
        return positionConfigItem.getBidType() == PositionConfigBean.PositionConfigItem.BID_TYPE_S2S;
    }

    /** An S2S loader has its price before its ad loads. */
    public boolean isBiddingStatusS2sGetPriceSuccess() {
        return isBiddingModeS2s() && curADSourceEcpmPrice != null;
    }

    /** A loader of a fixed, configured price level (not bidding). */
    public boolean isMultilevelMode() {
        return !isBiddingMode() && curADSourceEcpmPrice != null;
    }

    /** This loader's price; 0 while unknown. */
    public double getEcpm() {
        return curADSourceEcpmPrice == null ? 0 : curADSourceEcpmPrice;
    }

    /** The price this loader stands at: the bid when it bids, else its configured price. */
    public double getEcpmByProperty() {
        return curADSourceEcpmPrice != null ? curADSourceEcpmPrice
                : isBiddingMode() ? 0 : positionConfigItem.getEcpm();
    }

    /** The first loaded loader from this one down the list. */
    public AdLoader getSucceedLoader() {
        for (AdLoader loader = this; loader != null; loader = loader.nextLoader) {
            if (loader.mHasLoadResult && loader.loadSucceed) {
                return loader;
            }
        }
        return null;
    }

    /** As getSucceedLoader, also taking an S2S loader that has its price but no ad yet. */
    public AdLoader getSucceedLoaderConsiderS2S() {
        for (AdLoader loader = this; loader != null; loader = loader.nextLoader) {
            if (loader.mHasLoadResult && loader.loadSucceed || loader.isBiddingStatusS2sGetPriceSuccess()) {
                return loader;
            }
        }
        return null;
    }

    public void markParentHasProcess() {
        parentHasProcess = true;
    }

    public AdStratifyGroup getParentAdLoaderStratifyGroup() {
        return parentAdLoaderStratifyGroup;
    }

    public void setParentAdLoaderStratifyGroup(AdStratifyGroup group) {
        parentAdLoaderStratifyGroup = group;
    }

    /** The worker that shows this loader's ad. */
    public AdWorker getTargetWorker() {
        return targetWorker;
    }

    public void setTargetWorker(AdWorker worker) {
        targetWorker = worker;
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
