package checks;

/**
 * The null checks of code converted from Kotlin: a value that must be there, named by the
 * expression it came from.
 */
public final class NullChecks {

    public static void checkValueNotNull(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    public static void throwNullPointer() {
        throw new NullPointerException();
    }
}
