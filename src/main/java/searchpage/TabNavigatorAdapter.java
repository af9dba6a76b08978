/*
 * Supplies the title bar for the search tabs: one text title for each entry of the title array,
 * plus one line indicator. Each title uses one color when unselected and another when selected.
 * Tapping a title moves the owning fragment's ViewPager to that title's index through
 * TabTitleClickListener.
 */
package searchpage;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import cn.callalin.android.core.utils.DisplayUtils;

public class TabNavigatorAdapter extends CommonNavigatorAdapter {
    /**
     * Used only to reach the ViewPager when a title is clicked.
     */
    public final SearchHomeFragment fragment;
    public final String[] tabTitles;

    public TabNavigatorAdapter(SearchHomeFragment fragment, String[] tabTitles) {
        this.fragment = fragment;
        this.tabTitles = tabTitles;
    }

    @Override
    public int getCount() {
        // The count equals the length of the same array that TabPagerAdapter uses, so the titles
        // and the pages line up by index.
        return this.tabTitles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // A new view is created on each call, and each view gets its own click listener that holds
        // its index.
        SimplePagerTitleView commonPagerTitleView = new SimplePagerTitleView(context);
        commonPagerTitleView.setText(this.tabTitles[index]);
        commonPagerTitleView.setNormalColor(Color.parseColor("#9e9e9e"));
        commonPagerTitleView.setSelectedColor(Color.parseColor("#ff3f3e"));
        // The text size is in sp, so the text follows the user's font scale.
        commonPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        commonPagerTitleView.setGravity(Gravity.CENTER);
        commonPagerTitleView.setOnClickListener(new TabTitleClickListener(this, index));
        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        // The fixed-width line, so the 30dp width below applies instead of the title width.
        linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        linePagerIndicator.setLineHeight(DisplayUtils.dip2px(context, 2.0f));
        linePagerIndicator.setLineWidth(DisplayUtils.dip2px(context, 30.0f));
        linePagerIndicator.setRoundRadius(DisplayUtils.dip2px(context, 1.0f));
        // The start and end edges of the line get different interpolators, so during a page change
        // the two ends move with different timing.
        linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
        linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        linePagerIndicator.setColors(Integer.valueOf(-49346));
        return linePagerIndicator;
    }
}
