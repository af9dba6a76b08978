/*
 * Holds a section inflated from mars__ask_price_container and exposes its child views: a
 * container, a list, a certification area with its action text, a no-data area and a show-all
 * link. Once inflation finishes, onFinishInflate looks up each child by id and attaches the
 * show-all handler. That click is handled by the view itself, which sends it to login or
 * AskPriceActivity, while the getters let other code fill and toggle the rest.
 */
package cn.callalin.android.mars.refactor.business.home.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.offer.activity.AskPriceActivity;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.view.BogusListView;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class HomeAskPriceContainerView extends LinearLayout implements MvpView {
    private LinearLayout linearHomeStudentContainer;
    private TextView tvShowAllStudents;
    private LinearLayout linearCertification;
    private TextView tvCertificationNow;
    private BogusListView lvAskPriceStudents;
    private LinearLayout linearNoData;

    public HomeAskPriceContainerView(Context context) {
        super(context);
    }

    public HomeAskPriceContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories return the inflated layout typed as this class, so the layout's root element
     * has to be a HomeAskPriceContainerView.
     */
    public static HomeAskPriceContainerView inflate(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.mars__ask_price_container);
    }

    public static HomeAskPriceContainerView inflateFromContext(Context context) {
        return ViewUtils.inflateFromContext(context, R.layout.mars__ask_price_container);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Each id must exist in the inflated layout with the cast type; if tv_show_all_students is
        // missing, the lookup yields null and the setOnClickListener call below throws.
        linearHomeStudentContainer = (LinearLayout)findViewById(R.id.linear_home_student_container);
        tvShowAllStudents = (TextView)findViewById(R.id.tv_show_all_students);
        linearCertification = (LinearLayout)findViewById(R.id.linear_certification);
        tvCertificationNow = (TextView)findViewById(R.id.tv_certification_now);
        lvAskPriceStudents = (BogusListView)findViewById(R.id.lv_ask_price_students);
        linearNoData = (LinearLayout)findViewById(R.id.linear_no_data);

        // Each click rechecks the login state, calling login when logged out and opening
        // AskPriceActivity otherwise, so a login finished elsewhere takes effect on the next tap.
        tvShowAllStudents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MarsUserManager.getInstance().isLoggedIn()) {
                    MarsUserManager.getInstance().login();
                } else {
                    AskPriceActivity.start(v.getContext());
                }
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Every getter returns the reference cached in initView, or null if inflation has not
     * finished.
     */
    public LinearLayout getLinearHomeStudentContainer() {
        return linearHomeStudentContainer;
    }

    public TextView getTvShowAllStudents() {
        return tvShowAllStudents;
    }

    public LinearLayout getLinearCertification() {
        return linearCertification;
    }

    public TextView getTvCertificationNow() {
        return tvCertificationNow;
    }

    public BogusListView getLvAskPriceStudents() {
        return lvAskPriceStudents;
    }

    public LinearLayout getLinearNoData() {
        return linearNoData;
    }
}
