/*
 * Wraps the "select sign-up more" row, a LinearLayout whose only bound child is one TextView. The
 * view is created from its layout through newInstance. Inflation then triggers onFinishInflate,
 * which finds the TextView by id, and presenters read it through tv or getTv.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;

public class SchoolDetailSelectSignUpMoreView extends LinearLayout implements PresenterView {

    public SchoolDetailSelectSignUpMoreView(Context context) {
        super(context);
    }

    /**
     * Null until onFinishInflate binds it from the layout.
     */
    public TextView tv;

    public TextView getTv() {
        return tv;
    }

    public SchoolDetailSelectSignUpMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tv = (TextView) findViewById(R.id.school_detail_select_signup_tv);
    }


    /**
     * The cast holds only while the layout's root element is this class.
     */
    public static SchoolDetailSelectSignUpMoreView newInstance(ViewGroup parent) {
        return (SchoolDetailSelectSignUpMoreView) ViewInflater.inflate(parent, R.layout.school_detail_select_signup_more_view);
    }

    public static SchoolDetailSelectSignUpMoreView newInstance(Context context) {
        return (SchoolDetailSelectSignUpMoreView) ViewInflater.newView(context, R.layout.school_detail_select_signup_more_view);
    }

    @Override
    public View getView() {
        return this;
    }

}
