/*
 * Relays the strip's select-change callback, with tab index, view and new selected state, to
 * TabFragment.onTabSelectChanged, which reports it to Tracker by default.
 */
package app.tabs;

import android.view.View;

import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

public class TabSelectForwarder implements PagerSlidingTabStrip.OnTabSelectChangeListener {
    public final TabFragment tabFragment;

    public TabSelectForwarder(TabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    @Override
    public void onSelectChange(int index, View v, boolean selected) {
        tabFragment.onTabSelectChanged(index, v, selected);
    }
}
