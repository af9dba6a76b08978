/*
 * Binds one course onto a CourseItemView row and turns taps on the row's edit and delete buttons
 * into actions. bind casts the model and passes it to showCourse, which stores it in courseModel,
 * fills the name, description and price texts, and makes this presenter the click listener of both
 * buttons. onClick tells the buttons apart by reference and logs an event. Delete sends
 * COURSE_DELETED to the listener given through setListener, and edit opens the edit screen. A
 * course must have been shown before any click, since both paths read courseModel.
 */
package cn.callalin.android.mars.refactor.business.microschool.mvp.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.EditCourseActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.course.CourseModel;
import cn.callalin.android.mars.refactor.business.microschool.mvp.view.CourseItemView;
import cn.callalin.android.mars.coach.common.interaction.Event;
import cn.callalin.android.mars.coach.common.interaction.InteractionListener;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

public class CourseItemPresenter extends BasePresenter
        implements View.OnClickListener {

    /**
     * The last course shown. Both click paths read it, so it stays null until showCourse receives
     * a non-null model.
     */
    private CourseModel courseModel;
    private InteractionListener listener;

    @Override
    public void bind(BaseModel model) {
        // Throws ClassCastException if the model is not a CourseModel.
        showCourse((CourseModel) model);
    }

    public CourseItemPresenter(CourseItemView view) {
        super(view);
    }

    public void setListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void showCourse(CourseModel model) {
        // A null model leaves the previous texts, listeners and courseModel untouched.
        if (model == null) {
            return;
        }

        courseModel = model;
        ((CourseItemView) view).getNameText().setText(model.getCourseClassName() + "  " + model.getType());
        // The description is the pickup type, then the training time and the students-per-car
        // text, each added with a leading space only when non-empty. For example "A", "" and "4"
        // give "A 4".
        StringBuilder sb = new StringBuilder(model.getPickUpTypeString());
        if (!TextUtils.isEmpty(model.getTrainingTimeDesc())) {
            sb.append(" ").append(model.getTrainingTimeDesc());
        }
        if (!TextUtils.isEmpty(model.getStudentsPerCarDesc())) {
            sb.append(" ").append(model.getStudentsPerCarDesc());
        }
        String trainingDesc = sb.toString();
        // The description is hidden only when the whole text is empty. Otherwise it is shown
        // trimmed, which drops the leading space left when the pickup type is empty.
        if (StringUtils.isEmpty(trainingDesc)) {
            ((CourseItemView) view).getDescText().setVisibility(View.GONE);
        } else {
            ((CourseItemView) view).getDescText().setVisibility(View.VISIBLE);
            ((CourseItemView) view).getDescText().setText(trainingDesc.trim());
        }
        ((CourseItemView) view).getPriceText().setText(String.valueOf(model.getPrice()));

        ((CourseItemView) view).getEditBtn().setOnClickListener(this);
        ((CourseItemView) view).getDeleteBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compares by reference against the view's own button instances.
        if (v == ((CourseItemView) view).getDeleteBtn()) {
            MarsUtils.onEvent("招生信息-班型信息-删除班型");
            notifyCourseDeleted();
        } else if (v == ((CourseItemView) view).getEditBtn()) {
            MarsUtils.onEvent("招生信息-班型信息-编辑班型");
            // Opens the edit screen from the current activity and passes the stored course.
            EditCourseActivity.Companion.start(CallalinConfig.getCurrentActivity(), 1, courseModel);
        }
    }

    private void notifyCourseDeleted() {
        // Without a listener, a delete tap only logs the event.
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("COURSE", courseModel);
            listener.onInteraction(Event.COURSE_DELETED, bundle);
        }
    }
}
