package adapter;

import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import paging.Paginator;

/**
 * The rows of a list of recommended topics.
 */
public class TopicListAdapter extends Paginator<TopicItemViewModel> {
    public final boolean showTag;
    public final String pageName;

    public TopicListAdapter(boolean showTag, String pageName) {
        this.showTag = showTag;
        this.pageName = pageName;
    }
}
