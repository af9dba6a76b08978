/*
 * Combines four SchoolDetailSelectItemView tabs and a FrameLayout into a tab strip for the school
 * detail screen. newInstance inflates a fixed resource and casts the root to this class.
 * onFinishInflate then binds the tabs and the container by id. Callers reach each tab through its
 * getter, and each tab exposes its label and underline through getTv and getLine.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.callalin.android.mars.R;

public class SchoolDetailTabView extends LinearLayout implements PresenterView {
    public SchoolDetailSelectItemView signUp;
    public SchoolDetailSelectItemView coach;
    public SchoolDetailSelectItemView trainField;
    public SchoolDetailSelectItemView introduce;
    public FrameLayout container;

    public SchoolDetailTabView(Context context) {
        super(context);
    }

    public SchoolDetailTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolDetailTabView newInstance(Context context) {
        return (SchoolDetailTabView) ViewInflater.inflate(context, 2131560224);
    }

    public static SchoolDetailTabView newInstance(ViewGroup parent) {
        return (SchoolDetailTabView) ViewInflater.inflate(parent, 2131560224);
    }

    /**
     * Each getter returns null until onFinishInflate has bound the children.
     */
    public SchoolDetailSelectItemView getCoach() {
        return coach;
    }

    public FrameLayout getContainer() {
        return container;
    }

    public SchoolDetailSelectItemView getIntroduce() {
        return introduce;
    }

    public SchoolDetailSelectItemView getSignUp() {
        return signUp;
    }

    public SchoolDetailSelectItemView getTrainField() {
        return trainField;
    }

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
     * The casts need the sign_up, coach, train_field and introduce ids to hold
     * SchoolDetailSelectItemView instances. Each of those children is built during inflation, and
     * so has already read its text attribute, before this method runs.
     */
    private void initView() {
        signUp = (SchoolDetailSelectItemView) findViewById(R.id.sign_up);
        coach = (SchoolDetailSelectItemView) findViewById(R.id.coach);
        trainField = (SchoolDetailSelectItemView) findViewById(R.id.train_field);
        introduce = (SchoolDetailSelectItemView) findViewById(R.id.introduce);
        container = (FrameLayout) findViewById(R.id.container);
    }

}
