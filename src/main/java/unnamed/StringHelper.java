package unnamed;

/**
 * The hidden strings' pass-through: each call returns its argument as it is.
 */
public final class StringHelper {
    private StringHelper() {
    }

    public static String decode(String value) {
        return value;
    }

    public static String getString(String value) {
        return value;
    }
}
