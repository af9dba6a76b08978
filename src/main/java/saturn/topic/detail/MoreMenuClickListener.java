/*
 * Click handler that opens the topic detail more menu over the fragment's activity. It passes the
 * menu the current topic JSON and the data service. Both are read from the fragment on each click,
 * so data loaded after construction is included.
 */
package saturn.topic.detail;

import android.view.View;

import cn.callalin.android.saturn.core.refactor.detail.view.TopicDetailMoreMenu;

public class MoreMenuClickListener implements View.OnClickListener {

    private final TopicDetailMoreMenu moreMenu;
    private final TopicDetailFragment fragment;

    public MoreMenuClickListener(TopicDetailFragment fragment, TopicDetailMoreMenu moreMenu) {
        this.fragment = fragment;
        this.moreMenu = moreMenu;
    }

    @Override
    public void onClick(View v) {
        moreMenu.show(fragment.getActivity(),
                TopicDetailFragment.getDataService(fragment).getTopicDetailJsonData(),
                TopicDetailFragment.getDataService(fragment));
    }
}
