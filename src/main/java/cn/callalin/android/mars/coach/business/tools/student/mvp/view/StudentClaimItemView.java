/*
 * Item view for one student in the claim list, inflated from
 * tools_student_student_claim_item_view. The fields for the two images and four texts are looked
 * up in onFinishInflate and not in the constructors, so they stay null until inflation has
 * finished. StudentClaimPresenter reads them through the getters to show the data and to attach
 * the call click listener.
 */
package cn.callalin.android.mars.coach.business.tools.student.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import cn.callalin.android.ui.framework.mvp.MvpView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinRoundCornerImageView;
import cn.callalin.android.mars.coach.R;

public class StudentClaimItemView extends FrameLayout implements MvpView {

    /**
     * ivCallStudent is the view that StudentClaimPresenter makes clickable to open the call
     * dialog.
     */
    public CallalinRoundCornerImageView ivAvatarStudent;
    public CallalinRoundCornerImageView ivCallStudent;
    public TextView tvStudentName;
    public TextView tvActivityType;
    public TextView tvActivityPrivilegeInfo;
    public TextView tvPrivilegeDate;

    public StudentClaimItemView(Context context) {
        super(context);
    }

    public StudentClaimItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The ids must match the item layout. A missing id gives a null field, and a view of the wrong
     * type makes the cast throw.
     */
    private void initView() {
        ivAvatarStudent = (CallalinRoundCornerImageView) findViewById(R.id.iv_avatar_student);
        ivCallStudent = (CallalinRoundCornerImageView) findViewById(R.id.iv_call_student);
        tvStudentName = (TextView) findViewById(R.id.tv_student_name);
        tvActivityType = (TextView) findViewById(R.id.tv_activity_type);
        tvActivityPrivilegeInfo = (TextView) findViewById(R.id.tv_activity_privilege_info);
        tvPrivilegeDate = (TextView) findViewById(R.id.tv_privilege_date);
    }

    /**
     * Calling super first ensures the child views exist before initView runs.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Both factories cast the inflated root to this class, so the layout root must be a
     * StudentClaimItemView.
     */
    public static StudentClaimItemView newInstance(Context context) {
        return (StudentClaimItemView) ViewInflater.fromContext(context, R.layout.tools_student_student_claim_item_view);
    }

    public static StudentClaimItemView newInstance(ViewGroup viewGroup) {
        return (StudentClaimItemView) ViewInflater.fromParent(viewGroup, R.layout.tools_student_student_claim_item_view);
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

    /**
     * Returns the tvActivityType field, which StudentClaimPresenter uses for the activity type
     * name.
     */
    public TextView getTvActivtyType() {
        return tvActivityType;
    }

    public TextView getTvActivityPrivilegeInfo() {
        return tvActivityPrivilegeInfo;
    }

    public TextView getTvPrivilegeDate() {
        return tvPrivilegeDate;
    }
}
