package app.pagerhost;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import app.pagechange.FullPageChangeListener;
import app.ui.tab.TabHost;
import cn.callalin.android.core.widget.CommonViewPager;

/**
 * Lets a CommonViewPager serve as the TabHost of a pager fragment.
 */
public class ViewPagerHost implements TabHost<FullPageChangeListener> {

    public final CommonViewPager viewPager;
    public FullPageChangeListener pageChangeListener;

    public ViewPagerHost(CommonViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public CommonViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public View getView() {
        return viewPager;
    }

    @Override
    public void setPageChangeListener(FullPageChangeListener pageChangeListener) {
        // Only one listener at a time: the previous one stops hearing the pager.
        if (this.pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(this.pageChangeListener);
        }
        this.pageChangeListener = pageChangeListener;
        if (pageChangeListener != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        return viewPager.getAdapter();
    }

    @Override
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    @Override
    public void setCurrentItem(int currentItem) {
        viewPager.setCurrentItem(currentItem);
    }

    @Override
    public void setCurrentItem(int currentItem, boolean smoothScroll) {
        viewPager.setCurrentItem(currentItem, smoothScroll);
    }
}
