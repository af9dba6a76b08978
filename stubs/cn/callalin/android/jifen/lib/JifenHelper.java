// Stand-in for the maker's points (jifen) service client's helper: the points server is not
// rebuilt and no points are earned (see JifenManager), so no points event is ever completed; its
// coin mall is one of the points pages that jifen.PageJumper stands in for.
package cn.callalin.android.jifen.lib;

import android.content.Context;

import jifen.PageJumper;

public final class JifenHelper {

    private JifenHelper() {
    }

    public static boolean isEventCompleted(String eventName) {
        return false;
    }

    public static void openCoinMall(Context context) {
        PageJumper.openMall(context, null, null);
    }

    public static void openUrl(Context context, String url) {
        PageJumper.openMall(context, url, null);
    }
}
