/*
 * Custom layout for the inquiry block that AskPriceContainerPresenter drives. It is meant to be
 * inflated from its own layout file by newInstance, because the child views are looked up only in
 * onFinishInflate; until then every field and getter is null. The view itself wires the show-all
 * link, so that link works whatever state the presenter has chosen.
 */
package cn.callalin.android.mars.coach.business.my.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.main.inquiry.activity.InquiryActivity;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.common.view.BogusListView;

public class AskPriceContainerView extends LinearLayout implements PresenterView {

    public AskPriceContainerView(Context context) {
        super(context);
    }

    public AskPriceContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs after the XML children are added, which is why the lookups in initView can find them.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Holds the student rows; the presenter sets a new adapter on it for each bind in the list
     * state.
     */
    public BogusListView lvAskPriceStudents;
    /**
     * Shown only when the current user is not yet certified.
     */
    public LinearLayout linearCertification;
    public TextView tvCertificationNow;
    /**
     * Shown only when there are inquiries to list.
     */
    public LinearLayout linearHomeStudentContainer;
    public TextView tvShowAllStudents;
    /**
     * Shown only when there are no inquiries and certification does not apply.
     */
    public LinearLayout linearNoData;

    private void initView() {
        linearHomeStudentContainer = (LinearLayout) findViewById(R.id.linear_home_student_container);
        tvShowAllStudents = (TextView) findViewById(R.id.tv_show_all_students);
        linearCertification = (LinearLayout) findViewById(R.id.linear_certification);
        tvCertificationNow = (TextView) findViewById(R.id.tv_certification_now);
        lvAskPriceStudents = (BogusListView) findViewById(R.id.lv_ask_price_students);
        linearNoData = (LinearLayout) findViewById(R.id.linear_no_data);

        // Checks login at each tap; without login it starts login and opens nothing.
        tvShowAllStudents.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MarsUserManager.getInstance().isLoggedIn()) {
                    MarsUserManager.getInstance().login();
                    return;
                }
                InquiryActivity.Companion.start(getContext());
            }
        });
    }

    /**
     * The cast works only if the root of this layout is an AskPriceContainerView.
     */
    public static AskPriceContainerView newInstance(Context context) {
        return (AskPriceContainerView) ViewInflater.inflate(context, R.layout.mars_student__home_ask_price_student_container);
    }

    /**
     * Same as the Context variant but inflates against the given parent, so its layout parameters
     * apply.
     */
    public static AskPriceContainerView newInstance(ViewGroup parent) {
        return (AskPriceContainerView) ViewInflater.inflate(parent, R.layout.mars_student__home_ask_price_student_container);
    }

    @Override
    public View getView() {
        return this;
    }

    public LinearLayout getLinearCertification() {
        return linearCertification;
    }

    public LinearLayout getLinearHomeStudentContainer() {
        return linearHomeStudentContainer;
    }

    public LinearLayout getLinearNoData() {
        return linearNoData;
    }

    public BogusListView getLvAskPriceStudents() {
        return lvAskPriceStudents;
    }

    public TextView getTvCertificationNow() {
        return tvCertificationNow;
    }

    public TextView getTvShowAllStudents() {
        return tvShowAllStudents;
    }
}
