/*
 * Shows the details of one course type: name, type, price, description, labels, pick-up mode,
 * students per car, total time, sign-up count and practice time. newInstance packs the course and
 * inquiry data into the arguments. onInflated finds the detail view and unpacks those arguments
 * into fields. loadModel fetches a CourseDetailModel from SchoolApi, and onModelLoaded casts it
 * and passes it to bindViews, which fills each view in turn. The fetch reads course, so
 * loadArguments must have run before loadModel.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.jiaxiao.InquiryTargetType;
import cn.callalin.android.mars.refactor.business.jiaxiao.base.MarsAsyncLoadFragment;
import cn.callalin.android.mars.refactor.business.jiaxiao.model.Course;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.model.CourseDetailModel;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.FragmentCourseDetailView;
import cn.callalin.android.mars.refactor.business.jiaxiao.utils.Utils;
import cn.callalin.android.mars.school.business.http.SchoolApi;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.Locale;

/**
 * 班型详情页
 */
public class CourseDetailFragment extends MarsAsyncLoadFragment {
    /**
     * Set from the "course" argument; its jiaxiao course id is the key for the detail request.
     */
    private Course course;
    private long inquiryId;
    private InquiryTargetType inquiryTargetType;
    private FragmentCourseDetailView courseDetailView;

    @Override
    protected BaseModel loadModel() throws InternalException, ApiException, HttpException {
        // Goes through the protected fetchDetailModel, so a subclass can change the request
        // without touching this hook.
        return fetchDetailModel();
    }

    @Override
    protected void onModelLoaded(BaseModel model) {
        // The cast relies on loadModel having produced the CourseDetailModel from
        // fetchDetailModel.
        onDetailLoaded((CourseDetailModel) model);
    }

    public static CourseDetailFragment newInstance(Course course, long inquiryId, InquiryTargetType inquiryTargetType) {
        CourseDetailFragment fragment = new CourseDetailFragment();
        Bundle bundle = new Bundle();
        // These keys, "course", "inquiryId" and "inquiryType", must match the ones read in
        // loadArguments.
        bundle.putSerializable("course", course);
        bundle.putLong("inquiryId", inquiryId);
        bundle.putSerializable("inquiryType", inquiryTargetType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        courseDetailView = (FragmentCourseDetailView) findViewById(R.id.course_detail_view);
        loadArguments();
    }

    private void loadArguments() {
        // Assumes getArguments is non-null, which holds when the fragment was built through
        // newInstance.
        course = (Course) getArguments().getSerializable("course");
        inquiryId = getArguments().getLong("inquiryId");
        inquiryTargetType = (InquiryTargetType) getArguments().getSerializable("inquiryType");
    }

    @Override
    public String getStatName() {
        return "班型详情";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_course_detail;
    }

    protected CourseDetailModel fetchDetailModel() throws InternalException, ApiException, HttpException {
        // The numeric course id is sent as a string, so id 1024 becomes "1024"; course must
        // already be set by loadArguments.
        return new SchoolApi().getCourseDetail(String.valueOf(course.getJiaxiaoCourseId()));
    }

    protected void onDetailLoaded(CourseDetailModel model) {
        // Protected hook; here it only binds, and a subclass can add work around the binding.
        bindViews(model);
    }

    private void bindViews(CourseDetailModel model) {
        courseDetailView.getTvName().setText(model.getName());
        courseDetailView.getTvType().setText(model.getType());
        // The price is shown through Utils.formatPrice, not as the raw model value.
        courseDetailView.getTvPrice().setText(Utils.formatPrice(model.getPrice()));
        bindDescription(model);
        bindLabels(model);
        bindPickUpType(model);
        bindNumType(model);
        bindAllTime(model);
        bindSignUpNum(model);
        bindPracticeTime(model);
    }

    private void bindDescription(CourseDetailModel model) {
        // An empty description is replaced by the placeholder text 暂无描述.
        courseDetailView.getTvDesc().setText(StringUtils.isEmpty(model.getDescription()) ? "暂无描述" : model.getDescription());
    }

    private void bindLabels(CourseDetailModel model) {
        Context context = getContext();
        // Labels are skipped when the list is empty or when the fragment has no context.
        if (CollectionUtils.isNotEmpty(model.getCourseLabels()) && context != null) {
            for (String label : model.getCourseLabels()) {
                // Passing the container as parent with attachToRoot false gives the item the
                // container's layout params, and addView then attaches it. Each call appends, so
                // labels already in the container stay.
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.course_detail_text_item, courseDetailView.getLlTextContainer(), false);
                textView.setText(label);
                courseDetailView.getLlTextContainer().addView(textView);
            }
        }
    }

    private void bindSignUpNum(CourseDetailModel model) {
        // Locale.CHINA fixes the number format, so a count of 12 gives 已有12人报名. This line needs
        // model.getJiaxiao() to be non-null.
        courseDetailView.getTvSignUpNum().setText(String.format(Locale.CHINA, "已有%d人报名", model.getJiaxiao().getBaomingCount()));
    }

    private void bindAllTime(CourseDetailModel model) {
        // %s takes whatever the model returns, so a value of 30 becomes 30天左右.
        courseDetailView.getTvAllTime().setText(String.format(Locale.CHINA, "%s天左右", model.getHopefulDaysForDriveLicence()));
    }

    private void bindPickUpType(CourseDetailModel model) {
        // An empty pick-up type name falls back to 自行前往.
        String type = StringUtils.isEmpty(model.getPickUpTypeName()) ? "自行前往" : model.getPickUpTypeName();
        courseDetailView.getTvPickUpType().setText(type);
    }

    private void bindNumType(CourseDetailModel model) {
        courseDetailView.getTvNumType().setText(model.getStudentNumberOfPercar());
    }

    private void bindPracticeTime(CourseDetailModel model) {
        // Only null is replaced with 暂无; an empty string is shown as it is.
        String time = model.getLearningTime() == null ? "暂无" : model.getLearningTime();
        courseDetailView.getTvPracticeTime().setText(time);
    }
}
