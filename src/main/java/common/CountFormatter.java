package common;

/**
 * Writes a count as people read it: as it is below ten thousand, else in 万 with one decimal.
 */
public final class CountFormatter {
    private static final int TEN_THOUSAND = 10000;

    private CountFormatter() {
    }

    public static String format(int count) {
        if (count < TEN_THOUSAND) {
            return String.valueOf(count);
        }
        return String.format(java.util.Locale.US, "%.1f万", count / (float) TEN_THOUSAND);
    }
}
