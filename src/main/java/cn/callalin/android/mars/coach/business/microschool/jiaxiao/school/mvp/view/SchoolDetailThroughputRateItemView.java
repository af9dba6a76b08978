/*
 * An item view, built on ConstraintLayout, holding an icon, a rate text and a remind text.
 * newInstance inflates a fixed resource through ViewInflater and casts the root to this class.
 * onFinishInflate binds the three children by id, so a presenter can fill them through the
 * getters.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.mars.R;

public class SchoolDetailThroughputRateItemView extends ConstraintLayout implements PresenterView {
    public TextView tvRate;
    public TextView tvRemind;
    public ImageView iv;

    public SchoolDetailThroughputRateItemView(Context context) {
        super(context);
    }

    public SchoolDetailThroughputRateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolDetailThroughputRateItemView newInstance(Context context) {
        return (SchoolDetailThroughputRateItemView) ViewInflater.inflate(context, 2131560226);
    }

    public static SchoolDetailThroughputRateItemView newInstance(ViewGroup parent) {
        return (SchoolDetailThroughputRateItemView) ViewInflater.inflate(parent, 2131560226);
    }

    public ImageView getIv() {
        return iv;
    }

    public TextView getTvRate() {
        return tvRate;
    }

    public TextView getTvRemind() {
        return tvRemind;
    }

    /**
     * Returns this, so the presenter binds data straight onto the widget.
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

    /**
     * The fields are only set here; constructing the view with new skips inflation and leaves all
     * three null.
     */
    private void initView() {
        iv = (ImageView) findViewById(R.id.iv);
        tvRemind = (TextView) findViewById(R.id.tv_remind);
        tvRate = (TextView) findViewById(R.id.tv_rate);
    }

}
