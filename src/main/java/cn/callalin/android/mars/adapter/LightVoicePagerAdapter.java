package cn.callalin.android.mars.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.callalin.android.mars.uicore.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The light and voice screen's pages, light then voice, with the tab titles in that order.
 */
public class LightVoicePagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments = new ArrayList<>();

    public LightVoicePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<BaseFragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position % 2 == 0 ? "灯光模拟" : "语音播报";
    }
}
