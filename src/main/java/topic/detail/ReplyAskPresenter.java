/*
 * Configures the reply input of the ask detail page from the topic's extra data: the asker sees a
 * hint for adding a question supplement, which changes to a disabled hint once the limit is
 * reached or a best answer exists, while others see an answer hint. A click listener that opens
 * the reply screen is attached at the end of bind.
 */
package topic.detail;

import app.saturn.AskTypeChecker;

import cn.callalin.android.saturn.core.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.core.data.TopicAskExtraJsonData;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailReplyAskModel;
import cn.callalin.android.saturn.core.refactor.detail.view.OwnerTopicDetailReplyAskView;

import app.presenter.BasePresenter2;

/**
 * 问答回复条展示类 处理按钮置灰等UI显示
 */

public class ReplyAskPresenter extends BasePresenter2<OwnerTopicDetailReplyAskView, TopicDetailReplyAskModel> {
    //最多可添加三条问题补充
    public static final int MAX_APPEND_QUESTIONS = 3;

    public ReplyAskPresenter(OwnerTopicDetailReplyAskView view) {
        super(view);
    }

    @Override
    public void bind(TopicDetailReplyAskModel model) {
        final TopicDetailJsonData topicDetailJsonData = model.getTopicDetailJsonData();
        TopicAskExtraJsonData extraData = TopicAskExtraJsonData.from(topicDetailJsonData.getExtraData());


        // A best comment id above 0 counts as having a best answer; missing extra data counts as
        // none.
        boolean qualified = (extraData != null && extraData.getBestCommentId() > 0);

        if (AskTypeChecker.isOwnAsk(topicDetailJsonData)) {
            // Missing extra data or a null list counts as zero supplements; for example, 2
            // supplements and no best answer keep the add hint, while 3 switch to the disabled
            // hint.
            int appendCount = (extraData == null || extraData.getQuestionAppendList() == null) ? 0 : extraData.getQuestionAppendList().size();
            if (appendCount < MAX_APPEND_QUESTIONS && !qualified) {
                view.input.setHint("添加问题补充");
            } else {
                view.input.setHint("无法添加问题补充");
                view.input.setOnClickListener(null);
                view.input.setEnabled(false);
            }
        } else {
            view.input.setHint("我来回答");
        }
        view.input.setOnClickListener(new AskReplyClickListener(this, model));
    }

}
