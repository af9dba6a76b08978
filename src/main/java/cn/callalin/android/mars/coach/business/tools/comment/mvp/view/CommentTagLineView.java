/*
 * Inflates a tag line from its layout and exposes one inner container, looked up by id once
 * inflation finishes.
 */
package cn.callalin.android.mars.coach.business.tools.comment.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.mars.R;

public class CommentTagLineView extends LinearLayout implements PresenterView {
    /**
     * A child with the id root inside the inflated layout, not this view itself, so callers add
     * content to that container.
     */
    public LinearLayout root;

    public CommentTagLineView(Context context) {
        super(context);
    }

    public CommentTagLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The lookup waits for inflation, because the child exists only afterwards.
        initView();
    }

    private void initView() {
        root = (LinearLayout) findViewById(R.id.root);
    }

    /**
     * Both factories cast the inflated root, so that root must be this class.
     */
    public static CommentTagLineView newInstance(Context context) {
        return (CommentTagLineView) ViewInflater.inflate(context, R.layout.mars__tools_comment_tag_line_view);
    }

    public static CommentTagLineView newInstance(ViewGroup parent) {
        return (CommentTagLineView) ViewInflater.inflate(parent, R.layout.mars__tools_comment_tag_line_view);
    }

    @Override
    public View getView() {
        return this;
    }

}
