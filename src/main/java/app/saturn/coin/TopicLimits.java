/*
 * Holds one constant, MAX_LENGTH_LIMIT, set to 500.
 */
package app.saturn.coin;

public class TopicLimits {
    public static final int MAX_LENGTH_LIMIT = 500;
}
