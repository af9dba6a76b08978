/*
 * Fragment pager for the page's tabs. The count and titles come from the activity's tab titles,
 * and each position's fragment type comes from its tab key. saturn and express get their own
 * fragments and any other key gets a TordaRiaListFragment. Each new fragment is also stored in the
 * activity's fragment map under its position.
 */
package tordaria.subscribe;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import saturn.SaturnFragment;
import express.ExpressFragment;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaEntity2;
import cn.callalin.android.qichetoutiao.lib.tordaria.TordaRiaPageActivity;

public class TordaRiaPagerAdapter extends FragmentPagerAdapter {
    private final TordaRiaPageActivity activity;
    private final TordaRiaEntity2 entity;
    private final boolean showFeatured;

    public TordaRiaPagerAdapter(TordaRiaPageActivity activity, FragmentManager fm, TordaRiaEntity2 entity, boolean showFeatured) {
        super(fm);
        this.activity = activity;
        this.entity = entity;
        this.showFeatured = showFeatured;
    }

    @Override
    public int getCount() {
        // Titles and tabKeys must have the same length, since getItem indexes tabKeys with
        // positions counted from the titles.
        return TordaRiaPageActivity.getTabTitles(activity).size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TordaRiaPageActivity.getTabTitles(activity).get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so
        // the map entry is written when the fragment is first made.
        if ("saturn".equals(activity.tabKeys.get(position))) {
            String clubId;
            if (CollectionUtils.isEmpty(entity.saturnClubs)) {
                // With no clubs listed, the club id defaults to "1"; otherwise the first club is
                // used.
                clubId = "1";
            } else {
                //如果有,获取第一个部落id
                clubId = entity.saturnClubs.get(0);
            }
            SaturnFragment saturnFragment = SaturnFragment.newInstance(activity, clubId);
            TordaRiaPageActivity.getFragments(activity).put(position, saturnFragment);

            return saturnFragment;
        }
        if ("express".equals(activity.tabKeys.get(position))) {
            ExpressFragment expressFragment = ExpressFragment.newInstance(TordaRiaPageActivity.getTordaRiaId(activity));
            TordaRiaPageActivity.getFragments(activity).put(position, expressFragment);

            return expressFragment;
        }
        // The tab key and its title are passed on, so one fragment class serves all, video and any
        // other list tab.
        TordaRiaListFragment fragment = TordaRiaListFragment.newInstance(
                TordaRiaPageActivity.getTordaRiaId(activity),
                TordaRiaPageActivity.getListArguments(activity),
                TordaRiaPageActivity.getListExtras(activity),
                activity.tabKeys.get(position),
                TordaRiaPageActivity.getTabTitles(activity).get(position),
                showFeatured);
        TordaRiaPageActivity.getFragments(activity).put(position, fragment);

        return fragment;
    }
}
