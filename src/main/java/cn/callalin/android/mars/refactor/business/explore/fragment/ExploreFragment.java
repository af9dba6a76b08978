/*
 * Hosts the main screen's bottom tab bar as a TabFragment with four pages: HomePageFragment,
 * StudentFragment, SaturnFragment and MyFragment. The pages come from getTabInfos, and opening the
 * fragment turns off swiping, sets the offscreen limit and asks the user manager to refresh the
 * current user. When a tab change is animated, the selected tab's id is handed to an optional
 * InteractionListener as a bottom-tab-selected event.
 */
package cn.callalin.android.mars.refactor.business.explore.fragment;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.home.HomePageFragment;
import cn.callalin.android.mars.coach.business.main.fragment.home.MyFragment;
import cn.callalin.android.mars.coach.common.interaction.Event;
import cn.callalin.android.mars.coach.common.interaction.InteractionListener;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.school.business.student.StudentFragment;
import app.tabs.TabInfo;
import app.tabs.TabFragment;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class ExploreFragment extends TabFragment {

    /**
     * Optional receiver of tab events; it stays null until setInteractionListener is called, and
     * events raised before then are dropped.
     */
    private InteractionListener interactionListener;

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        super.onInflated(rootView, savedInstanceState);

        setSwipeEnabled(false);
        // The limit of 4 matches the number of tabs that getTabInfos returns.
        setOffscreenLimit(4);

        MarsUserManager.getInstance().refreshUser();
    }

    @Override
    public void onTabSelectChanged(int index, View fakeButton, boolean isAnimation) {
        super.onTabSelectChanged(index, fakeButton, isAnimation);

        // Only animated selections are reported; a change with isAnimation false is handled by the
        // superclass but raises no event.
        if (isAnimation) {
            Bundle bundle = new Bundle();
            // The id is looked up by position, so it follows the order of the list built in
            // getTabInfos.
            bundle.putString("TAB_ID", getTabIdAt(index));
            if (interactionListener != null) {
                interactionListener.onInteraction(Event.BOTTOM_TAB_SELECTED, bundle);
            }
        }
    }

    @Override
    public String getStatName() {
        return "首页";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_explore;
    }

    @Override
    public List<TabInfo> getTabInfos() {
        // List order fixes each tab's index, which onTabSelectChanged maps back to a tab id; each
        // tab gets a freshly inflated custom view and its page class with no arguments.
        List<TabInfo> tabs = new ArrayList<>();
        tabs.add(new TabInfo(new PagerSlidingTabStrip.Tab("首页", ViewUtils.inflate(getContext(), R.layout.mars__view_bottom_tab_main)), HomePageFragment.class, null));
        tabs.add(new TabInfo(new PagerSlidingTabStrip.Tab("学员", ViewUtils.inflate(getContext(), R.layout.mars__view_bottom_tab_student)), StudentFragment.class, null));
        tabs.add(new TabInfo(new PagerSlidingTabStrip.Tab("社区", ViewUtils.inflate(getContext(), R.layout.mars__view_bottom_tab_teach)), SaturnFragment.class, null));
        // This MyFragment is the one imported from the coach package, not the class of the same
        // name in this package.
        tabs.add(new TabInfo(new PagerSlidingTabStrip.Tab("我的", ViewUtils.inflate(getContext(), R.layout.mars__view_bottom_tab_setting)), MyFragment.class, null));
        return tabs;
    }
}
