/*
 * Fills the comment preview section of a school detail page. It clears the comment layout, draws
 * up to two comments through a CommentAdapter, shows the review count, and points the more
 * entrance at the full comment list. It also builds a one-line tag strip whose taps open that list
 * filtered by the tag key. The adapter is the shared state: addCommentViews creates it and
 * refreshComments redraws from it, so showComments has to run before any refresh. The presenter is
 * also the adapter's content-click listener and opens a tapped comment's images in a gallery. It
 * also implements CommentListUI.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.refactor.business.comment.model.CommentItemData;
import cn.callalin.android.mars.refactor.business.comment.model.TagStat;
import cn.callalin.android.mars.refactor.business.comment.model.TrainFieldItemEntity;
import cn.callalin.android.mars.refactor.business.comment.mvp.view.MultiLineTagsView;
import cn.callalin.android.mars.refactor.business.jiaxiao.CommentListUI;
import cn.callalin.android.mars.refactor.business.jiaxiao.activity.CommentListActivity;
import cn.callalin.android.mars.refactor.business.jiaxiao.activity.PhotoGalleryActivity;
import cn.callalin.android.mars.refactor.business.jiaxiao.adapter.CommentAdapter;
import cn.callalin.android.mars.refactor.business.jiaxiao.model.JiaXiaoDetail;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.CommentView;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.JiaXiaoDetailList;
import cn.callalin.android.mars.refactor.business.jiaxiao.utils.Utils;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolDetailCommentPresenter extends MvpPresenter<CommentView, JiaXiaoDetailList>
        implements CommentListUI, CommentAdapter.OnItemContentClickListener {

    @Override
    public void bind(JiaXiaoDetailList jiaXiaoDetailList) {
        showComments(jiaXiaoDetailList);
    }

    /**
     * Offset from a count to a last index, used to flag the final previewed comment.
     */
    private final static int singleCommentCount = 1;
    private final static int maxPreviewComments = 2;

    public SchoolDetailCommentPresenter(CommentView view) {
        super(view);
    }

    /**
     * Replaced on every showComments by addCommentViews; refreshComments reads it and assumes it
     * is already set.
     */
    private CommentAdapter commentAdapter;

    /**
     * 显示评论信息
     */
    public void showComments(JiaXiaoDetailList jiaXiaoDetailList) {
        // Renders only when the wrapper, its detail and its page data are all present; otherwise
        // the section keeps its current content.
        if(jiaXiaoDetailList != null && jiaXiaoDetailList.getJiaxiaoDetail() != null && jiaXiaoDetailList.getPageModuleData() != null) {
            final LinearLayout commentLayout = view.getCommentLayout();
            // Clearing first lets showComments run again without duplicating rows.
            if (commentLayout.getChildCount() > 0) {
                commentLayout.removeAllViews();
            }

            PageModuleData<CommentItemData> commentPageModuleData = jiaXiaoDetailList.getPageModuleData();
            // Every loaded comment is set to type 0 before the adapter sees it. getData must be
            // non-null here or the loop throws.
            for (CommentItemData commentItemData : commentPageModuleData.getData()) {
                commentItemData.setCommentType(0);
            }
            addCommentViews(jiaXiaoDetailList, commentLayout, commentPageModuleData);

            final JiaXiaoDetail detail = jiaXiaoDetailList.getJiaxiaoDetail();
            // The header count comes from getDianpingCount, not from the comments loaded; e.g. 37
            // reviews with two shown reads "学员评价(37)".
            view.getCommentCount().setText(Utils.format("学员评价(%d)", detail.getDianpingCount()));
            view.getMoreEntrance().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentListActivity.startFromSchool(view.getContext(), detail);
                }
            });

            // Tags are rebuilt on each call. With an empty tag list, the tag view's visibility is
            // left unchanged.
            bindTags(detail);
        }
    }

    /**
     * 添加评论
     */
    private void addCommentViews(JiaXiaoDetailList jiaXiaoDetailList, LinearLayout commentLayout, PageModuleData<CommentItemData> pageModuleData) {
        // At most two comments are drawn. E.g. five loaded gives 2 and flags index 1 as last, one
        // loaded flags index 0, and none flags nothing.
        int viewCount = Math.min(maxPreviewComments, pageModuleData.getData().size());
        if (viewCount >= singleCommentCount) {
            pageModuleData.getData().get(viewCount - singleCommentCount).setLast(true);
        }

        if(jiaXiaoDetailList.getJiaxiaoDetail() != null) {
            // The adapter gets the tag list and the full data list, though only viewCount rows are
            // added.
            commentAdapter = new CommentAdapter(jiaXiaoDetailList.getJiaxiaoDetail().getDianpingTagList());
            commentAdapter.setOnItemContentClickListener(this);
            commentAdapter.setData(pageModuleData.getData());
            for (int i = 0; i < viewCount; i++) {
                // Passing null as convertView offers no view for reuse, and each row goes straight
                // into the LinearLayout.
                View commentItem = commentAdapter.getView(i, null, commentLayout);
                commentLayout.addView(commentItem);
            }
        }
    }

    /**
     * 刷新评论
     */
    private void refreshComments() {
        final LinearLayout commentLayout = view.getCommentLayout();
        commentLayout.removeAllViews();

        // Same cap of two, taken from the adapter's count. The last flag set in addCommentViews is
        // not recomputed here.
        int count = commentAdapter.getCount() > maxPreviewComments ? maxPreviewComments : commentAdapter.getCount();

        for (int i = 0; i < count; i++) {
            View commentItem = commentAdapter.getView(i, null, commentLayout);
            commentLayout.addView(commentItem);
        }
    }

    /**
     * Each tag label is the cname, two spaces, then the count, e.g. "X  12", shown in one line at
     * most.
     */
    private void bindTags(final JiaXiaoDetail detail) {
        if (CollectionUtils.isNotEmpty(detail.getDianpingTagList())) {
            view.getTagsView().setVisibility(View.VISIBLE);
            List<String> keyWords = new ArrayList<>();
            for (TagStat tagStat : detail.getDianpingTagList()) {
                keyWords.add(tagStat.getCname() + "  " + tagStat.getCount());
            }
            view.getTagsView().setTagList(keyWords);
            view.getTagsView().setTagMaxLineCount(1);
            view.getTagsView().setOnTagClickListener(new MultiLineTagsView.OnTagClickListener() {
                @Override
                public void onTagClick(int index) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("str1", detail.getDianpingTagList().get(index).getKey());
                    // The tapped index is looked up again in detail's tag list, so that list must
                    // still match the labels built above.
                    CommentListActivity.startFromSchoolWithKey(view.getContext(), detail, detail.getDianpingTagList().get(index).getKey());
                }
            });
        }
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public boolean isFinishing() {
        return false;
    }

    @Override
    public void onCommentsLoaded(PageModuleData<CommentItemData> pageModuleData) {

    }

    @Override
    public void onMoreCommentsLoaded(PageModuleData<CommentItemData> pageModuleData) {

    }

    @Override
    public void onItemContentClick(CommentItemData commentItemData, int position) {
        // The cast requires getImages to return an ArrayList (or null), or a ClassCastException is
        // thrown. The gallery opens from the activity CallalinConfig reports as current, with the
        // save option hidden.
        ArrayList<String> urlList = (ArrayList) commentItemData.getImages();
        PhotoGalleryActivity.startWithUrisAndHideSave(
                CallalinConfig.getCurrentActivity(), position, "查看图片", urlList, true);
    }

    @Override
    public void showTrainFields(List<TrainFieldItemEntity> trainFieldItemEntities) {

    }


}
