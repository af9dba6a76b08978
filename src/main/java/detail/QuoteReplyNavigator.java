package detail;

import android.app.Activity;

import cn.callalin.android.saturn.core.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.core.refactor.comment.CommentDetailActivity;
import cn.callalin.android.saturn.core.refactor.detail.data.CommentDetailParams;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommonCommentViewModel;

/**
 * Opens the conversation of a quoted reply from a reply row.
 */
public class QuoteReplyNavigator {
    /** Where the reply detail page is opened from: a quoted reply. */
    public static final long FROM_QUOTE = 1L;

    public static void open(Activity activity, TopicDetailCommonCommentViewModel model, CommentListJsonData quote) {
        long topicId = quote.getTopicId() > 0 ? quote.getTopicId() : model.getCommentListJsonData().getTopicId();
        CommentDetailActivity.launch(new CommentDetailParams(topicId, quote.getCommentId(), FROM_QUOTE));
    }
}
