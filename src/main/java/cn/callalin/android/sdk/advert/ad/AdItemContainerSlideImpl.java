/*
 * Shows a request's ad items as pages of a VerticalViewPager through a plain PagerAdapter,
 * wrapping from the last page back to the first. The constructor builds one ViewInfo per ad item
 * through AdItemFactory, places each with addCustomView, installs the adapter and page listener,
 * applies any configured scroll duration and calls updateView. viewInfoList is the shared state,
 * read live by the adapter's getCount and instantiateItem, by getSleepLongMs and by release.
 * Callers poll isTouching and isScrolling, step with nextItem and read the timing getters.
 */
package cn.callalin.android.sdk.advert.ad;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.sdk.advert.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

import ml.AdViewConfig;
import ml.AdViewRequest;

import mo.AdLogger;

import nl.ViewUtils2;

class AdItemContainerSlideImpl extends VerticalViewPager implements AdItemContainer {

    /**
     * Backing list for the adapter; getCount reads it on every call, so a change must be followed
     * by notifyDataSetChanged, which updateView does.
     */
    protected List<AdView.ViewInfo> viewInfoList = new ArrayList<>();
    private AdView.PageListener pageListener;
    private boolean scrolling;//是否正在滚动中

    public AdItemContainerSlideImpl(final AdViewConfig request) {
        super(request);
        // mTouchManager is declared later but initialized before this body runs, so it is not null
        // here.
        setOnTouchListener(mTouchManager);
        List<AdView.ViewInfo> list = AdItemFactory.getInstance().createViewInfoList(AdViewRequest.create(request));
        for (AdView.ViewInfo item : list) {
            // No per-item update; the adapter is installed after the loop and updateView runs once
            // at the end.
            addCustomView(item, false);
        }
        setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Reuses the view already created for this item when there is one and creates a
                // new view only otherwise.
                View view = AdItemContainerSlideImpl.this.viewInfoList.get(position).getCreatedView();
                if (view == null) {
                    view = viewInfoList.get(position).createNewView();
                }
                // Detaches the view first because a View may have only one parent and addView
                // would throw otherwise.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                // The view itself serves as the page key, which is why isViewFromObject compares
                // by identity.
                return view;
            }

            // Does nothing, so views of pages scrolled away stay in the container.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return AdItemContainerSlideImpl.this.viewInfoList.size();
            }
        });

        setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scrolling = positionOffset != 0;
            }

            @Override
            public void onPageSelected(int position) {
                // position is the list index directly, since this adapter has exactly one page per
                // item.
                if (AdItemContainerSlideImpl.this.pageListener != null) {
                    AdItemContainerSlideImpl.this.pageListener.onPageChanged(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        if(request.getAdOptions()!=null&&request.getAdOptions().getAdItemScrollDurationMs()>0){
            setScrollDuration(request.getAdOptions().getAdItemScrollDurationMs());
        }
        updateView();
    }

    private TouchManager mTouchManager = new TouchManager();

    //处于触摸状态
    @Override
    public boolean isTouching() {
        return mTouchManager.isTouching();
    }

    @Override
    public void nextItem() {
        if (viewInfoList.size() != 0) {
            // Wraps around: with three items, from page 2 the next page is 0, from page 0 it is 1.
            if (getCurrentItem() == viewInfoList.size() - 1) {
                setCurrentItem(0);
            } else {
                setCurrentItem(getCurrentItem() + 1);
            }
        }
    }

    @Override
    public boolean isScrolling() {
        return scrolling;
    }

    @Override
    public int getLoopCount() {
        // Startup ads loop once; all others report -1 for endless looping.
        if (request.getAd() != null && request.getAd().isStartup()) {
            return 1;//开屏循环一次
        }
        //其他无限循环
        return -1;
    }

    @Override
    public void updateView() {
        // Drops all children and adds a fresh view per non-null item, logging and skipping items
        // that produce no view.
        removeAllViews();
        for (AdView.ViewInfo item : viewInfoList) {
            if (item == null) {
                continue;
            }
            View view = item.createNewView();
            if (view == null) {
                AdLogger.log("createNewView is null");
                continue;
            }
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ViewGroup.LayoutParams layoutParams = ViewUtils2.wrapLayoutParams(request.getLayoutParams());
            addView(view, layoutParams);
        }
        // After the rebuild the pager jumps to the first page without animation, and only then is
        // the adapter told the list may have changed.
        setCurrentItem(0, false);//页面重置
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setPageListener(AdView.PageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void addCustomView(AdView.ViewInfo customView, boolean autoUpdate) {
        // Same insertLocation codes as the forever container: -1 appends, -2 prepends, -3 skips,
        // an index from 0 to the current size inserts there; a larger one, such as 5 with three
        // items, is only logged.
        if (customView.getInsertLocation() == -1) {
            viewInfoList.add(customView);
        } else if (customView.getInsertLocation() == -2) {
            viewInfoList.add(0, customView);
        } else if (customView.getInsertLocation() == -3) {
            //不插入
        } else if (customView.getInsertLocation() <= viewInfoList.size()) {
            viewInfoList.add(customView.getInsertLocation(), customView);
        } else {
            AdLogger.log("addCustomView error insert location " + customView.getInsertLocation() + ",currentSize is :" + viewInfoList.size());
        }

        if (autoUpdate) {
            // Here the adapter is notified inside updateView after the page reset, not before the
            // rebuild as in the forever container.
            updateView();
        }
    }

    @Override
    public List<AdView.ViewInfo> getViewInfoList() {
        // A copy of the list; the ViewInfo objects in it are shared with this container.
        return new ArrayList<>(viewInfoList);
    }

    @Override
    public void release() {
        // Releases every created AdItemView page and empties the list; this class does not call
        // super.release.
        if (viewInfoList != null) {
            for (AdView.ViewInfo info : viewInfoList) {
                View view = info.getCreatedView();
                if (view != null && view instanceof AdItemView) {
                    ((AdItemView) view).release();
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
        // The forever container returns true here instead.
        return false;//循环第一次也暂停
    }

    @Override
    public void setScrollDuration(int durationMs) {
        ViewUtils2.setScrollDuration(durationMs, this);
    }

    @Override
    public int getScrollDuration() {
         // 250 ms only when there are no options; otherwise the configured value unchanged, even
         // if not positive.
         return request.getAdOptions()==null?250:request.getAdOptions().getAdItemScrollDurationMs();
    }

    @Override
    public int getSleepLongMs(int position) {
        // position is used as the list index directly and must lie between 0 and size - 1,
        // otherwise List.get throws IndexOutOfBoundsException.
        return viewInfoList.get(position).getShowDurationMs();
    }

}
