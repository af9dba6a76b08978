package helper;

/**
 * The comment library's user helper, which its manager builds when it starts.
 */
public class UserHelper {
}
