package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * A tier as the next tier sees it: the next tier observes it (its events come through the worker),
 * starts it, weighs its own best loader against this tier's result and takes its loader once it has
 * settled.
 */
public class AdCascadeGroup extends Observable {
    public final AbstractAdStratify stratify;

    public AdCascadeGroup(AbstractAdStratify stratify) {
        this.stratify = stratify;
        stratify.cascadeEvent.group = this;
        stratify.reportEvent.group = this;
    }

    public void startLoading() {
        stratify.startLoading();
    }

    /** The tier's selected loader, once it has one. */
    public AdLoader getCurrentLoader() {
        return stratify.getCurrentLoader();
    }

    /** Whether the tier has settled. */
    public boolean isCascadeReady() {
        return stratify.waitingForLoad;
    }

    /**
     * The tier's two highest-priced loaders that have not failed (loaded, or still loading), the top
     * one first.
     */
    public CascadeResult getResult() {
        List<AdLoader> running = new ArrayList<>();
        for (AdLoader loader : stratify.loaders) {
            if (!loader.mHasLoadResult || loader.loadSucceed) {
                running.add(loader);
            }
        }
        running.sort((a, b) -> Double.compare(b.getEcpmByProperty(), a.getEcpmByProperty()));
        return new CascadeResult(running.isEmpty() ? null : running.get(0), running.size() < 2 ? null : running.get(1));
    }

    /** Tells the observers (the next tier) of the event. */
    public void publish(CascadeEvent event) {
        setChanged();
        notifyObservers(event);
    }

    public void release() {
        deleteObservers();
        stratify.release();
    }

    public static class CascadeResult {
        public final AdLoader topLoader;
        public final AdLoader secondLoader;

        public CascadeResult(AdLoader topLoader, AdLoader secondLoader) {
            this.topLoader = topLoader;
            this.secondLoader = secondLoader;
        }
    }

    public static class CascadeEvent {
        /** The type of a tier's update: the hidden string that AbstractAdStratify.update checks. */
        public static final String TYPE_UPDATE = StringHelper.getString("");

        public final String eventType;
        /** The tier that sends the event. */
        public AdCascadeGroup group;
        /** The loader that the event carries. */
        public AdLoader loader;

        public CascadeEvent(String eventType) {
            this.eventType = eventType;
        }
    }
}
