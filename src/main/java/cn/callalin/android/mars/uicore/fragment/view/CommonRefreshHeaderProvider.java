/*
 * Builds the pull-to-refresh header for a context, returning null for a null context so callers
 * skip setting it.
 */
package cn.callalin.android.mars.uicore.fragment.view;

import android.content.Context;

public class CommonRefreshHeaderProvider {

    public static CommonRefreshHeader createHeader(Context context) {
        if (context == null) {
            return null;
        }
        return new CommonRefreshHeader(context);
    }
}
