/*
 * Row view for a student claim whose child widgets are looked up once after XML inflation and
 * handed out through getters to StudentClaimPresenter. Both static factories inflate
 * mars__item_claim_student, whose root must be this class for the cast to succeed; onFinishInflate
 * then runs initView. getView returns the layout itself as the MVP view.
 */
package cn.callalin.android.mars.refactor.business.student.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinRoundCornerImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class StudentClaimItemView extends FrameLayout implements MvpView {

    private CallalinRoundCornerImageView ivAvatarStudent;
    /**
     * The avatar and the call icon both use the round-corner image type; the call icon is the tap
     * target that the presenter wires to dialing.
     */
    private CallalinRoundCornerImageView ivCallStudent;
    private TextView tvStudentName;

    private TextView tvActivityType;
    private TextView tvActivityPrivilegeInfo;
    private TextView tvPrivilegeDate;

    /**
     * A view built directly with this constructor is not inflated from XML, so initView does not
     * run and every getter returns null.
     */
    public StudentClaimItemView(Context context) {
        super(context);
    }

    public StudentClaimItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static StudentClaimItemView inflateFromParent(ViewGroup parent) {
        return (StudentClaimItemView) ViewUtils.inflate(parent, R.layout.mars__item_claim_student);
    }

    public static StudentClaimItemView inflate(Context context) {
        return (StudentClaimItemView) ViewUtils.inflate(context, R.layout.mars__item_claim_student);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each cast assumes the widget with that id has the matching type; a mismatch throws
     * ClassCastException, and a missing id leaves the field null.
     */
    private void initView() {
        ivAvatarStudent = (CallalinRoundCornerImageView) findViewById(R.id.img_avatar_student);
        ivCallStudent = (CallalinRoundCornerImageView) findViewById(R.id.img_call_student);
        tvStudentName = (TextView) findViewById(R.id.tv_name_student);

        tvActivityType = (TextView) findViewById(R.id.tv_actvity_type);
        tvActivityPrivilegeInfo = (TextView) findViewById(R.id.tv_activity_info);
        tvPrivilegeDate = (TextView) findViewById(R.id.tv_activity_create_time);
    }

    public CallalinRoundCornerImageView getIvAvatarStudent() {
        return ivAvatarStudent;
    }

    public CallalinRoundCornerImageView getIvCallStudent() {
        return ivCallStudent;
    }

    public TextView getTvStudentName() {
        return tvStudentName;
    }

    public TextView getTvActivtyType() {
        return tvActivityType;
    }

    public TextView getTvActivityPrivilegeInfo() {
        return tvActivityPrivilegeInfo;
    }

    public TextView getTvPrivilegeDate() {
        return tvPrivilegeDate;
    }

    @Override
    public View getView() {
        return this;
    }
}
