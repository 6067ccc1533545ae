package unnamed;

public interface ExpressAdBridge extends AdCallbacks {}
