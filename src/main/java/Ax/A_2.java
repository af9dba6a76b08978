package Ax;

/**
 * String helpers that Kotlin code reaches through their default-argument forms (mask, marker).
 */
public class A_2 {

    /** Whether the two strings are equal, ignoring case when asked; a null equals only a null. */
    public static boolean b(String a, String b, boolean ignoreCase, int mask, Object marker) {
        if (a == null || b == null) {
            return a == b;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }
}
