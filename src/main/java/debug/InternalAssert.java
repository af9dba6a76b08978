package debug;

/**
 * Whether internal consistency checks run: only when the JVM runs with assertions enabled (-ea).
 */
public final class InternalAssert {

    private InternalAssert() {
    }

    public static boolean assertionsEnabled() {
        boolean enabled = false;
        // The assignment only runs when assertions are on.
        assert enabled = true;
        return enabled;
    }
}
