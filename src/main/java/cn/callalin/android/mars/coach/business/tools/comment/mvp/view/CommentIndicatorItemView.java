/*
 * Inflates one comment indicator item from its layout resource and hands a presenter its name and
 * count text views and a line view. The child references are looked up once inflation finishes.
 */
package cn.callalin.android.mars.coach.business.tools.comment.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;

public class CommentIndicatorItemView extends RelativeLayout implements PresenterView {
    /**
     * The three child references stay null until onFinishInflate runs, so they are unusable on an
     * instance built directly with a constructor.
     */
    public TextView name;
    public TextView count;
    public View line;

    public CommentIndicatorItemView(Context context) {
        super(context);
    }

    public CommentIndicatorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The children only exist once the layout has been inflated, so the lookups wait until
        // this point.
        initView();
    }

    private void initView() {
        name = (TextView) findViewById(R.id.name);
        count = (TextView) findViewById(R.id.count);
        line = findViewById(R.id.line);
    }

    /**
     * Both factories inflate the same layout and cast the result, which works only while that
     * layout's root element is this class.
     */
    public static CommentIndicatorItemView newInstance(Context context) {
        return (CommentIndicatorItemView) ViewInflater.inflate(context, R.layout.mars__comment_indicator_item_view);
    }

    public static CommentIndicatorItemView newInstance(ViewGroup parent) {
        return (CommentIndicatorItemView) ViewInflater.inflate(parent, R.layout.mars__comment_indicator_item_view);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getName() {
        return name;
    }

    public TextView getCount() {
        return count;
    }

    public View getLine() {
        return line;
    }
}
