package comparewidget;

import android.support.v4.view.ViewPager;

import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.drunkremind.android.lib.compare.widget.CompositeCompareLayout;

/** A page turned: the indicator marks the two cars now facing each other, and their pair shows. */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final CompositeCompareLayout layout;

    public PageChangeListener(CompositeCompareLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageSelected(int position) {
        CompositeCompareLayout.getIndicatorView(layout).updateIndicator(
                CompositeCompareLayout.getAdapter(layout).getCount(), position, 2);
        ToastUtils.cancel(CompositeCompareLayout.getRefreshTask(layout));
        ToastUtils.post(CompositeCompareLayout.getRefreshTask(layout));
    }
}
