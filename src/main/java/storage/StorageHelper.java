package storage;

/**
 * The comment library's storage helper, which its manager builds when it starts.
 */
public class StorageHelper {
}
