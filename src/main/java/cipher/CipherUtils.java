package cipher;

import cn.callalin.android.core.pagecipher.CipherModel;
import android.os.Build;

import cn.callalin.android.saturn.core.newly.channel.mvp.model.ChannelTagModel;
import util.CloneUtils;

/**
 * Deep copies through JSON under these names too: see {@link CloneUtils}. Its one instance holds
 * the page that a shared pass-phrase opens.
 */
public class CipherUtils extends CloneUtils {

    /** Told of a tag tapped in a topic's tag list. */
    public interface OnTagClickListener {
        void onTagClick(ChannelTagModel model);
    }

    private static final CipherUtils INSTANCE = new CipherUtils();

    public static CipherUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The page of a pass-phrase, once the maker's pass-phrase service has resolved one. That
     * service is a server that is not rebuilt here, so none is resolved and this stays null.
     */
    public CipherModel getCipherModel() {
        return null;
    }

    public static <T> T parseObject(Object source, Class<T> type) {
        return clone(source, type);
    }

    public static <T> T copy(Object source, Class<T> type) {
        return clone(source, type);
    }

    public static <T> T deepCopy(Object source, Class<T> type) {
        return clone(source, type);
    }

    /**
     * Whether the status bar can show dark icons on a light background (Android 6 and later).
     */
    public static boolean isDarkModeSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
