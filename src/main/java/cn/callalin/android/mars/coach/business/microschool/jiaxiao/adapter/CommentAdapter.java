/*
 * Feeds comment rows into a list: each row pairs a MarsStudentCommentListItemView with a
 * CommentListItemPresenter, and the presenter is handed the adapter's tag statistics, item-content
 * listener and select listener at the moment it is built. Both setData and appendData go through
 * updateLastItem. That moves the last flag to the final item of the newest batch and clears it
 * from the item that held it before.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.adapter;

import adapter.BaseAdapter2;

import cn.callalin.android.core.utils.CollectionUtils;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.presenter.CommentListItemPresenter;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.MarsStudentCommentListItemView;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentItemData;
import cn.callalin.android.mars.coach.business.tools.comment.model.TagStat;

import java.util.List;

/**
 * 评论列表适配器
 */
public class CommentAdapter extends BaseAdapter2<CommentItemData> {
    public interface OnItemContentClickListener {
        void onItemContentClick(CommentItemData data, int position);
    }

    /**
     * Read only inside createPresenter, so set the listeners before rows are created; presenters
     * already built keep the values they were given.
     */
    public OnItemContentClickListener itemContentClickListener;
    public List<TagStat> tagStats;
    public CommentItemData lastItem;
    public View.OnClickListener onSelectListener;

    public void setOnSelectListener(View.OnClickListener l) {
        this.onSelectListener = l;
    }

    public void setOnItemContentClickListener(OnItemContentClickListener onItemContentClickListener) {
        this.itemContentClickListener = onItemContentClickListener;
    }

    /**
     * Adds to the backing list before moving the last flag; e.g. 10 items shown plus 5 appended
     * clears item 10's flag and sets item 15's. This method does not notify the adapter itself.
     */
    public void appendData(List<CommentItemData> dataList) {
        getData().addAll(dataList);
        updateLastItem(dataList);
    }

    @Override
    public PresenterView createView(ViewGroup parent, int viewType) {
        return MarsStudentCommentListItemView.newInstance(parent);
    }

    public CommentAdapter(List<TagStat> tagStats) {
        this.tagStats = tagStats;
    }

    public CommentAdapter() {
    }

    @Override
    public BasePresenter2 createPresenter(View view, int viewType) {
        CommentListItemPresenter presenter = new CommentListItemPresenter(
                (MarsStudentCommentListItemView) view, itemContentClickListener, tagStats);
        presenter.setOnSelectListener(onSelectListener);
        return presenter;
    }

    /**
     * An empty batch leaves the flag where it is; otherwise the previously marked item is
     * unflagged first, even when it belongs to data that setData is replacing.
     */
    public void updateLastItem(List<CommentItemData> list) {
        // set the last mark
        if (CollectionUtils.isNotEmpty(list)) {
            if (lastItem != null) {
                lastItem.setLast(false);
            }
            this.lastItem = list.get(list.size() - 1);
            this.lastItem.setLast(true);
        }
    }

    @Override
    public void setData(List<CommentItemData> commentItemDataList) {
        // The flag is moved before the list reaches the base class, so the items are already
        // marked when super.setData receives them.
        updateLastItem(commentItemDataList);
        super.setData(commentItemDataList);
    }
}
