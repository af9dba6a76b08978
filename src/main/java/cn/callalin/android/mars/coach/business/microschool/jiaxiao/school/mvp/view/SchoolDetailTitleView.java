/*
 * A title bar for the school detail screen, holding a back icon, a share icon with its own layout,
 * title text, and a separate toolbar view. newInstance inflates a fixed resource through
 * ViewInflater and casts the root to this class. onFinishInflate then binds the five children by
 * id and stores them in public fields that presenter code reads through the getters.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;

public class SchoolDetailTitleView extends RelativeLayout implements PresenterView {
    public ImageView topBack;
    public ImageView topShare;
    public RelativeLayout topShareLayout;
    public TextView title;
    public View toolBarView;

    public SchoolDetailTitleView(Context context) {
        super(context);
    }

    public SchoolDetailTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolDetailTitleView newInstance(Context context) {
        return (SchoolDetailTitleView) ViewInflater.inflate(context, 2131560227);
    }

    public static SchoolDetailTitleView newInstance(ViewGroup parent) {
        return (SchoolDetailTitleView) ViewInflater.inflate(parent, 2131560227);
    }

    public TextView getTitle() {
        return title;
    }

    /**
     * Returned as a plain View, so callers can change its visibility or background but need a cast
     * for anything type-specific.
     */
    public View getToolBarView() {
        return toolBarView;
    }

    public ImageView getTopBack() {
        return topBack;
    }

    public ImageView getTopShare() {
        return topShare;
    }

    public RelativeLayout getTopShareLayout() {
        return topShareLayout;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each cast throws ClassCastException if the layout puts a different widget type under that
     * id; a missing id leaves the field null.
     */
    private void initView() {
        topBack = (ImageView) findViewById(R.id.top_back);
        topShareLayout = (RelativeLayout) findViewById(R.id.top_share_layout);
        topShare = (ImageView) findViewById(R.id.top_share);
        title = (TextView) findViewById(R.id.title);
        toolBarView = findViewById(R.id.toolbar_view);
    }

}
