/*
 * Binds one selectable sign-up course row on a school detail screen. The title, price views and
 * label depend on whether the course is discounted; the sign-up button only shows a dialog saying
 * coach accounts cannot use sign-up, and tapping the row opens CourseDetailActivity with the
 * course, the target id and a target type fixed at construction. No analytics events are logged
 * here.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.presenter;

import app.presenter.BasePresenter2;

import android.graphics.Paint;
import android.view.View;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.InquiryTargetType;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CourseDetailActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.SchoolDetailSelectSignUpCourseItemView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.Course;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.utils.Utils;
import cn.callalin.android.mars.common.dialog.MarsAlertDialog;

import java.util.Locale;

public class SchoolDetailSignUpCoursePresenter extends BasePresenter2<SchoolDetailSelectSignUpCourseItemView, Course> {
    public long targetId;
    /**
     * Decided once from ref and passed unchanged to CourseDetailActivity on each row tap.
     */
    public InquiryTargetType targetType;

    public SchoolDetailSignUpCoursePresenter(SchoolDetailSelectSignUpCourseItemView course, long targetId, String ref) {
        super(course);
        this.targetId = targetId;
        // Exact equality with the two school refs, so any other string gives COACH; equals is
        // called on the literal, so a null ref gives COACH without throwing.
        if ("school-classlist-button".equals(ref) || "school-homepage-classbutton".equals(ref)) {
            targetType = InquiryTargetType.SCHOOL;
        } else {
            targetType = InquiryTargetType.COACH;
        }
    }

    @Override
    public void bind(final Course course) {
        // course must not be null, since isConcessionalCourse is called on it first.
        if (course.isConcessionalCourse()) {
            view.getTvTitle().setText(String.format(Locale.CHINA, "%s %s", course.getType(), course.getCourseClassName()));
            // OR-ing keeps the existing paint flags and only adds strike-through.
            view.getOriginPrice().setPaintFlags(view.getOriginPrice().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            view.getOriginPrice().setText(Utils.formatPrice(course.getOriginPrice()));
            view.getPrice().setText(Utils.formatPrice(course.getPrice()));
            view.getOriginPrice().setVisibility(View.VISIBLE);
            view.getPrice().setVisibility(View.VISIBLE);
            view.getLabel().setVisibility(View.VISIBLE);
        } else {
            // Regular courses put the price in the title and hide the separate price views and
            // label, so a reused row does not keep a discounted course's prices.
            view.getTvTitle().setText(String.format(Locale.CHINA, "%s %s %s", course.getType(), course.getCourseClassName(), Utils.formatPrice(course.getPrice())));
            view.getOriginPrice().setVisibility(View.GONE);
            view.getPrice().setVisibility(View.GONE);
            view.getLabel().setVisibility(View.GONE);
        }

        view.getTvContent().setText(course.getDesc());
        view.getFlSignUp().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MarsAlertDialog.Builder()
                        .setButtonMode(MarsAlertDialog.ButtonMode.SINGLE_BUTTON)
                        .setContent("教练账号不可使用报名服务")
                        .setSingleButtonText("我知道了")
                        .setDismissOnOutsideClick(true)
                        .build()
                        .showDialog();
            }
        });
        view.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseDetailActivity.start(view.getContext(), course, targetId, targetType);
            }
        });
    }
}
