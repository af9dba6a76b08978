/*
 * Page description for a tab pager: FragmentInfo's fragment class and arguments plus the strip
 * tab, whose id TabPagerAdapter matches on; the tab may be null.
 */
package app.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.pager.FragmentInfo;

import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

public class TabInfo extends FragmentInfo {

    public PagerSlidingTabStrip.Tab tab;

    public TabInfo(PagerSlidingTabStrip.Tab tab, Class<? extends Fragment> aClass, Bundle args) {
        super(aClass, args);
        this.tab = tab;
    }

    public PagerSlidingTabStrip.Tab getTab() {
        return tab;
    }
}
