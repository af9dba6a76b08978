/*
 * Binds a title and a cancel image from its inflated layout once onFinishInflate runs. It exposes
 * both through getters, so a presenter can set the title and react to the cancel image. getView
 * returns the view itself.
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

import cn.callalin.android.mars.coach.R;

public class RankHeaderEnterView extends RelativeLayout implements PresenterView {
    public ImageView ivCancel;
    public TextView tvTitle;

    public RankHeaderEnterView(Context context) {
        super(context);
    }

    public RankHeaderEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs only from onFinishInflate, which Android calls for views inflated from XML. A
     * RankHeaderEnterView made with a constructor alone keeps both fields null.
     */
    private void initView() {
        this.tvTitle = (TextView) findViewById(R.id.tv_title);
        this.ivCancel = (ImageView) findViewById(R.id.iv_cancel);
    }

    public static RankHeaderEnterView newInstance(Context context) {
        return (RankHeaderEnterView) ViewInflater.inflateFromContext(context, 2131559524);
    }

    public static RankHeaderEnterView newInstance(ViewGroup parent) {
        return (RankHeaderEnterView) ViewInflater.inflate(parent, 2131559524);
    }

    @Override
    public View getView() {
        return this;
    }
    public ImageView getIvCancel() { return ivCancel; }
    public TextView getTvTitle() { return tvTitle; }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
}
