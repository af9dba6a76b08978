/*
 * Creates the fragment for each search tab. Every page is built from the Config that
 * SearchHomeFragment holds when the page is created.
 */
package searchpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import app.search.CarSearchTabFragment;
import app.search.NewsSearchPlainFragment;
import app.search.QaSearchTabFragment;
import app.search.TopicSearchTabFragment;
import app.search.VideoSearchTabFragment;

import cn.callalin.android.qichetoutiao.lib.search.tab.SearchResultTabAllFragment;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    public final SearchHomeFragment fragment;
    public final String[] tabTitles;

    public TabPagerAdapter(SearchHomeFragment searchHomeFragment, FragmentManager fragmentManager, String[] tabTitles) {
        super(fragmentManager);
        this.fragment = searchHomeFragment;
        this.tabTitles = tabTitles;
    }

    @Override
    public int getCount() {
        return this.tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.tabTitles[position];
    }

    /**
     * Positions 1 to 5 map to NewsSearchPlainFragment, CarSearchTabFragment,
     * VideoSearchTabFragment, TopicSearchTabFragment and QaSearchTabFragment. Position 0, and any
     * other value, falls to the default SearchResultTabAllFragment.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return NewsSearchPlainFragment.newInstance(SearchHomeFragment.getConfig(this.fragment));
            case 2:
                return CarSearchTabFragment.newInstance(SearchHomeFragment.getConfig(this.fragment));
            case 3:
                return VideoSearchTabFragment.newInstance(SearchHomeFragment.getConfig(this.fragment));
            case 4:
                return TopicSearchTabFragment.newInstance(SearchHomeFragment.getConfig(this.fragment));
            case 5:
                return QaSearchTabFragment.newInstance(SearchHomeFragment.getConfig(this.fragment));
            default:
                return SearchResultTabAllFragment.newInstance(SearchHomeFragment.getConfig(this.fragment));
        }
    }
}
