/*
 * Shows a header with a title row and a title text, inflated from
 * R.layout.mars__coach_detail_dongtai_header. The static factories inflate the layout and cast its
 * root to this class. onFinishInflate caches both children so a presenter can bind text without
 * searching the tree.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class MarsCoachDetailDongtaiHeaderView extends RelativeLayout implements MvpView {
    private RelativeLayout rlTitle;
    private TextView tvTitle;

    public MarsCoachDetailDongtaiHeaderView(Context context) {
        super(context);
    }

    public MarsCoachDetailDongtaiHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the layout's root element to be this class; a different type throws
     * ClassCastException.
     */
    public static MarsCoachDetailDongtaiHeaderView createFromParent(ViewGroup parent) {
        return (MarsCoachDetailDongtaiHeaderView) InflateUtils.inflateFromParent(parent, R.layout.mars__coach_detail_dongtai_header);
    }

    public static MarsCoachDetailDongtaiHeaderView createFromContext(Context context) {
        return (MarsCoachDetailDongtaiHeaderView) InflateUtils.inflateFromContext(context, R.layout.mars__coach_detail_dongtai_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Runs only after XML inflation. A missing id, or a view built with new, leaves the fields
     * null.
     */
    private void initView() {
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    public RelativeLayout getRlTitle() {
        return rlTitle;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    @Override
    public View getView() {
        return this;
    }
}
