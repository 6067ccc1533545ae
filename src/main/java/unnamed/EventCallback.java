package unnamed;

/**
 * Receives the analytics events that a config is built with.
 */
public interface EventCallback {
}
