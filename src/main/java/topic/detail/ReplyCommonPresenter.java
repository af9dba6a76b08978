/*
 * Binds the common reply bar: the bar gets a click listener that opens the reply screen, and the
 * like control is fed a model built from the topic data and tag id.
 */
package topic.detail;

import cn.callalin.android.saturn.core.model.ZanDetailModel;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailReplyCommonModel;
import cn.callalin.android.saturn.core.refactor.detail.view.TopicDetailReplyCommonView;

import app.presenter.BasePresenter2;
import zan.ZanPresenter;

public class ReplyCommonPresenter extends BasePresenter2<TopicDetailReplyCommonView, TopicDetailReplyCommonModel> {
    public static final String TOPIC_DETAIL_TAG = "帖子详情";
    public final ZanPresenter zanPresenter;

    /**
     * 构造方法
     */
    public ReplyCommonPresenter(TopicDetailReplyCommonView view) {
        super(view);
        // One ZanPresenter per bar, built on the view's like view and reused on each bind.
        zanPresenter = new ZanPresenter(view.zanView);
    }

    @Override
    public void bind(TopicDetailReplyCommonModel model) {

        view.replyBar.setOnClickListener(new ReplyCommonClickListener(this, model));


        ZanDetailModel zanDetailModel = new ZanDetailModel(model.getTopicDetailDataService().getTopicDetailJsonData(),
                model.getTopicDetailDataService().getDetailParams().getTagId());
        // Animation is switched off, so binding shows the like state without playing it.
        zanDetailModel.setPlayAnimation(false);
        zanPresenter.bind(zanDetailModel);
    }
}
