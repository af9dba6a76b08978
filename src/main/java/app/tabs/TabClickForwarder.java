/*
 * Relays each tab strip click, with its index and view, to TabFragment.onTabClick, which does
 * nothing unless a subclass overrides it.
 */
package app.tabs;

import android.view.View;

import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

public class TabClickForwarder implements PagerSlidingTabStrip.OnTabClickListener {
    public final TabFragment tabFragment;

    public TabClickForwarder(TabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    @Override
    public void onClick(int index, View v) {
        tabFragment.onTabClick(index, v);
    }
}
