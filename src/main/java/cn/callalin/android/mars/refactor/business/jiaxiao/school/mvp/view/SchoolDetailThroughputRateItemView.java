/*
 * Wraps an inflated constraint layout with one image view and two text views, which
 * onFinishInflate finds once and the getters expose so a presenter can fill them in.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class SchoolDetailThroughputRateItemView extends ConstraintLayout implements MvpView {
    private ImageView iv;
    private TextView tvRemind;
    private TextView tvRate;

    public SchoolDetailThroughputRateItemView(Context context) {
        super(context);
    }

    public SchoolDetailThroughputRateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast throws ClassCastException unless the inflated school_detail_throughput_rate_item
     * view is a SchoolDetailThroughputRateItemView.
     */
    public static SchoolDetailThroughputRateItemView inflate(ViewGroup parent) {
        return (SchoolDetailThroughputRateItemView) ViewUtils.inflate(parent, R.layout.school_detail_throughput_rate_item);
    }

    public static SchoolDetailThroughputRateItemView inflate(Context context) {
        return (SchoolDetailThroughputRateItemView) ViewUtils.inflate(context, R.layout.school_detail_throughput_rate_item);
    }

    /**
     * Android calls this only for views inflated from XML, so an instance made with a constructor
     * in code keeps all three fields null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    private void initView() {
        iv = (ImageView) findViewById(R.id.iv);
        tvRemind = (TextView) findViewById(R.id.tv_remind);
        tvRate = (TextView) findViewById(R.id.tv_rate);
    }

    /**
     * Each getter returns the instance found at inflation, or null if the layout lacks that id.
     */
    public ImageView getIv() {
        return iv;
    }

    public TextView getTvRemind() {
        return tvRemind;
    }

    public TextView getTvRate() {
        return tvRate;
    }

    @Override
    public View getView() {
        return this;
    }
}
