/*
 * Supplies the pages of a tabbed pager: the list passed to setDataList sets how many pages exist
 * and which fragment each shows, while titles are fixed by position, with a fallback title for any
 * position past the second.
 */
package cn.callalin.android.mars.refactor.business.voice.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.callalin.android.mars.refactor.business.voice.fragment.VoiceFragment;

import java.util.ArrayList;
import java.util.List;

public class Subject3PagerAdapter extends FragmentPagerAdapter {
    /**
     * Starts empty, so getCount is 0 and getItem is never asked for a page until setDataList
     * supplies fragments.
     */
    private List<VoiceFragment> dataList = new ArrayList<>();

    public Subject3PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "灯光操作";
            case 1:
                return "语音模拟";
            default:
                return "未知";
        }
    }

    @Override
    public Fragment getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    public void setDataList(List<VoiceFragment> voiceFragmentList) {
        // The given list is stored by reference, not copied.
        this.dataList = voiceFragmentList;
    }
}
