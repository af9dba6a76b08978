/*
 * Lets the user edit one day's booked courses and submit them. The arguments carry that day as
 * JSON under COURSE_LIST. Once the layout is inflated, the views and presenter are created;
 * loading then decodes the JSON, tags the courses, binds them to the presenter and shows the date
 * and weekday. Courses picked elsewhere come back through replaceCourse. submitChanges validates,
 * posts the presenter's list for the date and closes the activity on success.
 */
package cn.callalin.android.mars.refactor.business.reservation.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.reservation.http.UpdateCourseRequestBuilder;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.CourseDateListModel;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingTimeListModel;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.presenter.BookingContainerPresenter;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.BookingContainerView;
import cn.callalin.android.mars.coach.business.main.timetable.utils.DataUtils;
import cn.callalin.android.mars.refactor.business.reservation.utils.EditTextUtils;
import cn.callalin.android.mars.common.util.MarsUtils;
import loader.AsyncLoadFragment;
import cn.callalin.android.ui.framework.http.callback.RequestCallback;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;
import json.GsonUtils;

public class ModifyBookingFragment extends AsyncLoadFragment {
    // 安排时间
    private TextView dateView;
    // 星期
    private TextView weekdayView;
    private BookingContainerView containerView;
    private BookingContainerPresenter presenter;
    /**
     * Decoded in initData and read again by submitChanges for the course date, so submitChanges
     * needs loading to have happened first.
     */
    private CourseDateListModel courseDataModel;
    private ProgressDialog progressDialog;

    @Override
    protected void onStartLoading() {
        initData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_booking_modify;
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        initView();
        initPresenter();
    }

    private void initView() {
        containerView = (BookingContainerView) findViewById(R.id.course_container);
        dateView = (TextView) findViewById(R.id.date);
        weekdayView = (TextView) findViewById(R.id.weekday);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setTitle("提交信息");
        progressDialog.setMessage("提交中，请稍候...");
    }

    private void initPresenter() {
        presenter = new BookingContainerPresenter(containerView);
    }

    /**
     * Uses presenter, dateView and weekdayView, so it depends on onInflated having run. Tags are
     * assigned to the list before it is bound, and replaceCourse later passes a course's getTag()
     * to updateCourse.
     */
    private void initData() {
        String json = getArguments().getString("COURSE_LIST");
        courseDataModel = GsonUtils.getGson().fromJson(json, CourseDateListModel.class);
        DataUtils.assignTags(courseDataModel.getCourseList());
        presenter.bind(new BookingTimeListModel(courseDataModel.getCourseList()));
        dateView.setText(courseDataModel.getCourseDate());
        weekdayView.setText(courseDataModel.getWeekName());
    }

    public void replaceCourse(BookingCourseModel course) {
        presenter.updateCourse(course.getTag(), course);
    }

    public void submitChanges() {
        // Nothing is sent, and no dialog is shown, when validateSubmit(true) returns false.
        if (presenter.validateSubmit(true)) {
            UpdateCourseRequestBuilder builder = new UpdateCourseRequestBuilder();
            builder.setCourseDate(courseDataModel.getCourseDate());
            builder.setCourseList(presenter.getCourseList());
            builder.setCallback(new RequestCallback() {
                @Override
                public void onSuccess(@NonNull Object data) {
                    // The cast relies on UpdateCourseRequestBuilder declaring BaseErrorModel as
                    // its response class.
                    handleSuccess((BaseErrorModel) data);
                }

                public void handleSuccess(@NonNull BaseErrorModel baseErrorModel) {
                    // isAdded guards against the fragment having been detached while the request
                    // ran, when getActivity() would return null.
                    if (isAdded()) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        MarsUtils.onEvent("修改预约安排-保存");
                        EditTextUtils.hide(containerView);
                        getActivity().finish();
                    }
                }

                @Override
                public void onFailure(RequestException e) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.toast("提交失败，请稍后重试");
                }
            });
            // The dialog is shown right after the async call is started. The isShowing checks here
            // and in both callbacks keep show and dismiss from being repeated.
            builder.build().executeAsync();
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }
}
