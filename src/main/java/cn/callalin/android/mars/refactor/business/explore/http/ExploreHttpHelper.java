/*
 * Holds a guard that throws IllegalStateException when ToastUtils reports the current thread is
 * the main thread.
 */
package cn.callalin.android.mars.refactor.business.explore.http;

import cn.callalin.android.core.utils.ToastUtils;

public class ExploreHttpHelper {

    private static void assertNotOnUiThread() {
        if (ToastUtils.isMainThread()) {
            throw new IllegalStateException("Cannot call in UI thread.");
        }
    }
}
