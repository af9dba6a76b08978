/*
 * Starts loading the next page once scrolling stops near the end of the list. It needs the
 * load-more footer to allow it and the last visible item to be within six positions of the
 * adapter's end. It then sets the footer to state 1, redraws that row and asks the presenter for
 * more.
 */
package video.home;

import android.support.v7.widget.RecyclerView;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final VideoHomeFragment fragment;

    public LoadMoreScrollListener(VideoHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 停止滚动且接近列表底部时加载更多
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && VideoHomeFragment.getLoadMoreItem(fragment).canLoadMore()
                && fragment.getLastVisiblePosition() + 6 >= VideoHomeFragment.getAdapter(fragment).getItemCount()) {
            VideoHomeFragment.getLoadMoreItem(fragment).setState(1);
            // Example: with 30 adapter items, the last visible position must be 24 or more. When
            // the footer isn't in the list, indexOf returns -1 and the redraw is skipped.
            int position = VideoHomeFragment.getItems(fragment).indexOf(VideoHomeFragment.getLoadMoreItem(fragment));
            if (position >= 0) {
                VideoHomeFragment.getAdapter(fragment).notifyItemChanged(position);
            }
            VideoHomeFragment.getPresenter(fragment).loadMore();
        }
    }

}
