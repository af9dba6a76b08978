/*
 * Binds a simple PK topic card with title, summary, reply count, like state, tag labels and a car
 * vote section chosen by option count. It also sets click listeners for the reply view, the tags
 * and the whole card. The three child presenters are built once in the constructor on the view's
 * subviews, then rebound on every bind.
 */
package ui;

import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import itempresenter.LikePresenter;
import itempresenter.MoreCarVotePresenter;
import itempresenter.TwoCarVotePresenter;

import app.presenter.BasePresenter2;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.model.CarVoteModel;
import cn.callalin.android.saturn.core.model.ZanModel;
import cn.callalin.android.saturn.core.topiclist.mvp.view.TopicSimplePkView;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import cn.callalin.android.saturn.sdk.model.TopicSimplePkViewModel;

import topic.TagUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicSimplePkPresenter extends BasePresenter2<TopicSimplePkView, TopicSimplePkViewModel> {
    public LikePresenter likePresenter;
    public TwoCarVotePresenter twoCarVotePresenter;
    public MoreCarVotePresenter moreCarVotePresenter;

    public TopicSimplePkPresenter(TopicSimplePkView view) {
        super(view);
        // Child presenters are tied to this view's subviews for the presenter's lifetime, so a
        // reused view keeps the same children.
        likePresenter = new LikePresenter(view.getLike());
        twoCarVotePresenter = new TwoCarVotePresenter(view.getTwoCarVote());
        moreCarVotePresenter = new MoreCarVotePresenter(view.getMoreCarVote(), false);
    }

    @Override
    public void bind(TopicSimplePkViewModel model) {
        if (model == null) {
            return;
        }
        // Only the model is null-checked; topicListJsonData is read as if present.
        TopicListJsonData topicData = model.topicListJsonData;
        view.getTitle().setText(topicData.getTitle());
        // Title and summary are each hidden when empty, so a card with only a summary shows no
        // blank title line.
        view.getTitle().setVisibility(StringUtils.isNotEmpty(topicData.getTitle()) ? View.VISIBLE : View.GONE);
        view.getContent().setText(topicData.getSummary());
        view.getContent().setVisibility(StringUtils.isNotEmpty(topicData.getSummary()) ? View.VISIBLE : View.GONE);
        view.getReply().setText(String.valueOf(topicData.getCommentCount()));

        view.getReply().setOnClickListener(new TopicSimplePkReplyClickListener(this, topicData));

        // Like state goes to the child presenter through a new ZanModel wrapping this topic on
        // each bind.
        likePresenter.bind(new ZanModel("", topicData));

        // Label names follow tag order. A null or empty tag list leaves the list empty, which
        // hides the tags view.
        List<String> tagNameList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(topicData.getTagList())) {
            for (TagDetailJsonData tagDetailJsonData : topicData.getTagList()) {
                tagNameList.add(tagDetailJsonData.getLabelName());
            }
        }
        view.getTags().setVisibility(CollectionUtils.isEmpty(tagNameList) ? View.GONE : View.VISIBLE);
        view.getTags().setTagList(tagNameList);

        view.getTags().setOnTagClickListener(new TopicSimplePkTagClickListener(this, topicData));

        // 多车表决
        view.getTwoCarVote().getView().setVisibility(View.GONE);
        view.getMoreCarVote().getView().setVisibility(View.GONE);

        // Both vote views are hidden first, so a reused card shows at most the one section chosen
        // below.
        CarVoteModel carVoteModel = TagUtils.buildCarVoteModel(topicData, 0L, null);
        if (carVoteModel != null && carVoteModel.getCaVoteData() != null
                && CollectionUtils.isNotEmpty(carVoteModel.getCaVoteData().getCarVoteOptionList())) {
            // Three or more options bind the multi-car presenter and exactly two bind the two-car
            // presenter. A single option shows neither section.
            if (carVoteModel.getCaVoteData().getCarVoteOptionList().size() > 2) {
                moreCarVotePresenter.bind(carVoteModel);
                view.getMoreCarVote().getView().setVisibility(View.VISIBLE);
                // Inside the shown vote view, one sub-view found by id is hidden; the two-car
                // branch does the same with its own id.
                view.getMoreCarVote().findViewById(R.id.help_demands).setVisibility(View.GONE);

            } else if (carVoteModel.getCaVoteData().getCarVoteOptionList().size() == 2) {
                twoCarVotePresenter.bind(carVoteModel);
                view.getTwoCarVote().getView().setVisibility(View.VISIBLE);
                view.getTwoCarVote().findViewById(R.id.car_demands_header_view).setVisibility(View.GONE);
            }
        }

        // The whole card gets its own click listener, set after the reply and tag listeners.
        view.getView().setOnClickListener(new TopicSimplePkTopicClickListener(this, topicData));
    }
}
