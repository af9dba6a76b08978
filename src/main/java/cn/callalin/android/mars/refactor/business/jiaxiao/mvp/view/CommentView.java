/*
 * Wraps a comment section. After inflation from the comment layout, it binds the comment count,
 * the comment container, the tag view, the more-entrance row and the look-more text, layout and
 * arrow, then exposes them through getters so a presenter can fill and toggle them. Binding
 * happens in onFinishInflate, so the getters return null for an instance made directly with a
 * constructor.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.comment.mvp.view.MultiLineTagsView;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class CommentView extends LinearLayout implements MvpView {

    public CommentView(Context context) {
        super(context);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CommentView inflateFromParent(ViewGroup parent) {
        // Both helpers inflate the same layout, whose root element must be this class for the cast
        // to succeed.
        return (CommentView) InflateUtils.inflateWithParent(parent, R.layout.comment);
    }

    public static CommentView inflateFromContext(Context context) {
        return (CommentView) InflateUtils.inflateWithContext(context, R.layout.comment);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private TextView commentCount;
    private LinearLayout commentLayout;
    private MultiLineTagsView tagsView;
    private RelativeLayout moreEntrance;
    private TextView tvLookMore;
    private LinearLayout llLookMore;
    private ImageView ivArrow;

    /**
     * A missing id leaves the matching field null rather than failing here; only a type mismatch
     * fails, as a ClassCastException at the cast.
     */
    private void initView() {
        commentCount = (TextView) findViewById(R.id.comment_count);
        commentLayout = (LinearLayout) findViewById(R.id.comment_layout);
        tagsView = (MultiLineTagsView) findViewById(R.id.tags);
        moreEntrance = (RelativeLayout) findViewById(R.id.more_entrance);
        tvLookMore = (TextView) findViewById(R.id.tv_look_more);
        llLookMore = (LinearLayout) findViewById(R.id.ll_look_more);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
    }

    /**
     * The comment container is returned as is, so callers add or clear its children directly.
     */
    public LinearLayout getCommentLayout() {
        return commentLayout;
    }

    public TextView getCommentCount() {
        return commentCount;
    }

    public MultiLineTagsView getTagsView() {
        return tagsView;
    }

    public RelativeLayout getMoreEntrance() {
        return moreEntrance;
    }

    public TextView getTvLookMore() {
        return tvLookMore;
    }

    public LinearLayout getLlLookMore() {
        return llLookMore;
    }

    public ImageView getIvArrow() {
        return ivArrow;
    }

    @Override
    public View getView() {
        return this;
    }
}
