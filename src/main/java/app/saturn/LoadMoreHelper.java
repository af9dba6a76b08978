package app.saturn;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Loads the next page of a list when the user scrolls to its end, while the last page said there
 * is more; a footer view under the list shows that it loads.
 */
public class LoadMoreHelper implements SaturnUtils.DataCallback2, AbsListView.OnScrollListener {

    public interface LoadMoreListener {
        void loadMore();
    }

    public final ListView listView;
    public final ListAdapter adapter;
    public final View footerView;
    public final LoadMoreListener listener;
    public boolean hasMore;

    public LoadMoreHelper(ListView listView, ListAdapter adapter, View footerView, LoadMoreListener listener) {
        this.listView = listView;
        this.adapter = adapter;
        this.footerView = footerView;
        this.listener = listener;
        listView.addFooterView(footerView, null, false);
        listView.setOnScrollListener(this);
        refreshFooter();
    }

    /** The footer shows only while the list has rows and more pages are to come. */
    public void refreshFooter() {
        footerView.setVisibility(hasMore && adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDataLoaded() {
        hasMore = true;
        refreshFooter();
    }

    @Override
    public void onNoData() {
        hasMore = false;
        refreshFooter();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (hasMore && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            listener.loadMore();
        }
    }
}
