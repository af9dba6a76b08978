/*
 * Wraps the gold-coach layout in an image view that presenters can drive through PresenterView. A
 * static newInstance inflates the layout and casts its root to this class. onFinishInflate then
 * looks up the child image so getIv can hand it out.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;

/**
 * 金牌教练
 */
public class CoachDetailGoldCoachView extends CallalinImageView implements PresenterView {

    /**
     * Set only in onFinishInflate, so it stays null for instances built with the constructors in
     * code, because the framework calls onFinishInflate only after XML inflation.
     */
    public CallalinImageView iv;

    public CoachDetailGoldCoachView(Context context) {
        super(context);
    }

    public CoachDetailGoldCoachView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        iv = findViewById(R.id.iv);
    }

    public static CoachDetailGoldCoachView newInstance(ViewGroup viewGroup) {
         return (CoachDetailGoldCoachView) ViewInflater.inflate(viewGroup,
                 R.layout.microschool__coach_detail_goldcoach);
    }

    public static CoachDetailGoldCoachView newInstance(Context context) {
        return (CoachDetailGoldCoachView) ViewInflater.inflateWithContext(context,
                R.layout.microschool__coach_detail_goldcoach);
    }

    public CallalinImageView getIv() {
        return iv;
    }

    @Override
    public View getView() {
        return this;
    }
}
