/*
 * Loads and shows the detail of one course (class type). newInstance stores the Course in the
 * arguments. onInflated binds the detail view and reads the Course back, and request fetches the
 * course detail from SchoolApi by that course's id. onDataLoaded passes the result to fillViews,
 * which writes the name, price and each remaining field through helper methods. Most helpers put
 * placeholder text in place of missing values, and fillViews finally sets the activity title.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.Course;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model.CourseDetailModel;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.FragmentCourseDetailView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.utils.Utils;
import cn.callalin.android.mars.school.business.http.SchoolApi;
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadFragment;

import java.util.Locale;

/**
 * 课程（班型）详情
 *
 */

public class CourseDetailFragment extends MarsAsyncLoadFragment<CourseDetailModel> {

    public Course course;
    public FragmentCourseDetailView detailView;

    /**
     * Needs arguments that hold "course" under that exact key. request reads this field, so this
     * method has to run before request does.
     */
    private void initCourse(){
        course = (Course) getArguments().getSerializable("course");
    }
    public static CourseDetailFragment newInstance(Course course){
        CourseDetailFragment fragment = new CourseDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("course",course);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.mars__fragment_course_detail;
    }

    @Override
    public void onInflated(@NonNull View rootView, Bundle savedInstanceState) {
        super.onInflated(rootView, savedInstanceState);
        // detailView and course are both set here, before any fill method or request uses them.
        detailView = (FragmentCourseDetailView) findViewById(R.id.fragment);
        initCourse();
    }
    @Override
    public void onDataLoaded(CourseDetailModel courseDetailModel) {
        fillViews(courseDetailModel);
    }

    private void fillViews(CourseDetailModel courseDetailModel) {
        // The remark is used when it has non-blank text. Otherwise, for example with a remark of "
        // ", the name falls back to the course class name.
        String name=(StringUtils.isNotBlank(courseDetailModel.getRemark())?courseDetailModel.getRemark():courseDetailModel.getCourseClassName());
        detailView.getTvName().setText(name);
        detailView.getTvPrice().setText(Utils.formatPrice(courseDetailModel.getPrice()));
        fillDescription(courseDetailModel);
        fillLabels(courseDetailModel);
        fillPickUpType(courseDetailModel);
        fillNumType(courseDetailModel);
        fillExamTime(courseDetailModel);
        fillSignUpNum(courseDetailModel);
        fillLearningTime(courseDetailModel);
        fillCarType(courseDetailModel);
        // The title joins the type and the class name with two spaces between them. Under Java
        // string concatenation, a null value shows up as the text null.
        getActivity().setTitle(courseDetailModel.getType()+"  "+courseDetailModel.getCourseClassName());
    }

    private void fillDescription(CourseDetailModel courseDetailModel) {
        // This check uses isEmpty, so a whitespace-only description is shown as it is, while a
        // null or empty one gets the placeholder.
        detailView.getTvDesc().setText(StringUtils.isEmpty(courseDetailModel.getDescription())?"暂无描述":courseDetailModel.getDescription());
    }

    private void fillExamTime(CourseDetailModel courseDetailModel) {
        detailView.getTvAllTime().setText(courseDetailModel.getExamEndTimeDesc());
    }

    private void fillPickUpType(CourseDetailModel model) {
        // A null or empty pickup type name is replaced by the default pickup wording.
        String pickUpType = StringUtils.isEmpty(model.getPickUpTypeName()) ? "自行前往" : model.getPickUpTypeName();
        detailView.getTvPickUpType().setText(pickUpType);
    }

    private void fillCarType(CourseDetailModel model) {
        if(StringUtils.isNotBlank(model.getCarTypeDesc()))
        detailView.getCarType().setText(model.getCarTypeDesc());
        else
            detailView.getCarType().setText("暂无");
    }

    private void fillLearningTime(CourseDetailModel model) {
        // Only null gets the placeholder; an empty string is shown as empty.
        String learningTime = model.getLearningTime() == null ? "暂无" : model.getLearningTime();
        detailView.getTvPracticeTime().setText(learningTime);
    }

    /**
     * When there is no school info, the sign-up count text is left as it was.
     */
    private void fillSignUpNum(CourseDetailModel model) {if(model.getJiaxiao()==null) return;
        // Locale.CHINA fixes how %d is formatted. For example, a count of 12 puts 12 into the
        // sign-up sentence.
        detailView.getTvSignUpNum().setText(String.format(Locale.CHINA, "已有%d人报名", model.getJiaxiao().getBaomingCount()));
    }

    private void fillNumType(CourseDetailModel model) {
        detailView.getTvNumType().setText(model.getStudentNumberOfPercar());
    }

    private void fillLabels(CourseDetailModel model) {
        Context context = getContext();
        // Each call appends one TextView per label and does not clear earlier ones. The loop is
        // skipped when the list is empty, or when getContext returns null because the fragment is
        // detached.
        if (CollectionUtils.isNotEmpty(model.getCourseLabels()) && context != null) {
            for (String text : model.getCourseLabels()) {
                // With attachToRoot set to false, inflate returns the item itself carrying the
                // container's layout params. The cast to TextView therefore relies on the item
                // layout's root being a TextView, and addView then attaches it.
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.mars__view_course_detail_type_info_item, detailView.getLlTextContainer(), false);
                tv.setText(text);
                detailView.getLlTextContainer().addView(tv);
            }
        }
    }

    @Override
    public CourseDetailModel request() throws InternalException, ApiException, HttpException {
        // The course id is sent as its decimal string. The declared exceptions are passed up to
        // the caller, not handled here.
        return new SchoolApi().getCourseDetail(String.valueOf(course.getJiaxiaoCourseId()));
    }

    @NonNull
    @Override
    public String getStatName() {
        return "班型详情";
    }
}
