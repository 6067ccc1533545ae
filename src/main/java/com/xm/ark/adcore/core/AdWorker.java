package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.AbstractAdStratify;
import unnamed.AdCascadeGroup;
import unnamed.AdListener;
import unnamed.AdStratifyConfig;
import unnamed.AdStratifyGroup;
import unnamed.ExpressNativeAd;
import unnamed.FeedAdWorker;
import unnamed.HighEcpmCache;
import unnamed.RewardVideoWorker;
import unnamed.SplashAdWorker;
import unnamed.SplashAdWorker2;

/**
 * The app's entry to mediation: it loads the ad of one position from that position's sources and
 * shows the winner. The position's fixed-price sources are the first tier; its bidding sources are
 * the second tier, which weighs its bids against the first tier's loaders. The last tier reports
 * to the listener.
 */
public class AdWorker {
    public static final long DEFAULT_FALLBACK_TIMEOUT_MILLIS = 5000;

    public final Context context;
    public final SceneAdRequest request;
    public final AdWorkerParams params;
    public final IAdListener listener;
    /** The tag that this worker's loaders carry: the request's position id unless set. */
    public String sceneAdId;
    /** When set, a bid under this price is turned away. */
    public Double radarPrice;
    public long fallbackTimeoutMillis = DEFAULT_FALLBACK_TIMEOUT_MILLIS;
    /** When the config of the load was asked for, and when the last answer came. */
    public long configRequestTime;
    public long configResponseTime;
    /** The lines recorded about the load's result. */
    public final List<String> statLines = new ArrayList<>();
    /** The tiers, first to last. */
    public final List<AbstractAdStratify> tiers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.context = context;
        this.request = request;
        this.params = params != null ? params : new AdWorkerParams();
        this.listener = listener;
        this.sceneAdId = request.getAdPositionId();
    }

    /** Loads the request's position, whose sources the high-eCPM config gives. */
    public void load() {
        final HighEcpmCache cache = HighEcpmCache.getInstance();
        cache.fetchConfigsCached(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
                    if (request.getAdPositionId().equals(item.getAdPoolId())) {
                        loadWithConfig(item, cache.requestTime, cache.lastRequestTime);
                        return;
                    }
                }
                onFail("no config for position " + request.getAdPositionId());
            }

            @Override
            public void onFail(String errorMsg) {
                if (listener != null) {
                    listener.onAdFailed(errorMsg);
                }
            }
        });
    }

    /** Sets the tag that this worker's loaders carry. */
    public void setSceneAdId(String tag) {
        sceneAdId = tag;
    }

    /** Builds the loaders of the position's sources, links them into tiers and starts them. */
    public void loadWithConfig(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, long requestTime, long lastRequestTime) {
        destroy();
        configRequestTime = requestTime;
        configResponseTime = lastRequestTime;
        List<List<PositionConfigBean.PositionConfigItem>> lists = new ArrayList<>();
        for (List<PositionConfigBean.PositionConfigItem> list : List.of(item.getAdConfig(), item.getBidConfigs())) {
            if (list != null && !list.isEmpty()) {
                lists.add(list);
            }
        }
        if (lists.isEmpty()) {
            lists.add(new ArrayList<>());
        }
        AdCascadeGroup parent = null;
        for (int i = 0; i < lists.size(); i++) {
            boolean last = i == lists.size() - 1;
            AbstractAdStratify tier = new Stratify(new AdStratifyConfig(this, last ? listener : null, fallbackTimeoutMillis, i + 1));
            for (PositionConfigBean.PositionConfigItem source : lists.get(i)) {
                LoaderListener loaderListener = new LoaderListener();
                AdLoader loader = createLoader(source, loaderListener);
                if (loader != null) {
                    loaderListener.loader = loader;
                    loader.index = tier.loaders.size();
                    loader.setTargetWorker(this);
                    if (!loader.isBiddingMode()) {
                        loader.setCurADSourceEcpmPrice(source.getEcpm());
                    }
                    tier.addLoader(loader);
                }
            }
            if (parent != null) {
                tier.setCascadeGroup(parent);
                parent.addObserver(tier);
            }
            tiers.add(tier);
            parent = last ? null : new AdCascadeGroup(tier);
        }
        tiers.get(tiers.size() - 1).startLoading();
    }

    /** Makes the loader of one source, by its network and kind of ad; null when there is none. */
    protected AdLoader createLoader(PositionConfigBean.PositionConfigItem source, IAdListener loaderListener) {
        AdSource adSource = new AdSource(source.getSourceType());
        switch (source.getSourceType() + "/" + source.getAdType()) {
            case "CSJ/feed":
                return new FeedAdWorker(context, adSource, source, loaderListener, params, sceneAdId);
            case "CSJ/interaction":
                return new ExpressNativeAd(context, adSource, source, loaderListener, params, sceneAdId);
            case "CSJ/splash":
                return new SplashAdWorker(context, adSource, source, loaderListener, params, sceneAdId);
            case "CSJ/reward":
                return new RewardVideoWorker(context, adSource, source, loaderListener, params, sceneAdId);
            case "Baidu/splash":
                return new SplashAdWorker2(context, adSource, source, loaderListener, params, sceneAdId);
            default:
                return null;
        }
    }

    /** The loader that won, once the load has settled on one. */
    public AdLoader getCurrentLoader() {
        return tiers.isEmpty() ? null : tiers.get(tiers.size() - 1).getCurrentLoader();
    }

    /** Shows the winner on the activity; with none, tells the listener that the show failed. */
    public void show(Activity activity) {
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            loader.doShow(activity);
        } else if (listener instanceof AdListener) {
            ((AdListener) listener).onAdShowFailed();
        }
    }

    /** Frees every tier's loaders. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (!tiers.isEmpty()) {
            tiers.get(tiers.size() - 1).release();
            tiers.clear();
        }
    }

    /** Whether a radar price is set. */
    public boolean isRadarEnabled() {
        return radarPrice != null;
    }

    /** The radar price: a bid under it is turned away. */
    public Double getRadarPrice() {
        return radarPrice;
    }

    /** Records a line about the load's result. */
    public void addStatLine(String line) {
        statLines.add(line);
    }

    /** The tag that this worker's loaders carry. */
    public String getSceneAdId() {
        return sceneAdId;
    }

    /** A tier has settled: the tier after it takes the settled tier as its parent. */
    public void onTierSettled(AdCascadeGroup.CascadeEvent event) {
        for (AbstractAdStratify tier : tiers) {
            if (event.group != null && tier.getCascadeGroup() == event.group && !tier.groupReady) {
                tier.setParentGroup(event.group);
            }
        }
    }

    /** Tells the event's observers (the next tier) on the UI thread's next turn. */
    public void postEvent(AdCascadeGroup.CascadeEvent event) {
        handler.post(() -> dispatchEvent(event));
    }

    /** Tells the event's observers (the next tier) now. */
    public void dispatchEvent(AdCascadeGroup.CascadeEvent event) {
        if (event.group != null) {
            event.group.publish(event);
        }
    }

    /** The tier of this worker: it records its selection in the worker's result lines. */
    public static class Stratify extends AbstractAdStratify {
        public Stratify(AdStratifyConfig config) {
            super(config);
        }

        @Override
        public void onLoaderSelected(AdLoader loader, AdLoader parentLoader) {
            myAdWorker.addStatLine("selected " + loader.getPositionId() + " at " + loader.getEcpm());
        }
    }

    /** Hears one loader: its load result goes to its tier, its show events to the listener. */
    private class LoaderListener extends AdListener {
        AdLoader loader;

        @Override
        public void onAdLoaded() {
            AdStratifyGroup group = loader.getParentAdLoaderStratifyGroup();
            group.markSucceed(loader);
            group.onLoaderLoaded(loader);
        }

        @Override
        public void onAdFailed(String message) {
            loader.mHasLoadResult = true;
            loader.loadSucceed = false;
            loader.hasCallBackADLoadORADFailed = true;
            loader.getParentAdLoaderStratifyGroup().onLoaderComplete(loader);
        }

        @Override
        public void onAdShowed() {
            if (listener != null) {
                listener.onAdShowed();
            }
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
