/*
 * Fills one course row from a CourseModel and turns its edit and delete buttons into actions. bind
 * hands the model to setCourse, which writes the name and type, a description joined from optional
 * text parts, and the price, then registers this presenter as the click listener on both buttons.
 * Clicks are told apart by comparing the clicked view with the view's buttons. Both actions use
 * the stored course, so setCourse must have run with a non-null course before either button works.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.mvp.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.coach.business.tools.microschool.activity.EditCourseActivity;
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.CourseModel;
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.view.CourseItemView;
import cn.callalin.android.mars.coach.common.interaction.Event;
import cn.callalin.android.mars.coach.common.interaction.InteractionListener;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

public class CourseItemPresenter extends BasePresenter<CourseItemView, CourseModel> implements View.OnClickListener {
    private InteractionListener interactionListener;
    /**
     * Last non-null course given to setCourse; a null course changes nothing, so the previous
     * course and its texts stay in place.
     */
    private CourseModel courseModel;

    public CourseItemPresenter(CourseItemView view) {
        super(view);
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void setCourse(CourseModel course) {
        if (course != null) {
            this.courseModel = course;
            // 设置课程名
            view.getNameText().setText(course.getName() + "  " + course.getType());

            // 设置课程描述
            StringBuilder descBuilder = new StringBuilder(course.getPickUpTypeString());
            // Optional parts are appended with one leading space only when non-empty; for example,
            // pick-up "A", empty training time and students-per-car "B" give "A B".
            String trainingTimeDesc = course.getTrainingTimeDesc();
            if (!TextUtils.isEmpty(trainingTimeDesc)) {
                descBuilder.append(" ").append(trainingTimeDesc);
            }
            String studentsPerCarDesc = course.getStudentsPerCarDesc();
            if (!TextUtils.isEmpty(studentsPerCarDesc)) {
                descBuilder.append(" ").append(studentsPerCarDesc);
            }
            String courseDesc = descBuilder.toString();
            // An empty pick-up string with a later part present leaves a leading space, for
            // example " T", which the trim below turns into "T"; the view is hidden only when
            // every part is empty.
            if (StringUtils.isEmpty(courseDesc)) {
                view.getDescText().setVisibility(View.GONE);
            } else {
                view.getDescText().setVisibility(View.VISIBLE);
                view.getDescText().setText(courseDesc.trim());
            }

            // 设置课程价格
            view.getPriceText().setText(String.valueOf(course.getPrice()));

            // 删除和编辑
            view.getEditBtn().setOnClickListener(this);
            view.getDeleteBtn().setOnClickListener(this);
        }
    }

    @Override
    public void bind(CourseModel model) {
        setCourse(model);
    }

    @Override
    public void onClick(View v) {
        // The same listener serves both buttons, so the clicked view is matched against each
        // button by identity.
        if (v == view.getDeleteBtn()) {
            MarsUtils.onEvent("招生信息-班型信息-删除班型");
            // With no interaction listener set, delete records the event but nothing is removed.
            notifyCourseDeleted();
        } else if (v == view.getEditBtn()) {
            MarsUtils.onEvent("招生信息-班型信息-编辑班型");
            // The edit screen is started from the current foreground activity and receives the
            // course stored by setCourse.
            EditCourseActivity.Companion.launch(CallalinConfig.getCurrentActivity(), 1, courseModel);
        }
    }

    private void notifyCourseDeleted() {
        if (interactionListener != null) {
            Bundle data = new Bundle();
            // The course is sent as a Serializable under the "COURSE" key, so receivers must read
            // that key.
            data.putSerializable("COURSE", courseModel);
            interactionListener.onEvent(Event.COURSE_DELETED, data);
        }
    }
}
