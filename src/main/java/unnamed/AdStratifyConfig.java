package unnamed;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.IAdListener;

/**
 * What a stratify group (one tier of a worker's sources) is made with.
 */
public class AdStratifyConfig {
    /** The worker that the tier loads for. */
    public final AdWorker worker;
    /** Hears the tier's result; null for a tier whose result goes on to the next tier. */
    public final IAdListener listener;
    /** How long the tier waits for its sources before it settles with what has loaded. */
    public final long fallbackTimeoutMillis;
    /** The tier's number, from 1. */
    public final int tier;

    public AdStratifyConfig(AdWorker worker, IAdListener listener, long fallbackTimeoutMillis, int tier) {
        this.worker = worker;
        this.listener = listener;
        this.fallbackTimeoutMillis = fallbackTimeoutMillis;
        this.tier = tier;
    }
}
