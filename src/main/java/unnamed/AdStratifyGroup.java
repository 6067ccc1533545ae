package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One tier of a worker's sources: a linked list of loaders (from {@link #headLoader}) that load at
 * once and settle on one. The list's head, once loaded, is the tier's selected loader.
 */
public abstract class AdStratifyGroup {
    public final String TAG;
    public final AdWorker myAdWorker;
    /** Hears the tier's result; null when it goes on to the next tier. */
    public final IAdListener adListener;
    /** How long the tier waits for its sources before it settles with what has loaded. */
    public final long retryDelay;
    public AdLoader headLoader;
    /** Every loader this tier was given, whatever its list holds now. */
    public final List<AdLoader> loaders = new ArrayList<>();
    /** Whether the tier's selection stands. */
    public boolean mResultReady;
    /** Sent when the tier has settled: it carries the tier's loader. */
    public final AdCascadeGroup.CascadeEvent cascadeEvent = new AdCascadeGroup.CascadeEvent(AdCascadeGroup.CascadeEvent.TYPE_UPDATE);
    /** Sent to the next tier as this tier moves on: it carries the tier's best loader so far. */
    public final AdCascadeGroup.CascadeEvent reportEvent = new AdCascadeGroup.CascadeEvent(AdCascadeGroup.CascadeEvent.TYPE_UPDATE);

    public AdStratifyGroup(AdStratifyConfig config) {
        TAG = "AdStratifyGroup[" + config.tier + "] ";
        myAdWorker = config.worker;
        adListener = config.listener;
        retryDelay = config.fallbackTimeoutMillis;
    }

    public AdWorker getWorker() {
        return myAdWorker;
    }

    public abstract void startLoading();

    /** A loader of this tier has loaded. */
    public abstract void onLoaderLoaded(AdLoader loader);

    /** A loader of this tier has answered without an ad. */
    public abstract void onLoaderComplete(AdLoader loader);

    public abstract AdLoader getCurrentLoader();

    public boolean isLoaderListEmpty() {
        return headLoader == null;
    }

    /** Appends the loader to the list, unless it is there already. */
    public void addLoader(AdLoader loader) {
        loader.setParentAdLoaderStratifyGroup(this);
        if (!loaders.contains(loader)) {
            loaders.add(loader);
        }
        AdLoader last = headLoader;
        while (last != null && last != loader && last.getNextLoader() != null) {
            last = last.getNextLoader();
        }
        if (last == loader) {
            return;
        }
        loader.setNextLoader(null);
        if (last == null) {
            headLoader = loader;
        } else {
            last.setNextLoader(loader);
        }
    }

    /** Makes the loader the list's head (taking it out of its place when it is in the list). */
    public void selectLoader(AdLoader loader) {
        if (loader == null || loader == headLoader) {
            return;
        }
        AdLoader previous = headLoader;
        while (previous != null && previous.getNextLoader() != loader) {
            previous = previous.getNextLoader();
        }
        if (previous != null) {
            previous.setNextLoader(loader.getNextLoader());
        }
        loader.setNextLoader(headLoader);
        headLoader = loader;
    }

    /** Empties the list; destroys its loaders too when destroy is true. */
    public void resetLoaders(boolean destroy) {
        AdLoader loader = headLoader;
        headLoader = null;
        while (loader != null) {
            AdLoader next = loader.getNextLoader();
            loader.setNextLoader(null);
            if (destroy) {
                loader.destroy();
            }
            loader = next;
        }
    }

    /** The first loaded loader of all this tier's loaders; a bidding one only when withBidding. */
    public AdLoader selectFirstLoader(boolean withBidding) {
        for (AdLoader loader : loaders) {
            if (loader.mHasLoadResult && loader.loadSucceed && (withBidding || !loader.isBiddingMode())) {
                return loader;
            }
        }
        return null;
    }

    /** Records the loader's load as a success. */
    public void markSucceed(AdLoader loader) {
        loader.mHasLoadResult = true;
        loader.loadSucceed = true;
        loader.hasCallBackADLoadORADFailed = true;
    }

    /** Whether every loader of the list has answered (an S2S one: has its price). */
    public boolean isCascadeReady() {
        for (AdLoader loader = headLoader; loader != null; loader = loader.getNextLoader()) {
            if (!loader.mHasLoadResult && !loader.isBiddingStatusS2sGetPriceSuccess()) {
                return false;
            }
        }
        return true;
    }

    public void setEventLoader(AdLoader loader) {
        cascadeEvent.loader = loader;
    }

    /** A loader of this tier has succeeded: the event carries it when it carries none yet. */
    public void onLoaderSucceed(AdCascadeGroup.CascadeEvent event, AdLoader loader) {
        markSucceed(loader);
        if (event.loader == null) {
            event.loader = loader;
        }
    }

    /** Tells the next tier of this tier's best loader so far; at once, or posted when not now. */
    public void notifyLoaderChanged(AdLoader loader, boolean now) {
        reportEvent.loader = loader;
        if (now) {
            myAdWorker.dispatchEvent(reportEvent);
        } else {
            myAdWorker.postEvent(reportEvent);
        }
    }

    /** Destroys the tier's loaders. */
    public void release() {
        for (AdLoader loader : loaders) {
            loader.destroy();
        }
        loaders.clear();
        headLoader = null;
    }
}
