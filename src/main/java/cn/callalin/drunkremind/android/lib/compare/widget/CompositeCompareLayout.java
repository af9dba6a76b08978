/*
 * Hosts a car-comparison screen: a horizontally paged set of car cards on top, an indicator strip
 * and a content area, all inflated from one layout inside a scroll view. The adapter feeds the
 * ViewPager, and each page change goes to a PageChangeListener given this layout. Pair data set
 * through setCarPairs is kept here and picked up through the static accessors, which take the
 * layout as an argument. updateCarList and setCarPairs are the entry points that refresh the
 * pager, the indicator and the queued refresh task.
 */
package cn.callalin.drunkremind.android.lib.compare.widget;

import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.ToastUtils;

import car.compare.CarPagerAdapter;

import comparewidget.PageChangeListener;
import comparewidget.RefreshRunnable;

import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.model.CarInfo;

import java.util.List;

public class CompositeCompareLayout extends FrameLayout {
    /**
     * Null until setCarPairs is first called, so readers through getCarPairs must allow for null.
     */
    public List<Pair<CarInfo, CarInfo>> carPairs;

    public NestedScrollView scrollView;
    public ViewPager pager;
    public CarPagerAdapter adapter;
    public ConfigurationIndicatorView indicatorView;
    public ImageView pkImage;
    public CompositeCompareContentLayout contentLayout;

    /**
     * Built by a field initializer, which runs after the FrameLayout constructor returns and
     * before init, so it is created before any child view has been looked up.
     */
    public Runnable refreshTask = new RefreshRunnable(this);

    public CompositeCompareLayout(Context context) {
        this(context, null);
    }

    public CompositeCompareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.optimus__layout_composite_compare, this);
        scrollView = (NestedScrollView) findViewById(R.id.sv_composite_compare);
        pkImage = (ImageView) findViewById(R.id.iv_composite_compare_pk);
        pager = (ViewPager) findViewById(R.id.pager_composite_compare_car);
        indicatorView = (ConfigurationIndicatorView) findViewById(R.id.v_composite_compare_indicator);
        contentLayout = (CompositeCompareContentLayout) findViewById(R.id.v_composite_compare_content);

        // Keeps two pages on each side of the current one alive.
        pager.setOffscreenPageLimit(2);
        pager.setPageMargin(DensityUtils.dip2px(10f));
        adapter = new CarPagerAdapter(pager);
        // During construction carListener has not been assigned yet, so the adapter gets null here
        // until setOnCarListener is called.
        adapter.setOnCarListener(carListener);
        pager.setAdapter(adapter);
        registerPageListener();
    }

    private void registerPageListener() {
        // Clearing first leaves exactly one PageChangeListener on the pager even if this method
        // runs again.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new PageChangeListener(this));
    }

    // Accessors used by the page listener and the refresh task
    public static CarPagerAdapter getAdapter(CompositeCompareLayout layout) {
        return layout.adapter;
    }

    public static ViewPager getPager(CompositeCompareLayout layout) {
        return layout.pager;
    }

    public static ConfigurationIndicatorView getIndicatorView(CompositeCompareLayout layout) {
        return layout.indicatorView;
    }

    public static ImageView getPkImage(CompositeCompareLayout layout) {
        return layout.pkImage;
    }

    public static Runnable getRefreshTask(CompositeCompareLayout layout) {
        return layout.refreshTask;
    }

    public static CompositeCompareContentLayout getContentLayout(CompositeCompareLayout layout) {
        return layout.contentLayout;
    }

    /**
     * Returns the raw list type, so callers get unchecked elements.
     */
    public static List getCarPairs(CompositeCompareLayout layout) {
        return layout.carPairs;
    }

    public void updateCarList(List<CarInfo> cars) {
        adapter.setCarList(cars);
        // The indicator marks two items starting at the current page, and updateIndicator itself
        // returns early if the total, start and count are unchanged.
        indicatorView.updateIndicator(adapter.getCount(), pager.getCurrentItem(), 2);
    }

    public void setCarPairs(List<Pair<CarInfo, CarInfo>> carPairs) {
        this.carPairs = carPairs;
        // If the last page is showing, the pager steps back one, so with 5 cars on page 4 it moves
        // to page 3.
        if (pager != null
                && adapter != null
                && pager.getCurrentItem() == adapter.getCount() - 1) {
            pager.setCurrentItem(adapter.getCount() - 2);
        }
        // Every call gives the same refreshTask first to ToastUtils.cancel and then to
        // ToastUtils.post.
        ToastUtils.cancel(refreshTask);
        ToastUtils.post(refreshTask);
    }

    public CarPagerAdapter.CarListener carListener;

    public void setOnCarListener(CarPagerAdapter.CarListener carListener) {
        this.carListener = carListener;
        // adapter is always set once init has run, so the check only matters if this is reached
        // before construction finishes.
        if (adapter != null) {
            adapter.setOnCarListener(carListener);
        }
    }
}
