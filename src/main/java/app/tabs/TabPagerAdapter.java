/*
 * Serves tab data from the adapter's page list to the tab strip. Each lookup scans delegates,
 * skips entries that are not TabInfo or carry no tab, and matches ids with equals. Positions are
 * plain indexes into delegates.
 */
package app.tabs;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import app.pager.FragmentInfo;
import app.pager.FragmentItemAdapter;

import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

public class TabPagerAdapter extends FragmentItemAdapter implements
        PagerSlidingTabStrip.TabProvider {

    public TabPagerAdapter(Context context, FragmentManager fm) {
        super(context, fm);
    }

    @Override
    public PagerSlidingTabStrip.Tab getTabForId(String id) {
        // An empty list or empty id gives null; with duplicate ids, the first match in list order
        // wins.
        if (CollectionUtils.isEmpty(delegates) || StringUtils.isEmpty(id)) {
            return null;
        }
        for (FragmentInfo fragment : delegates) {
            if (!(fragment instanceof TabInfo)) {
                continue;
            }
            TabInfo info = (TabInfo) fragment;
            if (info.getTab() != null && id.equals(info.getTab().getId())) {
                return info.getTab();
            }
        }
        return null;
    }

    @Override
    public PagerSlidingTabStrip.Tab getTabForPosition(int index) {
        if (CollectionUtils.isEmpty(delegates)) {
            return null;
        }
        if (index >= 0 && index < delegates.size()) {
            FragmentInfo fragment = delegates.get(index);
            if (fragment instanceof TabInfo) {
                return ((TabInfo) fragment).getTab();
            }
        }
        return null;
    }

    @Override
    public String getTabIdForPosition(int index) {
        PagerSlidingTabStrip.Tab tab = getTabForPosition(index);
        // Never returns null: an out-of-range index, a non-TabInfo entry or a tab with no id all
        // give an empty string.
        return tab == null || tab.getId() == null ? "" : tab.getId();
    }

    @Override
    public int getPositionForTabId(String id) {
        if (CollectionUtils.isEmpty(delegates) || StringUtils.isEmpty(id)) {
            return -1;
        }
        // Example: with delegates [plain FragmentInfo, TabInfo with id "news"] and id "news",
        // index 0 is skipped and 1 is returned; non-tab entries still count toward the index.
        for (int i = 0; i < delegates.size(); i++) {
            FragmentInfo fragment = delegates.get(i);
            if (!(fragment instanceof TabInfo)) {
                continue;
            }
            TabInfo tabInfo = (TabInfo) fragment;
            if (tabInfo.getTab() != null && id.equals(tabInfo.getTab().getId())) {
                return i;
            }
        }
        return -1;
    }

}
