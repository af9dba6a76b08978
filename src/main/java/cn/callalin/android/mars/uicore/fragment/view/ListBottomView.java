/*
 * Wraps the load-more list item layout in a FrameLayout subclass that exposes its inner footer
 * container. Both newInstance factories inflate mars__list_item_load_more, one into a parent and
 * one from a context, and cast the result, so that layout's root must be a ListBottomView.
 * onFinishInflate looks up the footer child once inflation completes, so getBottomView returns
 * null before then.
 */
package cn.callalin.android.mars.uicore.fragment.view;

import cn.callalin.android.core.utils.ViewInflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.mars.R;

public class ListBottomView extends FrameLayout {

    public FrameLayout bottomView;

    public static ListBottomView newInstance(ViewGroup parent) {
        return (ListBottomView) ViewInflater.inflate(parent, R.layout.mars__list_item_load_more);
    }

    public static ListBottomView newInstance(Context context) {
        return (ListBottomView) ViewInflater.inflateFromContext(context, R.layout.mars__list_item_load_more);
    }

    public ListBottomView(Context context) {
        super(context);
    }

    public ListBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FrameLayout getBottomView() {
        return bottomView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        bottomView = (FrameLayout) findViewById(R.id.footer);
    }
}
