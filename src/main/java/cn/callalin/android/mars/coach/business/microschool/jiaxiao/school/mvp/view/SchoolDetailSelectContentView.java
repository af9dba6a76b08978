/*
 * Wraps a single inner LinearLayout, found by id once inflation completes, into which a presenter
 * can add content. newInstance inflates a fixed resource and casts its root to this class.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.mars.R;

public class SchoolDetailSelectContentView extends LinearLayout implements PresenterView {
    public LinearLayout layout;

    public SchoolDetailSelectContentView(Context context) {
        super(context);
    }

    public SchoolDetailSelectContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolDetailSelectContentView newInstance(Context context) {
        return (SchoolDetailSelectContentView) ViewInflater.inflate(context, 2131560221);
    }

    public static SchoolDetailSelectContentView newInstance(ViewGroup parent) {
        return (SchoolDetailSelectContentView) ViewInflater.inflate(parent, 2131560221);
    }

    /**
     * Returns null until onFinishInflate has run, since only initView assigns the field.
     */
    public LinearLayout getLayout() {
        return layout;
    }

    /**
     * Returning this lets the presenter treat the widget itself as its view.
     */
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The lookup searches only this view's subtree, so the layout must contain the id or the
        // field stays null.
        layout = (LinearLayout) findViewById(R.id.layout);
    }

}
