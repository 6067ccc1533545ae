package unnamed;

/**
 * ExpressAdBridge's parent. Group C (3/7) gives it its members; ExpressAdBridge needs none.
 */
public interface AdCallbacks {
}
