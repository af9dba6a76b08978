/*
 * Holds one entry of the comment indicator. It is a RelativeLayout inflated from its layout
 * resource. Once inflation finishes, it finds its name text, count text and underline view, and
 * its getters hand them to a presenter to fill in.
 */
package cn.callalin.android.mars.refactor.business.comment.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class CommentIndicatorItemView extends RelativeLayout implements MvpView {

    private TextView name;
    private TextView count;
    private View indicatorLine;

    public CommentIndicatorItemView(Context context) {
        super(context);
    }

    public CommentIndicatorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast only succeeds if the layout's root element is this class; any other root fails at
     * runtime with ClassCastException.
     */
    public static CommentIndicatorItemView inflate(ViewGroup parent) {
        return (CommentIndicatorItemView) ViewUtils.inflate(parent, R.layout.mars_student__comment_indicator_item);
    }

    public static CommentIndicatorItemView inflate(Context context) {
        return (CommentIndicatorItemView) ViewUtils.inflate(context, R.layout.mars_student__comment_indicator_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after XML inflation completes, so the lookups happen here. An
        // instance made in code with the one-argument constructor is never inflated, so its
        // getters return null.
        initView();
    }

    private void initView() {
        name = (TextView) findViewById(R.id.name);
        count = (TextView) findViewById(R.id.count);
        indicatorLine = findViewById(R.id.indicator_line);
    }

    public TextView getName() {
        return name;
    }

    public TextView getCount() {
        return count;
    }

    public View getLine() {
        return indicatorLine;
    }

    @Override
    public View getView() {
        return this;
    }
}
