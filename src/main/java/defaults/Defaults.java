package defaults;

/**
 * Fallbacks for references that may be null.
 */
public class Defaults {

    /**
     * The value itself, or a new instance of the class (through its no-argument constructor) when the value is null.
     */
    public static <T> T orNewInstance(T value, Class<T> clazz) {
        if (value != null) {
            return value;
        }
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
