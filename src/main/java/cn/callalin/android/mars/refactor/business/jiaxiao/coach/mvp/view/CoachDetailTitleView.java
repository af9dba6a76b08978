/*
 * Shows a horizontal title bar that caches a share container and its icon, inflated from
 * R.layout.coach_detail_title. The static factories inflate and cast the root. When this view
 * appears as a tag inside another layout, its own onFinishInflate still runs, so the nested
 * references are ready.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class CoachDetailTitleView extends LinearLayout implements MvpView {
    private LinearLayout topShareLayout;
    private ImageView topShare;

    public CoachDetailTitleView(Context context) {
        super(context);
    }

    public CoachDetailTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Throws ClassCastException if the root of coach_detail_title is not this class.
     */
    public static CoachDetailTitleView createFromParent(ViewGroup parent) {
        return (CoachDetailTitleView) InflateUtils.inflateFromParent(parent, R.layout.coach_detail_title);
    }

    public static CoachDetailTitleView createFromContext(Context context) {
        return (CoachDetailTitleView) InflateUtils.inflateFromContext(context, R.layout.coach_detail_title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Both lookups run only after XML inflation, so the getters return null for an instance
     * created with new.
     */
    private void initView() {
        topShareLayout = (LinearLayout) findViewById(R.id.top_share_layout);
        topShare = (ImageView) findViewById(R.id.top_share);
    }

    public LinearLayout getTopShareLayout() {
        return topShareLayout;
    }

    public ImageView getTopShare() {
        return topShare;
    }

    @Override
    public View getView() {
        return this;
    }
}
