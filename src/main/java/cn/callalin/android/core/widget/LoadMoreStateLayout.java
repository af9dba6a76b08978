/*
 * A StateLayout used as a load-more footer. From its own styleable it reads a content layout and a
 * content text, and it inflates that layout as the content child. Showing content pushes the text
 * into that child and attaches a LoadMoreClickListener. The default state is content rather than
 * loading, and children default to wrap-content height.
 */
package cn.callalin.android.core.widget;

import listener.LoadMoreClickListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.UiThread;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.callalin.android.framework.core.R;

public class LoadMoreStateLayout extends StateLayout {
    /**
     * -1 means no layout was given, and addLayout then inflates nothing, leaving contentView null.
     */
    public int contentLayoutId = -1;
    public CharSequence mContentText;

    public LoadMoreStateLayout(@NonNull Context context) {
        this(context, null);
    }

    public LoadMoreStateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.coreLoadMoreStateLayoutStyle);
    }

    public LoadMoreStateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.core__load_more_state_layout, defStyleAttr, 0);
        contentLayoutId = a.getResourceId(R.styleable.core__load_more_state_layout_csl__content_layout, contentLayoutId);
        mContentText = a.getString(R.styleable.core__load_more_state_layout_csl__content_text);
        a.recycle();

        // The superclass constructor already applied this attribute but defaulted to loading; this
        // call re-reads it with content as the default, after the content text is known.
        a = context.obtainStyledAttributes(attrs, R.styleable.core__state_layout, defStyleAttr, 0);
        setState(a.getInt(R.styleable.core__state_layout_csl__state, STATE_CONTENT));
        a.recycle();

        // Id 0 keeps the layout's own id, so addView files the view as content unless that id is
        // one of the state ids. addView then reapplies the state, which attaches the listener when
        // in content state.
        addLayout(contentLayoutId, 0);
    }

    @Override
    public FrameLayout.LayoutParams generateDefaultLayoutParams() {
        // Wrap-content height, unlike the parent class's match-parent, so the footer takes only
        // the room of its child.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void showContent() {
        super.showContent();
        setViewVisible(true, contentView);
        setViewText(contentView, mContentText);

        if (contentView != null) {
            // A new listener is attached on every call and replaces the previous one.
            contentView.setOnClickListener(new LoadMoreClickListener(this));
        }
    }

    @UiThread
    public void setContentText(@StringRes int resId) {
        // Stored text passes through setViewText, so a plain string is parsed as HTML.
        mContentText = getResources().getString(resId);
        setViewText(contentView, mContentText);
    }

    @UiThread
    public void setContentText(CharSequence text) {
        mContentText = text;
        setViewText(contentView, mContentText);
    }

}
