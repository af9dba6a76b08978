package detail;

import app.saturn.AskTypeChecker;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommonCommentViewModel;

/**
 * The statistics event name of an action on a reply row: the page the row stands on (a question's
 * or a topic's detail page), then the action.
 */
public class EventKeyBuilder {

    public static String buildEventName(TopicDetailCommonCommentViewModel model, String action) {
        boolean ask = model.getTopicDetailJsonData() != null
                && AskTypeChecker.isAskType(model.getTopicDetailJsonData().getTopicType());
        return (ask ? "问答详情页-" : "帖子详情页-") + action;
    }
}
