package network;

/**
 * The comment library's network helper, which its manager builds when it starts.
 */
public class NetworkHelper {
}
