package cn.callalin.android.saturn.core.user.mvp.viewmodel;

import cn.callalin.android.framework.video.lib.common.model.entity.MyComment;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;

/**
 * One row of a user's video replies.
 */
public class VideoCommentItemViewModel extends TopicItemViewModel {
    public final MyComment comment;

    public VideoCommentItemViewModel(MyComment comment) {
        super(TopicItemType.ITEM_TOPIC_MISC);
        this.comment = comment;
    }

    public MyComment getComment() {
        return comment;
    }
}
