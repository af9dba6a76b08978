/*
 * Holds one line of comment tags. It is a LinearLayout inflated from its layout resource that
 * finds its root child after inflation and offers itself as the MVP view.
 */
package cn.callalin.android.mars.refactor.business.comment.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class CommentTagLineView extends LinearLayout implements MvpView {

    private LinearLayout root;

    public CommentTagLineView(Context context) {
        super(context);
    }

    public CommentTagLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Casts the inflated result to this class, so the tag line layout's root must be this class.
     */
    public static CommentTagLineView inflate(ViewGroup parent) {
        return (CommentTagLineView) ViewUtils.inflate(parent, R.layout.mars_student__comment_tag_line);
    }

    public static CommentTagLineView inflate(Context context) {
        return (CommentTagLineView) ViewUtils.inflate(context, R.layout.mars_student__comment_tag_line);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Runs after inflation; the root id must name a LinearLayout or the cast throws.
        root = (LinearLayout) findViewById(R.id.root);
    }

    @Override
    public View getView() {
        return this;
    }

}
