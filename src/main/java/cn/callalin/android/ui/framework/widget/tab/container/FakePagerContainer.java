package cn.callalin.android.ui.framework.widget.tab.container;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.pagechange.PageChangeListener;
import app.ui.tab.TabHost;

/**
 * A tab host that shows one page of a PagerAdapter at a time, without swiping: selecting a page
 * removes the current one and puts the selected one in its place.
 */
public class FakePagerContainer extends FrameLayout implements TabHost<PageChangeListener> {

    public PagerAdapter adapter;
    public PageChangeListener pageSelectedListener;
    public int currentItem = -1;
    public Object currentObject;

    public FakePagerContainer(Context context) {
        super(context);
    }

    public FakePagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageSelectedListener(PageChangeListener listener) {
        this.pageSelectedListener = listener;
    }

    @Override
    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        setOnPageSelectedListener(pageChangeListener);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public PagerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public int getCurrentItem() {
        return Math.max(currentItem, 0);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null && currentObject != null) {
            this.adapter.startUpdate(this);
            this.adapter.destroyItem(this, currentItem, currentObject);
            this.adapter.finishUpdate(this);
        }
        this.adapter = adapter;
        currentItem = -1;
        currentObject = null;
    }

    @Override
    public void setCurrentItem(int currentItem) {
        setCurrentItem(currentItem, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || item < 0 || item >= adapter.getCount() || item == currentItem) {
            return;
        }
        adapter.startUpdate(this);
        if (currentObject != null) {
            adapter.destroyItem(this, currentItem, currentObject);
        }
        currentObject = adapter.instantiateItem(this, item);
        currentItem = item;
        adapter.setPrimaryItem(this, item, currentObject);
        adapter.finishUpdate(this);
        if (pageSelectedListener != null) {
            pageSelectedListener.onPageSelected(item);
        }
    }
}
