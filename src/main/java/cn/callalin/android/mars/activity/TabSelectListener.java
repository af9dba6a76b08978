package cn.callalin.android.mars.activity;

import android.support.design.widget.TabLayout;

/**
 * Turns the light and voice screen's pager to the tab the user picks.
 */
class TabSelectListener implements TabLayout.OnTabSelectedListener {

    private final Subject3LightVoiceActivity activity;

    TabSelectListener(Subject3LightVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
