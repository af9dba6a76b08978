/*
 * Wraps an inflated linear layout holding four SchoolDetailSelectItemView entries and a
 * FrameLayout, which onFinishInflate looks up once and the getters return. Each entry builds its
 * own text and line children in its constructor, so those children are ready by the time this view
 * finds the entries.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class SchoolDetailTabView extends LinearLayout implements MvpView {
    private SchoolDetailSelectItemView signUp;
    private SchoolDetailSelectItemView coach;
    private SchoolDetailSelectItemView trainField;
    private SchoolDetailSelectItemView introduce;
    private FrameLayout container;

    public SchoolDetailTabView(Context context) {
        super(context);
    }

    public SchoolDetailTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast throws ClassCastException unless the inflated school_detail_tab view is a
     * SchoolDetailTabView.
     */
    public static SchoolDetailTabView inflate(ViewGroup parent) {
        return (SchoolDetailTabView) ViewUtils.inflate(parent, R.layout.school_detail_tab);
    }

    public static SchoolDetailTabView inflate(Context context) {
        return (SchoolDetailTabView) ViewUtils.inflate(context, R.layout.school_detail_tab);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    /**
     * Each cast assumes the layout declares these ids with the stated class; a different class
     * under one of them throws ClassCastException here, while a missing id just leaves that field
     * null.
     */
    private void initView() {
        signUp = (SchoolDetailSelectItemView) findViewById(R.id.sign_up);
        coach = (SchoolDetailSelectItemView) findViewById(R.id.coach);
        trainField = (SchoolDetailSelectItemView) findViewById(R.id.train_field);
        introduce = (SchoolDetailSelectItemView) findViewById(R.id.introduce);
        container = (FrameLayout) findViewById(R.id.fl_container);
    }

    public SchoolDetailSelectItemView getSignUp() {
        return signUp;
    }

    public SchoolDetailSelectItemView getCoach() {
        return coach;
    }

    public SchoolDetailSelectItemView getTrainField() {
        return trainField;
    }

    public SchoolDetailSelectItemView getIntroduce() {
        return introduce;
    }

    /**
     * Returns the view found under fl_container, or null before inflation finishes.
     */
    public FrameLayout getContainer() {
        return container;
    }

    @Override
    public View getView() {
        return this;
    }
}
