/*
 * Click handler that scrolls the fragment's recycler view back to the top through SaturnUtils,
 * reading the recycler view at click time.
 */
package saturn.topic.detail;

import android.view.View;

import app.saturn.SaturnUtils;

public class ListScrollClickListener implements View.OnClickListener {

    private final TopicDetailFragment fragment;

    public ListScrollClickListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SaturnUtils.scrollRecyclerToTop(fragment.recyclerView);
    }
}
