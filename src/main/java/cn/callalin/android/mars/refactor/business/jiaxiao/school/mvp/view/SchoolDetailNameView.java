/*
 * Wraps an inflated linear layout and holds references to twelve of its children: seven text
 * views, two image views, one relative and one linear layout, and one plain view. onFinishInflate
 * looks them all up once. After that, each getter returns the same instance every time, so a
 * presenter can set values and visibility without searching the tree again.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class SchoolDetailNameView extends LinearLayout implements MvpView {
    /**
     * Each field is null until onFinishInflate runs, and it stays null if the layout has no view
     * with the matching id.
     */
    private TextView tvName;
    private ImageView ivAuthenticate;
    private TextView tvScore;
    private TextView tvRanking;
    private TextView tvStudentNum;
    private TextView tvAddress;
    private TextView tvDistance;
    private RelativeLayout rlAddress;
    private ImageView ivPhone;
    private LinearLayout llAddress;
    private TextView tvThroughputRate;
    private View lineThroughputRate;

    public SchoolDetailNameView(Context context) {
        super(context);
    }

    public SchoolDetailNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast throws ClassCastException unless the inflated school_detail_name view is a
     * SchoolDetailNameView.
     */
    public static SchoolDetailNameView inflate(ViewGroup parent) {
        return (SchoolDetailNameView) ViewUtils.inflate(parent, R.layout.school_detail_name);
    }

    public static SchoolDetailNameView inflate(Context context) {
        return (SchoolDetailNameView) ViewUtils.inflate(context, R.layout.school_detail_name);
    }

    /**
     * Android calls this only for views inflated from XML, so an instance made with a constructor
     * in code never reaches initView.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    /**
     * The order of lookups does not matter, since each findViewById call only searches the
     * existing tree and changes nothing.
     */
    private void initView() {
        tvName = (TextView) findViewById(R.id.tv_name);
        ivAuthenticate = (ImageView) findViewById(R.id.iv_authenticate);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvRanking = (TextView) findViewById(R.id.tv_ranking);
        tvStudentNum = (TextView) findViewById(R.id.tv_student_num);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        ivPhone = (ImageView) findViewById(R.id.iv_phone);
        rlAddress = (RelativeLayout) findViewById(R.id.rl_address);
        llAddress = (LinearLayout) findViewById(R.id.ll_address);
        tvThroughputRate = (TextView) findViewById(R.id.tv_throughput_rate);
        // lineThroughputRate is kept as a plain View, so the layout may use any view type for that
        // id without a cast failing here.
        lineThroughputRate = findViewById(R.id.line_throughput_rate);
    }

    public TextView getTvName() {
        return tvName;
    }

    public ImageView getIvAuthenticate() {
        return ivAuthenticate;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvRanking() {
        return tvRanking;
    }

    public TextView getTvStudentNum() {
        return tvStudentNum;
    }

    public TextView getTvAddress() {
        return tvAddress;
    }

    public TextView getTvDistance() {
        return tvDistance;
    }

    public ImageView getIvPhone() {
        return ivPhone;
    }

    public RelativeLayout getRlAddress() {
        return rlAddress;
    }

    public LinearLayout getLlAddress() {
        return llAddress;
    }

    public TextView getTvThroughputRate() {
        return tvThroughputRate;
    }

    /**
     * Returned as View, so callers can use only generic View methods such as setVisibility unless
     * they add their own cast.
     */
    public View getLineThroughputRate() {
        return lineThroughputRate;
    }

    @Override
    public View getView() {
        return this;
    }
}
