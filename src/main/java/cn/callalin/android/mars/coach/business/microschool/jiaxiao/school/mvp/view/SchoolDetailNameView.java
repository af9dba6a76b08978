/*
 * Holds the header block of a school detail screen: name, authentication icon, score, ranking,
 * student count, address with distance, and a throughput rate line. A static newInstance inflates
 * a fixed resource through ViewInflater and casts the root to this class. Inflation then triggers
 * onFinishInflate, which looks up each child by id and stores it in a public field. Presenter code
 * reads those children through the getters or the fields and fills them in, so none of them may be
 * used before inflation finishes.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;

public class SchoolDetailNameView extends LinearLayout implements PresenterView {
    public ImageView ivAuthenticate;
    public LinearLayout llAddress;
    public RelativeLayout rlAddress;
    public TextView tvAddress;
    public TextView tvDistance;
    public TextView tvName;
    public TextView tvRanking;
    public TextView tvScore;
    public TextView tvStudentNum;
    public TextView tvThroughputRate;
    public View lineThroughputRate;

    public SchoolDetailNameView(Context context) {
        super(context);
    }

    public SchoolDetailNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories inflate the same fixed resource and differ only in whether a Context or a
     * parent ViewGroup is handed to ViewInflater; the cast throws ClassCastException if the
     * inflated root is not this class.
     */
    public static SchoolDetailNameView newInstance(Context context) {
        return (SchoolDetailNameView) ViewInflater.inflate(context, 2131560218);
    }

    public static SchoolDetailNameView newInstance(ViewGroup parent) {
        return (SchoolDetailNameView) ViewInflater.inflate(parent, 2131560218);
    }

    public ImageView getIvAuthenticate() {
        return ivAuthenticate;
    }

    public View getLineThroughputRate() {
        return lineThroughputRate;
    }

    public LinearLayout getLlAddress() {
        return llAddress;
    }

    public RelativeLayout getRlAddress() {
        return rlAddress;
    }

    public TextView getTvAddress() {
        return tvAddress;
    }

    public TextView getTvDistance() {
        return tvDistance;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvRanking() {
        return tvRanking;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvStudentNum() {
        return tvStudentNum;
    }

    public TextView getTvThroughputRate() {
        return tvThroughputRate;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Runs after the XML children are inflated; a view built with new rather than from XML never
     * reaches this, so every child field stays null.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvName = (TextView) findViewById(R.id.tv_name);
        ivAuthenticate = (ImageView) findViewById(R.id.iv_authenticate);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvRanking = (TextView) findViewById(R.id.tv_ranking);
        tvStudentNum = (TextView) findViewById(R.id.tv_student_num);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        rlAddress = (RelativeLayout) findViewById(R.id.rl_address);
        llAddress = (LinearLayout) findViewById(R.id.ll_address);
        tvThroughputRate = (TextView) findViewById(R.id.tv_throughput_rate);
        // Kept as a plain View because only base View methods are needed on it here; a missing id
        // leaves it null.
        lineThroughputRate = findViewById(R.id.line_throughput_rate);
    }

}
