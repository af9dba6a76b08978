// Stand-in for the maker's points (jifen) service pages (task center, mall, user center): the
// points server and its pages are not rebuilt, so these open nothing.
package jifen;

import android.content.Context;
import android.util.Log;

public final class PageJumper {

    private static final String TAG = "PageJumper";

    private PageJumper() {
    }

    public static void openPage(Context context, String page, String title) {
        Log.i(TAG, "points page not available: " + page);
    }

    public static void openMall(Context context, String redirectUrl, String mallType) {
        Log.i(TAG, "points mall not available: " + mallType);
    }

    public static void openTaskCenter(Context context, int page, String fromWhere) {
        Log.i(TAG, "points task center not available: " + page);
    }

    public static void openUserCenter(Context context, String userId, String avatarUrl, String launchUserCenter) {
        Log.i(TAG, "points user center not available: " + userId);
    }
}
