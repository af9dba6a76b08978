/*
 * Container view for the inquiry section. It holds three alternative panels (student list,
 * certification prompt, no data) that AskPriceContainerPresenter toggles. It is built by inflating
 * mars__ask_price_container, and its child references are found once inflation finishes. The "show
 * all" button is wired here rather than in the presenter, and it goes through the same login check
 * before it opens the inquiry screen.
 */
package cn.callalin.android.mars.coach.business.mine.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.main.inquiry.activity.InquiryActivity;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.common.view.BogusListView;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class AskPriceContainerView extends LinearLayout implements BaseView {

    private LinearLayout linearHomeStudentContainer;
    private TextView tvShowAllStudents;
    private LinearLayout linearCertification;
    private TextView tvCertificationNow;
    private BogusListView lvAskPriceStudents;
    private LinearLayout linearNoData;

    public AskPriceContainerView(Context context) {
        super(context);
    }

    public AskPriceContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast holds only if the layout's root element is this class. Otherwise it throws
     * ClassCastException.
     */
    public static AskPriceContainerView inflateFromParent(ViewGroup parent){
        return (AskPriceContainerView) ViewUtils.inflate(parent, R.layout.mars__ask_price_container);
    }

    public static AskPriceContainerView inflateFromContext(Context context){
        return (AskPriceContainerView) ViewUtils.inflate(context, R.layout.mars__ask_price_container);
    }

    /**
     * Children are looked up only after inflation has finished. Before that the getters return
     * null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    /**
     * Each id must exist in the inflated layout. If one is missing, its field is null, and the
     * listener setup below throws for tv_show_all_students.
     */
    private void initView() {
        linearHomeStudentContainer = findViewById(R.id.linear_home_student_container);
        tvShowAllStudents = findViewById(R.id.tv_show_all_students);
        linearCertification = findViewById(R.id.linear_certification);
        tvCertificationNow = findViewById(R.id.tv_certification_now);
        lvAskPriceStudents = findViewById(R.id.lv_ask_price_students);
        linearNoData = findViewById(R.id.linear_no_data);

        tvShowAllStudents.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login and the tap ends there. The inquiry screen
                // opens only for a logged-in user.
                if (!MarsUserManager.getInstance().isLoggedIn()) {
                    MarsUserManager.getInstance().login();
                    return;
                }

                InquiryActivity.Companion.launch(getContext());

            }
        });

    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * The getters hand out the child views so the presenter can change their visibility, adapter
     * and listeners. They return null if called before onFinishInflate.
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
