/*
 * Shows the school page's review preview: a header with the review count, at most two reviews
 * rendered through a CommentAdapter, a one-line row of review tags, and links to the full review
 * list. bind clears the comment layout and resets each review's comment type. It then renders the
 * reviews, the header and the tags. The adapter calls back into this presenter when a review's
 * content is clicked, which opens that review's photos.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter;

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
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoDetail;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.CommentView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.JiaXiaoDetailList;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.utils.Utils;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentItemData;
import cn.callalin.android.mars.coach.business.tools.comment.model.TagStat;
import cn.callalin.android.mars.coach.business.tools.comment.model.TrainFieldItemEntity;
import cn.callalin.android.mars.coach.business.tools.comment.mvp.view.MultiLineTagsView;
import cn.callalin.android.mars.core.api.page.PageModuleData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SchoolDetailCommentPresenter extends BasePresenter2<CommentView, JiaXiaoDetailList> implements CommentAdapter.OnItemContentClickListener ,CommentListUI{

    /**
     * Recreated by every bind that reaches bindComments, with this presenter registered as its
     * content-click listener.
     */
    public CommentAdapter adapter;
    public static final int TAG_TYPE_LIST=1;
    public static final int TAG_TYPE_DIANPING=2;

    public SchoolDetailCommentPresenter(CommentView view) {
        super(view);
    }

    @Override
    public void bind(final JiaXiaoDetailList jiaXiaoDetail) {
        // All three parts are needed: the detail for the header, tags and links, and the page data
        // for the reviews.
        if (jiaXiaoDetail == null || jiaXiaoDetail.getJiaxiaoDetail() == null || jiaXiaoDetail.getPageModuleData() == null) {
            return;
        }
        LinearLayout commentLayout = view.getCommentLayout();
        // Clearing first lets bind run again on the same view without stacking rows.
        if (commentLayout.getChildCount() > 0) {
            commentLayout.removeAllViews();
        }
        PageModuleData<CommentItemData> pageModuleData = jiaXiaoDetail.getPageModuleData();
        List<CommentItemData> data = pageModuleData.getData();
        // Every loaded review gets comment type 0 before the adapter sees it, including reviews
        // beyond the two that are shown.
        for (CommentItemData commentItemData : data) {
            commentItemData.setCommentType(0);
        }
        bindComments(jiaXiaoDetail, commentLayout, pageModuleData);
        final JiaXiaoDetail jiaxiaoDetail = jiaXiaoDetail.getJiaxiaoDetail();
        view.getCommentCount().setText(Utils.formatText("学员评价(%d)", jiaxiaoDetail.getDianpingCount()));
        view.getMoreEntrance().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentListActivity.start(view.getContext(),jiaxiaoDetail);
            }
        });


        bindTags(jiaxiaoDetail);
    }

    private void bindTags(final JiaXiaoDetail jiaxiaoDetail) {
        if (CollectionUtils.isNotEmpty(jiaxiaoDetail.getDianpingTagList())) {
            view.getTagsView().setVisibility(View.VISIBLE);
            List<String> tags = new ArrayList<>();
            for (TagStat tagStat : jiaxiaoDetail.getDianpingTagList()) {
                // Each label joins the tag name and its count with two spaces.
                tags.add(tagStat.getCname() + "  " + tagStat.getCount()+"");
            }
            view.getTagsView().setTagList(tags);
            view.getTagsView().setTagMaxLineCount(1);
            view.getTagsView().setOnTagClickListener(new MultiLineTagsView.OnTagClickListener() {
                @Override
                public void onTagClick(int position) {
                    HashMap<String,String> map=new HashMap<>();
                    map.put("str1",jiaxiaoDetail.getDianpingTagList().get(position).getKey());
                    CommentListActivity.start(view.getContext(),jiaxiaoDetail, jiaxiaoDetail.getDianpingTagList().get(position).getKey());
                }
            });

        } else {
            view.getTagsView().setVisibility(View.GONE);
        }
    }


    private void bindComments(JiaXiaoDetailList jiaXiaoDetail, LinearLayout commentLayout, PageModuleData<CommentItemData> pageModuleData) {
        List<CommentItemData> data = pageModuleData.getData();
        // At most two reviews render, and the last one rendered is flagged with setLast. Three
        // reviews give min 2, so index 1 is marked; one review marks index 0; an empty list marks
        // nothing.
        int min = Math.min(2, data.size());
        if (min >= 1) {
            data.get(min - 1).setLast(true);
        }

        // This check repeats bind's guard, so it always passes when called from bind.
        if (jiaXiaoDetail.getJiaxiaoDetail() != null) {
            adapter = new CommentAdapter(jiaXiaoDetail.getJiaxiaoDetail().getDianpingTagList());
            adapter.setOnItemContentClickListener(this);
            adapter.setData(pageModuleData.getData());

            for (int i = 0; i < min; i++) {
                // Passing null as convertView asks the adapter for a new row for each position,
                // and the rows are added in order.
                commentLayout.addView(adapter.getView(i, null, commentLayout));
            }
        }
    }

    @Override
    public void onCommentsLoaded(PageModuleData<CommentItemData> pageModuleData) {

    }

    @Override
    public void onMoreCommentsLoaded(PageModuleData<CommentItemData> pageModuleData) {

    }

    @Override
    public void refreshList() {

    }

    @Override
    public void showTrainFields(List<TrainFieldItemEntity> items) {

    }

    @Override
    public void showNoMoreData() {

    }

    @Override
    public boolean isFinishing() {
        return false;
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void onItemContentClick(CommentItemData item, int clickedPosition) {
        List<String> imagesList = item.getImages();
        // The cast needs getImages to return an ArrayList; any other List type throws
        // ClassCastException. The gallery opens at clickedPosition on the current activity.
        ArrayList<String> uris = (ArrayList<String>) imagesList;
        PhotoGalleryActivity.startWithUrisHideSave(CallalinConfig.getCurrentActivity(), clickedPosition, "查看图片", uris, true);
    }
}
