/*
 * Hands the tab strip's intercept callback to the fragment's registered interceptors through
 * TabFragment's static bridge, letting any exception they throw reach the strip unchanged.
 */
package app.tabs;

import android.view.View;

import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

public class TabInterceptForwarder implements PagerSlidingTabStrip.Interceptor {
    public final TabFragment tabFragment;

    public TabInterceptForwarder(TabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    @Override
    public void intercept(int index, View v) throws Exception {
        TabFragment.dispatchTabIntercept(tabFragment, index, v);
    }
}
