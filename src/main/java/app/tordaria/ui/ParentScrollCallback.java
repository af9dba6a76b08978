/*
 * Lets a child article list read the header geometry and the selected page from its parent and
 * report its scroll position. isStop is false while scrolling and true once the list is idle.
 */
package app.tordaria.ui;

import android.widget.AbsListView;

public interface ParentScrollCallback {
    /**
     * 子fragment放上去的headerView的高度
     */
    int getHeaderHeight();

    /**
     * 当前显示的列表下标
     */
    int getCurrentIndex();

    /**
     * header距离真实的list的距离。一般为tabbar在真实列表中的高度
     */
    int getTopMargin();

    /**
     * 列表滚动时的回调
     */
    void onChildScroll(AbsListView view, int headerTop, int headerViewsCount, int firstVisibleItem, int visibleItemCount, int totalItemCount, boolean isStop);
}
