/*
 * Comment block for a coach detail page, with a comment count, a container for comment rows, a tag
 * view and a more entry. Either factory inflates mars__jiaxiao_coach_detail_comment, and
 * onFinishInflate then binds each child to a public field that the getters also return. Presenters
 * fill these children; this class sets no text or listeners itself.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view;

import cn.callalin.android.mars.R;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.coach.business.tools.comment.mvp.view.MultiLineTagsView;

public class CommentView extends LinearLayout implements PresenterView {
    public CommentView(Context context) {
        super(context);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CommentView newInstance(ViewGroup parent) {
        return (CommentView) ViewInflater.inflate(parent, R.layout.mars__jiaxiao_coach_detail_comment);
    }

    public static CommentView newInstance(Context context) {
        return (CommentView) ViewInflater.inflate(context, R.layout.mars__jiaxiao_coach_detail_comment);
    }

    public TextView commentCount;
    public LinearLayout commentLayout;
    public MultiLineTagsView tagsView;
    /**
     * moreEntrance is a RelativeLayout while llLookMore is a LinearLayout; the casts in initView
     * must match the element types in the layout, or onFinishInflate throws ClassCastException.
     */
    public RelativeLayout moreEntrance;
    public TextView tvLookMore;
    public LinearLayout llLookMore;
    public ImageView ivArrow;

    /**
     * The framework calls this after the XML children are attached, which is the earliest point at
     * which findViewById can find them.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        commentCount = (TextView) findViewById(R.id.comment_count);
        commentLayout = (LinearLayout) findViewById(R.id.layout_comment);
        tagsView = (MultiLineTagsView) findViewById(R.id.tags_view);
        moreEntrance = (RelativeLayout) findViewById(R.id.more_entrance);
        tvLookMore = (TextView) findViewById(R.id.tv_look_more);
        llLookMore = (LinearLayout) findViewById(R.id.ll_look_more);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
    }

    /**
     * Returns this view itself, so the presenter's view and the inflated root are the same object.
     */
    @Override
    public View getView() {
        return this;
    }

    public TextView getCommentCount() {
        return commentCount;
    }

    public LinearLayout getCommentLayout() {
        return commentLayout;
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
}
