/*
 * Binds one sign-up course row, showing the name with the formatted price and the description, and
 * wires a sign-up button and a row click. The constructor uses the statistic tag to choose whether
 * inquiries target the school or the coach. That choice, together with courseId, is passed to the
 * course detail screen when the row is tapped. The sign-up button does not enroll; it only shows a
 * single-button notice that coach accounts cannot use the sign-up service.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.presenter;

import android.view.View;

import cn.callalin.android.mars.refactor.business.jiaxiao.InquiryTargetType;
import cn.callalin.android.mars.refactor.business.jiaxiao.activity.CourseDetailActivity;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view.SchoolDetailSelectSignUpCourseItemView;
import cn.callalin.android.mars.refactor.business.jiaxiao.model.Course;
import cn.callalin.android.mars.refactor.business.jiaxiao.utils.Utils;
import cn.callalin.android.mars.view.alertdialog.CommonAlertDialog;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.util.Locale;

public class SchoolDetailSignUpCoursePresenter extends BasePresenter {
    private long courseId;
    /**
     * Fixed once in the constructor and reused by every row click.
     */
    private InquiryTargetType targetType;
    private String sourceTag;

    @Override
    public void bind(BaseModel baseModel) {
        // The cast assumes bind receives a Course; any other model throws ClassCastException.
        bindCourse((Course) baseModel);
    }

    /**
     * statisticTag must not be null, because equals is called on it. Only the two exact tags below
     * give SCHOOL; for example, "coach-detail" gives COACH.
     */
    public SchoolDetailSignUpCoursePresenter(SchoolDetailSelectSignUpCourseItemView view, long courseId, String statisticTag) {
        super(view);
        this.courseId = courseId;
        this.sourceTag = statisticTag;
        // School pages inquire for the school, every other source for the coach
        if (statisticTag.equals("school-classlist-button") || statisticTag.equals("school-homepage-classbutton")) {
            this.targetType = InquiryTargetType.SCHOOL;
        } else {
            this.targetType = InquiryTargetType.COACH;
        }
    }

    /**
     * Both listeners capture course, so the dialog and the detail screen act on the course bound
     * here. Binding a new course re-registers the listeners.
     */
    public void bindCourse(final Course course) {
        ((SchoolDetailSelectSignUpCourseItemView) view).getTvTitle().setText(String.format(Locale.CHINA, "%s %s", course.getName(), Utils.formatPrice(course.getPrice())));
        ((SchoolDetailSelectSignUpCourseItemView) view).getTvContent().setText(course.getDesc());
        ((SchoolDetailSelectSignUpCourseItemView) view).getFlSignUp().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog has one acknowledgement button and can also be dismissed by touching
                // outside it.
                new CommonAlertDialog.Builder()
                        .setButtonMode(CommonAlertDialog.DialogButtonMode.SINGLE_BUTTON)
                        .setContent2("教练账号不可使用报名服务")
                        .setSingleButtonText("我知道了")
                        .setCancelOnTouchOutside(true)
                        .build()
                        .showDialog();
            }
        });

        ((SchoolDetailSelectSignUpCourseItemView) view).getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's own context starts the activity. It receives the bound course, along
                // with the courseId and target type fixed at construction.
                CourseDetailActivity.start(((SchoolDetailSelectSignUpCourseItemView) view).getContext(), course, courseId, targetType);
            }
        });
    }
}
