package unnamed;

/**
 * The logger that an analytics config is built with.
 */
public interface AnalyticsLogger {
}
