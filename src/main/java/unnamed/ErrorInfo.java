package unnamed;

/**
 * An error to report: its kind and its message.
 */
public class ErrorInfo {
    public String type;
    public String message;
}
