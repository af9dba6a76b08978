package util;

/**
 * The comment library's images helper, which its manager builds when it starts.
 */
public class ImageHelper {
}
