package cn.callalin.android.ui.framework.widget.tab.container;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.pagechange.PageChangeListener;
import app.ui.tab.TabHost;

/**
 * A pager host that shows only the current page and cannot be swiped: the adapter's page for the
 * current item is put into this container, and the one before is taken out.
 */
public class FakePagerContainer extends FrameLayout implements TabHost<PageChangeListener> {

    private PagerAdapter adapter;
    private int currentItem = -1;
    private Object currentObject;
    private PageChangeListener pageChangeListener;
    private PageChangeListener onPageSelectedListener;

    public FakePagerContainer(Context context) {
        this(context, null);
    }

    public FakePagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getId() == NO_ID) {
            // Fragment pages are added to their container by its id.
            setId(generateViewId());
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setOnPageSelectedListener(PageChangeListener onPageSelectedListener) {
        this.onPageSelectedListener = onPageSelectedListener;
    }

    @Override
    public PagerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        currentItem = -1;
        currentObject = null;
    }

    @Override
    public int getCurrentItem() {
        return Math.max(currentItem, 0);
    }

    @Override
    public void setCurrentItem(int currentItem) {
        setCurrentItem(currentItem, false);
    }

    // There is no scrolling, so smoothScroll changes nothing.
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || item < 0 || item >= adapter.getCount() || item == currentItem) {
            return;
        }
        adapter.startUpdate(this);
        if (currentObject != null) {
            adapter.destroyItem(this, currentItem, currentObject);
        }
        currentItem = item;
        currentObject = adapter.instantiateItem(this, item);
        adapter.setPrimaryItem(this, item, currentObject);
        adapter.finishUpdate(this);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(item);
        }
        if (onPageSelectedListener != null) {
            onPageSelectedListener.onPageSelected(item);
        }
    }
}
