/*
 * Shows a preview of a coach's student comments and the coach's comment tags. On bind, each loaded
 * comment item is set to comment type 1. The comment layout is then cleared and refilled with at
 * most PREVIEW_COUNT adapter rows, the comment count is shown, and the "more" entrance is wired to
 * open the full comment list. If the coach has tag statistics, "name  count" labels go into a
 * multi-line tag view collapsed to two lines; after it measures, setupLookMoreButton decides
 * whether to show the expand control. Tag clicks open the comment list filtered by that tag's key,
 * and clicking a comment's content opens a gallery of its images.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.mvp.presenter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.refactor.business.comment.CommentManager;
import cn.callalin.android.mars.refactor.business.comment.model.CommentItemData;
import cn.callalin.android.mars.refactor.business.comment.model.TagStat;
import cn.callalin.android.mars.refactor.business.comment.model.TrainFieldItemEntity;
import cn.callalin.android.mars.refactor.business.comment.mvp.view.MultiLineTagsView;
import cn.callalin.android.mars.refactor.business.jiaxiao.CommentListUI;
import cn.callalin.android.mars.refactor.business.jiaxiao.activity.CommentListActivity;
import cn.callalin.android.mars.refactor.business.jiaxiao.activity.PhotoGalleryActivity;
import cn.callalin.android.mars.refactor.business.jiaxiao.adapter.CommentAdapter;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.model.CoachDetailModel;
import cn.callalin.android.mars.refactor.business.jiaxiao.impl.CommentManagerImpl;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.CommentView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoachDetailCommentPresenter extends BasePresenter<CommentView, CoachDetailModel> implements CommentListUI, CommentAdapter.OnItemContentClickListener {
    /**
     * Only this many comments are inflated into the layout, however many were loaded.
     */
    private static final int PREVIEW_COUNT = 1;
    /**
     * Line limit the tag view starts with before the user expands it.
     */
    private static final int COLLAPSED_TAG_LINES = 2;
    /**
     * Supplied at construction; setCommentTypes and populateComments change its items in place
     * (comment type and last-item flag).
     */
    private PageModuleData<CommentItemData> pageModuleData;
    /**
     * Recreated by each populateComments call; refreshCommentLayout reads this instance, so it
     * only works after a bind has populated it.
     */
    private CommentAdapter adapter;
    private CommentManager commentManager;

    @Override
    public void bind(CoachDetailModel coachDetailModel) {
        showCoachComment(coachDetailModel);
    }

    public CoachDetailCommentPresenter(CommentView view, PageModuleData<CommentItemData> pageModuleData) {
        super(view);
        this.pageModuleData = pageModuleData;
    }

    /**
     * A null model leaves the view untouched, including listeners set by an earlier bind.
     */
    public void showCoachComment(final CoachDetailModel coachModel) {
        if (coachModel != null) {
            // Runs before populateComments so the adapter sees every item already typed.
            setCommentTypes();
            commentManager = new CommentManagerImpl(this);

            LinearLayout layout = view.getCommentLayout();

            // Clears rows from an earlier bind so repeated binds do not stack preview rows.
            if (layout.getChildCount() > 0) {
                layout.removeAllViews();
            }
            populateComments(layout);

            view.getCommentCount().setText("学员评价(" + coachModel.getDianpingCount() + ")");

            view.getMoreEntrance().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentListActivity.startFromCoachWithKey(view.getContext(), coachModel, null);
                }
            });

            // config tagsView
            if (CollectionUtils.isNotEmpty(coachModel.getDianpingTagList())) {
                view.getTagsView().setVisibility(View.VISIBLE);
                List<String> tagLabels = new ArrayList<>();
                for (TagStat tagStat : coachModel.getDianpingTagList()) {
                    // Name and count are joined by two spaces, e.g. cname "A" with count 12 gives
                    // "A  12".
                    tagLabels.add(tagStat.getCname() + "  " + tagStat.getCount());
                }
                view.getTagsView().setTagList(tagLabels);
                view.getTagsView().setTagMaxLineCount(COLLAPSED_TAG_LINES);
                // Whether the tags overflow the collapsed lines is known only after measuring, so
                // the look-more decision is deferred to this callback.
                view.getTagsView().setOnFinishMeasureListener(new MultiLineTagsView.OnFinishMeasureListener() {
                    @Override
                    public void onMeasureFinished() {
                        setupLookMoreButton();
                    }
                });
                view.getTagsView().setOnTagClickListener(new MultiLineTagsView.OnTagClickListener() {
                    @Override
                    //jumps to CommentListActivity
                    public void onTagClick(int index) {
                        Map<String, String> infoMaps = new HashMap<>();
                        infoMaps.put("str1", coachModel.getDianpingTagList().get(index).getKey());
                        // Tag indices match getDianpingTagList order because tagLabels was built
                        // from that list in the same order.
                        CommentListActivity.startFromCoachWithKey(view.getContext(), coachModel, coachModel.getDianpingTagList().get(index).getKey());
                    }
                });
            }
        }
    }

    private void populateComments(LinearLayout layout) {
        adapter = new CommentAdapter();
        adapter.setOnItemContentClickListener(this);
        if (!CollectionUtils.isEmpty(pageModuleData.getData())) {
            // count = min(size, PREVIEW_COUNT); e.g. 5 loaded items give 1, a single item gives 1.
            int count = (pageModuleData.getData().size() > PREVIEW_COUNT) ? PREVIEW_COUNT : pageModuleData.getData().size();

            // With a non-empty list and PREVIEW_COUNT of 1, count is always at least 1, so the
            // last previewed item is flagged here.
            if (count >= PREVIEW_COUNT) {
                pageModuleData.getData().get(count - 1).setLast(true);
            }

            // The adapter holds the whole list, but the loop below inflates only the first count
            // rows.
            adapter.setData(pageModuleData.getData());
            for (int i = 0; i < count; i++) {
                // No convertView is passed, so every row is a freshly built view.
                layout.addView(adapter.getView(i, null, layout));
            }
        }
    }

    private void setCommentTypes() {
        if (pageModuleData.getData() == null) {
            return;
        }
        // Every loaded item is overwritten with type 1; a null list is skipped by the early
        // return.
        for (CommentItemData item : pageModuleData.getData()) {
            item.setCommentType(1);
        }
    }

    /**
     * 查看更多的设置
     * 按钮判断时机:初始measure结束
     */
    private void setupLookMoreButton() {
        // The control appears only when the tag view reports that it cannot show all tags and is
        // currently collapsed.
        if (!view.getTagsView().isCanShowAllTags() && view.getTagsView().isCollapsed()) {
            view.getLlLookMore().setVisibility(View.VISIBLE);
            view.getLlLookMore().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expanding raises the limit to 20 lines and swaps the arrow icon; the control
                    // then hides itself, so here expansion is one-way.
                    if (view.getTagsView().isCollapsed()) {
                        view.getTagsView().setTagMaxLineCount(20);
                        view.getIvArrow().setImageResource(R.drawable.jiakao_ic_jiantou_shouqi);
                    }
                    view.getTagsView().setStateCollapse(!view.getTagsView().isCollapsed());
                    view.getLlLookMore().setVisibility(View.GONE);
                }
            });
        }
    }

    private void refreshCommentLayout() {
        LinearLayout layout = view.getCommentLayout();
        layout.removeAllViews();
        // Same min(count, PREVIEW_COUNT) rule as populateComments, applied to the adapter's
        // current data.
        int count = adapter.getCount() > PREVIEW_COUNT ? PREVIEW_COUNT : adapter.getCount();
        for (int i = 0; i < count; i++) {
            layout.addView(adapter.getView(i, null, layout));
        }
    }

    // CommentListUI

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public boolean isFinishing() {
        return false;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showTrainFields(List<TrainFieldItemEntity> itemEntities) {
    }

    @Override
    public void onCommentsLoaded(PageModuleData<CommentItemData> pageModuleData) {
    }

    @Override
    public void onMoreCommentsLoaded(PageModuleData<CommentItemData> pageModuleData) {
    }

    @Override
    public void onItemContentClick(CommentItemData item, int currentPosition) {
        // The cast requires getImages to return an ArrayList; any other List type throws
        // ClassCastException.
        ArrayList<String> list = (ArrayList<String>) item.getImages();
        // currentPosition is passed as the gallery's starting index, and the current activity from
        // CallalinConfig is used as the launching context.
        PhotoGalleryActivity.startWithUrisAndHideSave(CallalinConfig.getCurrentActivity(), currentPosition,
                "查看图片", list, true);
    }

}
