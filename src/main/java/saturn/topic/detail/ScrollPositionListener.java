/*
 * Scroll listener that clears the fragment's restoring-position flag set by
 * EnableLoadMoreRunnable.
 */
package saturn.topic.detail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class ScrollPositionListener extends RecyclerView.OnScrollListener {

    private final TopicDetailFragment fragment;

    public ScrollPositionListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Any scroll, by any distance, clears the flag, and it is cleared before the base
        // onScrolled runs.
        TopicDetailFragment.setRestoringPosition(fragment, false);
        super.onScrolled(recyclerView, dx, dy);
        // The cast relies on a LinearLayoutManager, which BasePageFragment.getLayoutManager
        // supplies.
        LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();
        layoutManager.findFirstVisibleItemPosition();
        layoutManager.findLastCompletelyVisibleItemPosition();
    }
}
