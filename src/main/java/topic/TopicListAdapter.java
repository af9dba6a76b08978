package topic;

import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import paging.Paginator;

/**
 * The rows of a tag's topic list.
 */
public class TopicListAdapter extends Paginator<TopicItemViewModel> {
    public final boolean showTag;
    public final boolean autoPlay;
    public final String pageName;

    public TopicListAdapter(boolean showTag, boolean autoPlay, String pageName) {
        this.showTag = showTag;
        this.autoPlay = autoPlay;
        this.pageName = pageName;
    }
}
