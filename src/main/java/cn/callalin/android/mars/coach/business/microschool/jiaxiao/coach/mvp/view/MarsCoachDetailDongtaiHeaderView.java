/*
 * A header view for the coach detail message list, built on RelativeLayout and handed to
 * presenters through PresenterView. One of the newInstance factories inflates the message header
 * layout, and once inflation finishes the view looks up its title container and title text so
 * callers can reach them through the public fields or the getters.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;

public class MarsCoachDetailDongtaiHeaderView extends RelativeLayout implements PresenterView {

    public MarsCoachDetailDongtaiHeaderView(Context context) {
        super(context);
    }

    public MarsCoachDetailDongtaiHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public RelativeLayout rlTitle;
    public TextView tvTitle;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
    /**
     * Called only from onFinishInflate, so on an instance built with a constructor alone, and not
     * inflated from a layout with these ids, both fields stay null.
     */
    private void initView() {
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    /**
     * The cast holds only when the inflated layout's root element is this class.
     */
    public static MarsCoachDetailDongtaiHeaderView newInstance(ViewGroup parent){
        return (MarsCoachDetailDongtaiHeaderView) ViewInflater.inflate(parent,R.layout.mars__coach_detail_message_header);
    }
    public static MarsCoachDetailDongtaiHeaderView newInstance(Context context){
        return (MarsCoachDetailDongtaiHeaderView) ViewInflater.inflate(context,R.layout.mars__coach_detail_message_header);
    }

    @Override
    public View getView() {
        return this;
    }

    public RelativeLayout getRlTitle() {
        return rlTitle;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }
}
