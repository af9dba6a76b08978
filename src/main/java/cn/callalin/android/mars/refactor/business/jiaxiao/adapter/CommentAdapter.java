/*
 * Binds comment items to MVP list rows, pairing each row view with a presenter that receives the
 * shared tag statistics and both click listeners. Presenters read the listener fields only when
 * they are created, so listeners set later reach only presenters built afterwards. The adapter
 * also keeps exactly one item flagged as last. It moves that flag to the tail of whichever list
 * was most recently passed to setData or appendData.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.refactor.business.comment.model.CommentItemData;
import cn.callalin.android.mars.refactor.business.comment.model.TagStat;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.presenter.CommentListItemPresenter;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.MarsStudentCommentListItemView;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import java.util.List;

import adapter.BaseAdapter;

public class CommentAdapter extends BaseAdapter<CommentItemData> {
    private List<TagStat> tagStats;

    private OnItemContentClickListener itemContentClickListener;
    /**
     * The item currently flagged as last, kept so its flag can be cleared when a newer batch
     * supplies a new tail.
     */
    private CommentItemData lastItem;

    private View.OnClickListener itemClickListener;

    public CommentAdapter() {
    }

    public CommentAdapter(List<TagStat> tagStats) {
        this.tagStats = tagStats;
    }

    @Override
    protected MvpView newView(ViewGroup parent, int type) {
        return MarsStudentCommentListItemView.newInstance(parent);
    }

    @Override
    protected MvpPresenter newPresenter(View itemView, int type) {
        // The listener and tagStats values are captured here, once per presenter, not looked up on
        // each click.
        CommentListItemPresenter presenter = new CommentListItemPresenter(
                (MarsStudentCommentListItemView) itemView, itemContentClickListener, tagStats);
        presenter.setItemClickListener(itemClickListener);
        return presenter;
    }

    public void setOnItemContentClickListener(OnItemContentClickListener itemContentClickListener) {
        this.itemContentClickListener = itemContentClickListener;
    }

    /**
     * Adds the batch to the inherited list, then moves the last flag. Example: with 10 items shown
     * and 5 appended, item 10 loses the flag and item 15 gains it.
     */
    public void appendData(List<CommentItemData> data) {
        this.data.addAll(data);
        markLastItem(data);
    }

    @Override
    public void setData(List<CommentItemData> data) {
        // The flag is set before the list is handed to the base class. The previously flagged item
        // is cleared even when it is not in the new list.
        markLastItem(data);
        super.setData(data);
    }

    /**
     * A null or empty list, as judged by CollectionUtils, leaves the current marker untouched.
     * Otherwise the old holder is unflagged and the final element of this list is flagged.
     */
    public void markLastItem(List<CommentItemData> data) {
        if (CollectionUtils.isNotEmpty(data)) {
            if (lastItem != null)
                lastItem.setLast(false);
            lastItem = data.get(data.size() - 1);
            lastItem.setLast(true);
        }
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Callback for taps on an item's content, given the item and its position.
     */
    public interface OnItemContentClickListener {
        void onItemContentClick(CommentItemData item, int position);
    }
}
