package unnamed;

import java.util.Locale;

/**
 * Formats messages the same way on every device locale.
 */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static String formatString(String format, Object... args) {
        return String.format(Locale.ENGLISH, format, args);
    }
}
