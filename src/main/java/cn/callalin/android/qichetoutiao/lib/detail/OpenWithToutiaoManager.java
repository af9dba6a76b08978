package cn.callalin.android.qichetoutiao.lib.detail;

import android.content.Context;

/**
 * Stand-in: opening articles in the maker's news app is part of its app promotion (the moon
 * service), which is not rebuilt here, and that app is never found on this device; so no prompt
 * to open an article in it is shown.
 */
public class OpenWithToutiaoManager {
    public static boolean canShow(Context context) {
        return false;
    }

    /** Opens the article in the news app; that app is never found here, so nothing opens. */
    public static void openWithToutiao(Context context, long articleId) {
    }

    /** whether the user chose to open articles in that app: never, as it is not here */
    public static boolean isOpenWithToutiao(Context context) {
        return false;
    }
}
