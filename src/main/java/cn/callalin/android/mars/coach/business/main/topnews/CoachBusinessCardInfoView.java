/*
 * Holds the information part of the card: the avatar, name, price, school and action button. They
 * are looked up once after inflation and handed out through getters to
 * CoachBusinessCardInfoPresenter, which sets their content and listeners. The view keeps no data
 * or logic of its own. getView returns the view itself, so the presenter framework can use it as a
 * PresenterView.
 */
package cn.callalin.android.mars.coach.business.main.topnews;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.coach.R;

/**
 * 名片信息部分
 */
public class CoachBusinessCardInfoView extends LinearLayout implements PresenterView {

    /**
     * Null until onFinishInflate runs; a view built through a constructor without its layout keeps
     * them null, and presenter calls on them would fail.
     */
    public CallalinCircleImageView coachAvatar;
    public TextView coachName;
    public TextView price;
    public TextView school;

    public TextView actionButton;

    /**
     * The cast requires the layout's root element to be this class.
     */
    public static CoachBusinessCardInfoView newInstance(Context context) {
        return (CoachBusinessCardInfoView) ViewInflater.inflate(context, R.layout.mars__view_coach_business_card_coach_info);
    }

    /**
     * Same layout as the context variant, but inflated against the given container.
     */
    public static CoachBusinessCardInfoView newInstance(ViewGroup container) {
        return (CoachBusinessCardInfoView) ViewInflater.inflateWithParent(container, R.layout.mars__view_coach_business_card_coach_info);
    }

    public CoachBusinessCardInfoView(Context context) {
        super(context);
    }

    public CoachBusinessCardInfoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The view and its PresenterView are the same object, so it returns itself.
     */
    @Override
    public View getView() {
        return this;
    }

    /**
     * Each id must exist in the info layout; the school field comes from the coach_school id.
     */
    private void initView() {
        coachAvatar = (CallalinCircleImageView) findViewById(R.id.coach_avatar);
        coachName = (TextView) findViewById(R.id.coach_name);
        price = (TextView) findViewById(R.id.price);
        school = (TextView) findViewById(R.id.coach_school);
        actionButton = (TextView) findViewById(R.id.action_button);
    }

    public CallalinCircleImageView getCoachAvatar() {
        return coachAvatar;
    }

    public TextView getCoachName() {
        return coachName;
    }

    public TextView getPrice() {
        return price;
    }

    public TextView getSchool() {
        return school;
    }


    public TextView getActionButton() {
        return actionButton;
    }
}
