/*
 * Represents the coach detail title bar and exposes its share icon and the layout around it.
 * newInstance inflates the title layout and casts it, and onFinishInflate binds both views for
 * presenters to read through the getters.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.mars.R;

/**
 * 教练详情-标题栏
 */
public class CoachDetailTitleView extends LinearLayout implements PresenterView {

    public ImageView topShare;

    /**
     * Layout containing the share icon, offered on its own so a caller can work with the larger
     * area rather than only the icon.
     */
    public LinearLayout topShareLayout;

    public CoachDetailTitleView(Context context) {
        super(context);
    }

    public CoachDetailTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Either field is left null if its id is missing from the layout.
     */
    private void initView() {
        topShareLayout = findViewById(R.id.top_share_layout);
        topShare = findViewById(R.id.top_share);

    }

    /**
     * The cast assumes the title layout's root is this class.
     */
    public static CoachDetailTitleView newInstance(ViewGroup viewGroup) {
         return (CoachDetailTitleView) ViewInflater.inflate(viewGroup, R.layout.microschool__coach_detail_title);
    }

    public static CoachDetailTitleView newInstance(Context context) {
        return (CoachDetailTitleView) ViewInflater.inflateWithContext(context, R.layout.microschool__coach_detail_title);
    }

    public ImageView getTopShare() {
        return topShare;
    }

    public LinearLayout getTopShareLayout() {
        return topShareLayout;
    }

    @Override
    public View getView() {
        return this;
    }
}
