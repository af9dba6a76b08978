package cn.callalin.android.mars.uicore.fragment.view;

import android.content.Context;

import refresh.ConfigChecker;

public class CommonRefreshHeaderProvider {

    /**
     * Returns null without a context, and callers must then skip adding a header.
     */
    public static ConfigChecker createHeader(Context context) {
        if (context == null) {
            return null;
        }
        return new CommonRefreshHeader(context);
    }
}
