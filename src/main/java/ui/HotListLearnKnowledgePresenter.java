/*
 * Binds one learn-knowledge item: the title, the best answer text, the answer count and up to
 * three thumbnails, then makes the root view open the topic when tapped.
 */
package ui;

import app.presenter.BasePresenter2;

import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;

import app.saturn.ImageCacheLoader;
import cn.callalin.android.saturn.SaturnR;
import cn.callalin.android.saturn.core.topiclist.mvp.model.HotListLearnKnowledgeItemModel;
import cn.callalin.android.saturn.core.topiclist.mvp.view.HotListLearnKnowledgeItemView;

public class HotListLearnKnowledgePresenter extends BasePresenter2<HotListLearnKnowledgeItemView, HotListLearnKnowledgeItemModel> {
    public HotListLearnKnowledgePresenter(HotListLearnKnowledgeItemView view) {
        super(view);
    }

    @Override
    public void bind(HotListLearnKnowledgeItemModel knowledgeItemModel) {
        view.getTitleView().setText(knowledgeItemModel.getTitle());
        view.getBestContentView().setText(knowledgeItemModel.getBestAnswer());
        // The count is shown with a suffix; for example, a count of 12 appears as 12个回答.
        view.getReplyCount().setText(knowledgeItemModel.getAnswerCount() + "个回答");

        // All three image slots are hidden first, so a slot made visible by an earlier bind does
        // not keep showing when this item has fewer images.
        view.getImageView1().setVisibility(View.GONE);
        view.getImageView2().setVisibility(View.GONE);
        view.getImageView3().setVisibility(View.GONE);

        // Each threshold check shows one more slot. For example, two images make slots one and two
        // visible and leave slot three hidden. Images past the third are never shown.
        if (CollectionUtils.isNotEmpty(knowledgeItemModel.getImages())) {
            if (knowledgeItemModel.getImages().size() >= 1) {
                view.getImageView1().setVisibility(View.VISIBLE);
                ImageCacheLoader.displayImage(view.getImageView1(), knowledgeItemModel.getImages().get(0),
                        SaturnR.drawable.saturn__tag_detail_round_bg);
            }
            if (knowledgeItemModel.getImages().size() >= 2) {
                view.getImageView2().setVisibility(View.VISIBLE);
                ImageCacheLoader.displayImage(view.getImageView2(), knowledgeItemModel.getImages().get(1),
                        SaturnR.drawable.saturn__tag_detail_round_bg);
            }
            if (knowledgeItemModel.getImages().size() >= 3) {
                view.getImageView3().setVisibility(View.VISIBLE);
                ImageCacheLoader.displayImage(view.getImageView3(), knowledgeItemModel.getImages().get(2),
                        SaturnR.drawable.saturn__tag_detail_round_bg);
            }
        }

        // Set a click listener to the root view
        view.getView().setOnClickListener(new LearnKnowledgeTopicClickListener(this, knowledgeItemModel));
    }
}
