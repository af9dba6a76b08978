/*
 * Binds one course row on a coach or school detail screen and wires its two taps. The constructor
 * decides from the ref string whether inquiries target the school or the coach; bind then sets the
 * description, title, price block and title margin, and attaches listeners that log analytics
 * events chosen by ref and course flags. Tapping sign-up only logs and then shows a dialog saying
 * coach accounts cannot use the sign-up service; tapping the row logs and opens
 * CourseDetailActivity with the course, the target id and the target type.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.presenter;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DensityUtils;

import app.presenter.BasePresenter2;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.InquiryTargetType;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CourseDetailActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.DetailCourseItemView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.Course;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.utils.Utils;
import cn.callalin.android.mars.common.dialog.MarsAlertDialog;
import cn.callalin.android.mars.common.util.MarsUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DetailCoursePresenter extends BasePresenter2<DetailCourseItemView, Course> {
    public long targetId;
    public String ref;
    /**
     * Fixed in the constructor from ref; it chooses the events logged on sign-up, the target
     * passed to CourseDetailActivity and whether a regular course's title includes the price.
     */
    public InquiryTargetType targetType;


    public DetailCoursePresenter(DetailCourseItemView itemView, long targetId, String ref) {
        super(itemView);

        this.targetId = targetId;
        // ref must not be null: the check below and both click handlers call contains on it
        // directly, and matching is by substring, so any ref containing either school marker
        // selects SCHOOL.
        this.ref = ref;

        // Refs coming from the school pages target the school, all others the coach
        if (this.ref.contains("school-classlist-button") ||
                this.ref.contains("school-homepage-classbutton")) {
            targetType = InquiryTargetType.SCHOOL;
        } else {
            targetType = InquiryTargetType.COACH;
        }
    }


    private void bindSignUpClick(final Course course) {
        view.getFlSignUp().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // School targets log with the school id as parameter str1; coach targets log plain
                // events without parameters.
                if (targetType == InquiryTargetType.SCHOOL) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("str1", String.valueOf(targetId));
                    if (ref.contains("school-classlist-button")) {
                        MarsUtils.logEventWithParams("报名线索-同驾校全部班型", map);
                    } else {
                        if (course.isMyJiaXiao()) {
                            MarsUtils.logEventWithParams("报名线索-班型信息-我的驾校详情页", map);
                        } else {
                            MarsUtils.logEventWithParams("报名线索-班型信息-驾校详情页", map);
                        }
                    }

                    if (course.isConcessionalCourse()) {
                        MarsUtils.onEvent("驾校-线上活动班型-报名按钮");
                    }

                } else {

                    if (ref.contains("coach-classlist-button")) {
                        MarsUtils.onEvent("报名线索-同教练全部班型");
                    } else {
                        if (course.isMyCoach()) {
                            MarsUtils.onEvent("报名线索-班型信息-我的教练详情页");
                        } else {
                            MarsUtils.onEvent("报名线索-班型信息-教练详情页");
                        }

                    }

                    if (course.isConcessionalCourse()) {
                        MarsUtils.onEvent("教练-线上活动班型-报名按钮");
                    }
                }


                // Shown after the event in every case: the sign-up button never starts a sign-up
                // here, it only tells the user that coach accounts cannot use the service.
                new MarsAlertDialog.Builder()
                        .setButtonMode(MarsAlertDialog.ButtonMode.SINGLE_BUTTON)
                        .setContent("教练账号不可使用报名服务")
                        .setSingleButtonText("我知道了")
                        .setDismissOnOutsideClick(true)
                        .build()
                        .showDialog();
            }
        });
    }


    private void bindItemClick(final Course course) {
        view.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The homepage marker is checked before the class-list marker, and any other ref,
                // coach refs included, falls to the coach event names.
                if (ref.contains("school-homepage-classbutton")) {
                    MarsUtils.onEvent(course.isMyJiaXiao() ? "班型详情-我的驾校详情页" : "班型详情-驾校详情页");
                } else if (ref.contains("school-classlist-button")) {
                    MarsUtils.onEvent("班型详情-同驾校全部班型");
                } else {
                    MarsUtils.onEvent(course.isMyCoach() ? "班型详情-我的教练详情页" : "班型详情-教练详情页");
                }
                CourseDetailActivity.start(view.getContext(), course, targetId, targetType);
            }
        });
    }

    @Override
    public void bind(Course model) {
        // A null course leaves the row untouched, including listeners set by an earlier bind.
        if (model == null) {
            return;
        }

        view.getTvSignUp().setText("免费咨询");
        view.getTvContent().setText(model.getDesc());

        bindSignUpClick(model);
        bindItemClick(model);


        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLlTitle().getLayoutParams();
        // Without a detail image the title gets a left margin of dip2px(15); with one it shrinks
        // to dip2px(5).
        if (StringUtils.isEmpty(model.getDetailActivityCourseImage())) {
            params.leftMargin = DensityUtils.dip2px(15.0F);
        } else {
            params.leftMargin = DensityUtils.dip2px(5.0F);
        }
        view.getLlTitle().setLayoutParams(params);


        // Discounted courses show the original and new prices in the price block plus the
        // favourable label; the title carries no price in this branch.
        if (model.isConcessionalCourse()) {
            if (targetType == InquiryTargetType.COACH) {
                view.getTvTitle().setText(String.format(Locale.CHINA, "%s %s", model.getType(), model.getCourseClassName()));
            } else {
                view.getTvTitle().setText(String.format(Locale.CHINA, "%s %s", model.getType(), model.getCourseClassName()));
            }


            view.getLlPrice().setVisibility(View.VISIBLE);
            // setFlags replaces every paint flag with strike-through alone, which clears
            // anti-aliasing, so the next line turns it back on.
            view.getTvOriginPrice().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            view.getTvOriginPrice().getPaint().setAntiAlias(true);
            view.getTvOriginPrice().setText(Utils.formatPrice(model.getOriginPrice()));
            view.getTvNewPrice().setText(Utils.formatPrice(model.getPrice()));
            view.getTvFavourable().setVisibility(View.VISIBLE);
        } else {
            // For regular courses only school targets get the formatted price appended, giving
            // type, class name and price separated by spaces; coach targets show type and class
            // name only.
            if (targetType == InquiryTargetType.COACH) {
                view.getTvTitle().setText(String.format(Locale.CHINA, "%s %s", model.getType(), model.getCourseClassName()));
            } else {
                view.getTvTitle().setText(String.format(Locale.CHINA, "%s %s %s", model.getType(), model.getCourseClassName(), Utils.formatPrice(model.getPrice())));
            }

            view.getLlPrice().setVisibility(View.GONE);
            view.getTvFavourable().setVisibility(View.GONE);
        }
    }
}
