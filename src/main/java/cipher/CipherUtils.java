package cipher;

import util.CloneUtils;

/**
 * Deep copies through JSON under these names too: see {@link CloneUtils}.
 */
public class CipherUtils extends CloneUtils {

    public static <T> T parseObject(Object source, Class<T> type) {
        return clone(source, type);
    }

    public static <T> T copy(Object source, Class<T> type) {
        return clone(source, type);
    }

    public static <T> T deepCopy(Object source, Class<T> type) {
        return clone(source, type);
    }
}
