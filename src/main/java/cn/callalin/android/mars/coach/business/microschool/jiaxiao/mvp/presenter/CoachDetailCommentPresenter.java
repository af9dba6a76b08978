/*
 * Renders a coach's comment preview section: the comment count, at most one comment from the page
 * data, and rating tags, with taps leading to the comment list or a photo gallery. bind marks
 * every loaded comment with the default type, clears the comment layout, and inflates the visible
 * comment through a CommentAdapter whose content clicks come back to this presenter. Tags start
 * capped at two lines. Once the tags view reports it has been measured, setupLookMoreButton
 * decides whether to offer expansion. The constructor-supplied pageModuleData is read on every
 * bind, so it has to be non-null by then.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.presenter;

import cn.callalin.android.core.utils.CollectionUtils;

import app.presenter.BasePresenter2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.CommentListUI;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CommentListActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.PhotoGalleryActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.adapter.CommentAdapter;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model.CoachDetailModel;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.CommentView;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentItemData;
import cn.callalin.android.mars.coach.business.tools.comment.model.TagStat;
import cn.callalin.android.mars.coach.business.tools.comment.model.TrainFieldItemEntity;
import cn.callalin.android.mars.coach.business.tools.comment.mvp.view.MultiLineTagsView;
import cn.callalin.android.mars.core.api.page.PageModuleData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CoachDetailCommentPresenter extends BasePresenter2<CommentView, CoachDetailModel>
        implements CommentAdapter.OnItemContentClickListener, CommentListUI {

    /**
     * markCommentType stamps this value on each loaded comment before it is rendered.
     */
    public static final int COMMENT_TYPE_DEFAULT = 1;
    public static final int COMMENT_TYPE_OTHER = 2;
    /**
     * Comment page given at construction; bind and addCommentViews call getData() on it, so it
     * must be set before bind.
     */
    public PageModuleData<CommentItemData> pageModuleData;

    public CoachDetailCommentPresenter(CommentView commentView, PageModuleData<CommentItemData> commentItemDataPageModuleData) {
        super(commentView);
        pageModuleData = commentItemDataPageModuleData;
    }

    /**
     * Runs from the tags view's finish-measure callback, so the overflow check uses measured
     * layout. The button appears only when the tags don't fit in the current line limit and are
     * collapsed.
     */
    private void setupLookMoreButton() {
        // 当标签不可以显示全部标签, 并且标签的状态为收起状态, 则展示出"看更多"按钮
        if (!view.getTagsView().isCanShowAllTags() && view.getTagsView().isStateCollapse()) {
            view.getLlLookMore().setVisibility(View.VISIBLE);
            view.getLlLookMore().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 当前为收起状态, 需要展开
                    if (view.getTagsView().isStateCollapse()) {
                        view.getTagsView().setTagMaxLineCount(20);
                        view.getIvArrow().setImageResource(2131231247);
                    }

                    // The collapse flag is flipped after the line limit is raised. The button is
                    // then hidden, so this section only ever expands and never collapses again.
                    view.getTagsView().setStateCollapse(!view.getTagsView().isStateCollapse());
                    view.getLlLookMore().setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Iterates over getData(); an empty list changes nothing, and a null list would throw here.
     */
    private void markCommentType() {
        for (CommentItemData commentItemDataMark : pageModuleData.getData()) {
            commentItemDataMark.setCommentType(COMMENT_TYPE_DEFAULT);
        }
    }

    @Override
    public void bind(final CoachDetailModel model) {
        // A null model returns early and leaves whatever was bound before on screen.
        if (model == null) {
            return;
        }

        markCommentType();

        LinearLayout commentLayout = view.getCommentLayout();
        // Clearing the old children keeps a rebind from stacking duplicate comment rows.
        if (commentLayout.getChildCount() > 0) {
            commentLayout.removeAllViews();
        }

        addCommentViews(commentLayout);

        // For example, a count of 12 shows as "学员评价(12)".
        view.getCommentCount().setText("学员评价(" + model.getDianpingCount() + ")");
        view.getMoreEntrance().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentListActivity.start(view.getContext(), model, null);
            }
        });

        // 展示标签并设置点击事件
        if (CollectionUtils.isNotEmpty(model.getDianpingTagList())) {
            view.getTagsView().setVisibility(View.VISIBLE);

            List<String> tagList = new ArrayList<>();
            for (TagStat stat : model.getDianpingTagList()) {
                // Each label is the name, two spaces, then the count, for example "准时  8". Labels
                // keep the order of getDianpingTagList, which the tag click handler relies on when
                // it indexes by position.
                tagList.add(stat.getCname() + "  " + stat.getCount());
            }

            view.getTagsView().setTagList(tagList);
            // Tags start at two lines; the measure callback then decides on the look-more button.
            view.getTagsView().setTagMaxLineCount(2);
            view.getTagsView().setOnFinishMeasureListener(new MultiLineTagsView.OnFinishMeasureListener() {
                @Override
                public void onFinishMeasure() {
                    setupLookMoreButton();
                }
            });
            view.getTagsView().setOnTagClickListener(new MultiLineTagsView.OnTagClickListener() {
                @Override
                public void onTagClick(int position) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("str1", model.getDianpingTagList().get(position).getKey());
                    // Opens the list filtered by the tapped tag's key, while the more entrance
                    // passes null to show every comment.
                    CommentListActivity.start(view.getContext(), model, model.getDianpingTagList().get(position).getKey());
                }
            });
        }
    }

    /**
     * A fresh adapter is made on each call with this presenter as its content-click listener. It
     * returns before adding any view when the data is empty or null.
     */
    private void addCommentViews(LinearLayout linearLayout) {
        CommentAdapter commentAdapter = new CommentAdapter();
        commentAdapter.setOnItemContentClickListener(this);
        if (CollectionUtils.isEmpty(pageModuleData.getData())) {
            return;
        }

        // 最多展示1条评论
        final int LIMIT = 1;
        // size is the smaller of the list size and LIMIT. With 5 comments and LIMIT 1, size is 1,
        // so only item 0 is marked last and shown.
        int size = pageModuleData.getData().size() > LIMIT ? LIMIT : pageModuleData.getData().size();
        if (size >= 1) {
            // 标记最后展示的一条
            pageModuleData.getData().get(size - 1).setLast(true);
        }
        // The adapter gets the whole list, but only positions below size are turned into views.
        // Passing a null convertView builds a new row each time.
        commentAdapter.setData(pageModuleData.getData());
        // 将前N条展示出来
        for (int i = 0; i < size; i++) {
            linearLayout.addView(commentAdapter.getView(i, null, linearLayout));
        }
    }

    @Override
    public void onMoreCommentsLoaded(PageModuleData<CommentItemData> data) {

    }

    @Override
    public void onCommentsLoaded(PageModuleData<CommentItemData> data) {

    }

    @Override
    public void showNoMoreData() {

    }

    @Override
    public void refreshList() {

    }

    @Override
    public void showTrainFields(List<TrainFieldItemEntity> previewTrainFieldList) {

    }

    @Override
    public void onItemContentClick(CommentItemData commentItemData, int index) {
        // The images list is cast to ArrayList for the gallery call. index is passed straight
        // through as the gallery's position argument.
        ArrayList<String> images = (ArrayList) commentItemData.getImages();
        // 打开图片查看
        PhotoGalleryActivity.startWithUrisHideSave(CallalinConfig.getCurrentActivity(), index,
                "查看图片",
                images,
                true);
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public boolean isFinishing() {
        return false;
    }
}
