/*
 * Shows a request's ad items in an endlessly looping pager and reports paging state to whatever
 * drives auto-rotation. The constructor asks AdItemFactory for one ViewInfo per ad item, places
 * each with addCustomView, then builds a ForeverPagerAdapter over the same viewInfoList and a page
 * listener, applies any configured scroll duration and fills the pager with updateView. The list
 * is the shared state: the adapter, getSleepLongMs and release all read it, and addCustomView
 * edits it. Callers poll isTouching and isScrolling, advance with nextItem and read getLoopCount,
 * getScrollDuration and getSleepLongMs for timing.
 */
package cn.callalin.android.sdk.advert.ad;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.sdk.advert.view.ForeverViewPager;
import cn.callalin.android.sdk.advert.view.ForeverPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import ml.AdViewConfig;
import ml.AdViewRequest;

import mo.AdLogger;

import nl.ViewUtils2;

/**
 * 无限轮播的广告容器
 */
class AdItemContainerSlideForeverImpl extends ForeverViewPager implements AdItemContainer {

    /**
     * Ordered items backing the pager; the adapter built in updateAdapter wraps this same list, so
     * edits here change what it pages over.
     */
    protected List<AdView.ViewInfo> viewInfoList = new ArrayList<>();
    /**
     * Built in updateAdapter; nextItem and getSleepLongMs use it, so it must exist before either
     * is called.
     */
    private ForeverPagerAdapter<AdView.ViewInfo> foreverAdapter;
    private AdView.PageListener pageListener;
    private boolean scrolling;//是否正在滚动中

    public AdItemContainerSlideForeverImpl(AdViewConfig request) {
        super(request);
        // touchManager is declared further down, but field initializers run right after super
        // returns and before this body, so it is already set here.
        setOnTouchListener(touchManager);
        List<AdView.ViewInfo> list = AdItemFactory.getInstance().createViewInfoList(AdViewRequest.create(request));
        for (AdView.ViewInfo item : list) {
            // autoUpdate is false because no adapter exists yet; the pager is filled once after
            // the loop.
            addCustomView(item, false);
        }
        updateAdapter();

        // Only a positive duration is applied; otherwise the pager keeps the duration it already
        // has.
        if(request.getAdOptions()!=null&&request.getAdOptions().getAdItemScrollDurationMs()>0){
            setScrollDuration(request.getAdOptions().getAdItemScrollDurationMs());
        }
        updateView();
    }

    protected void updateAdapter() {
        foreverAdapter = new ForeverPagerAdapter<AdView.ViewInfo>(this, viewInfoList) {
            @Override
            public View instantiateView(AdView.ViewInfo type, int position) {
                // Each page instance gets a freshly created view from its ViewInfo rather than a
                // cached one.
                return type.createNewView();
            }
        };
        setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A zero offset means the pager rests exactly on a page; any other value means it
                // is between two pages.
                scrolling = positionOffset != 0;
            }

            @Override
            public void onPageSelected(int position) {
                if (pageListener != null) {
                    // The position is passed on unchanged; getSleepLongMs shows that pager
                    // positions need calculateAdjustPosition before they index the list.
                    pageListener.onPageChanged(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private TouchManager touchManager = new TouchManager();

    //正在手动滑动
    @Override
    public boolean isTouching() {
        return touchManager.isTouching();
    }

    @Override
    public void nextItem() {
        // Skipped on an empty list so the adapter is never asked to advance with no pages.
        if (viewInfoList.size() != 0) {
            foreverAdapter.next();
        }
    }

    @Override
    public boolean isScrolling() {
        return scrolling;
    }

    @Override
    public int getLoopCount() {
        // A startup ad plays through once; every other ad reports -1, the endless-loop value.
        if (request.getAd() != null && request.getAd().isStartup()) {
            return 1;//开屏循环一次
        }
        //其他无限循环
        return -1;
    }

    @Override
    public void updateView() {
        // Rebuilds children from scratch: each call drops the current children and creates a new
        // view per item.
        removeAllViews();
        for (AdView.ViewInfo item : viewInfoList) {
            View view = item.createNewView();
            if (view == null) {
                AdLogger.log("createNewView is null");
                // An item that yields no view is logged and skipped, so the child count can be
                // smaller than the list size.
                continue;
            }
            // A View may have only one parent; adding it while still attached elsewhere would
            // throw IllegalStateException.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ViewGroup.LayoutParams layoutParams = ViewUtils2.wrapLayoutParams(request.getLayoutParams());
            addView(view, layoutParams);
        }
    }

    @Override
    public void setPageListener(AdView.PageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void addCustomView(AdView.ViewInfo customView, boolean autoUpdate) {
        // insertLocation codes: -1 appends, -2 prepends, -3 leaves the item out, and an index up
        // to the current size inserts there. With three items, 3 appends at the end, while 5
        // matches no branch and the item is silently dropped.
        if (customView.getInsertLocation() == -1) {
            viewInfoList.add(customView);
        } else if (customView.getInsertLocation() == -2) {
            viewInfoList.add(0, customView);
        } else if (customView.getInsertLocation() == -3) {
            //不插入
        } else if (customView.getInsertLocation() <= viewInfoList.size()) {
            viewInfoList.add(customView.getInsertLocation(), customView);
        }

        if (autoUpdate) {
            // The adapter is notified before the children are rebuilt; the constructor never takes
            // this branch.
            getAdapter().notifyDataSetChanged();
            updateView();
        }
    }

    @Override
    public List<AdView.ViewInfo> getViewInfoList() {
        // Returns a copy, so callers may reorder or clear it without changing the pages; the
        // ViewInfo objects themselves are shared.
        return new ArrayList<>(viewInfoList);
    }

    @Override
    public void release() {
        // The superclass is released first, then every item view that was already created and is
        // an AdItemView.
        super.release();
        if (viewInfoList != null) {
            for (AdView.ViewInfo info : viewInfoList) {
                View view = info.getCreatedView();
                if (view != null && view instanceof AdItemView) {
                    ((AdItemView) view).release();
                    AdLogger.log("释放AdItemView");
                }
            }
            viewInfoList.clear();
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
            AdLogger.log(getClass().getSimpleName() + " release");
        }
    }

    @Override
    public boolean foreverFirstTimeNoIdle() {
        return true;//无限轮播第一次直接展示
    }

    @Override
    public void setScrollDuration(int durationMs) {
        ViewUtils2.setScrollDuration(durationMs, this);
    }

    @Override
    public int getScrollDuration() {
        // Falls back to 250 ms only when there are no options; with options the configured value
        // is returned as is, even when it was not positive and the constructor did not apply it.
        return request.getAdOptions()==null?250:request.getAdOptions().getAdItemScrollDurationMs();
    }

    @Override
    public int getSleepLongMs(int position) {
        // The pager position is reduced by calculateAdjustPosition to an index into viewInfoList,
        // and that item's show duration is returned.
        return viewInfoList.get(foreverAdapter.calculateAdjustPosition(position)).getShowDurationMs();
    }


}
