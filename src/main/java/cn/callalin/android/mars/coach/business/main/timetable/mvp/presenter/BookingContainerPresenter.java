/*
 * Keeps the editable list of booking courses for a time list, renders one BookingTimeItemView row
 * per course into the view's course container, and tracks whether the user changed anything. bind
 * must run first: it stores the model and course list, renders the rows and wires the add button,
 * which opens EditCourseActivity with a default course. Row deletes and updateCourse both change
 * the shared list, call DataUtils.markDuplicateCourses and then rebuild every row from scratch.
 * validateSubmit and getCourseList read the same list when saving.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.presenter;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;

import app.presenter.BasePresenter2;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.business.main.timetable.activity.EditCourseActivity;
import cn.callalin.android.mars.coach.business.main.timetable.http.data.SubmitCourseData;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingTimeListModel;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.BookingContainerView;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.BookingTimeItemView;
import cn.callalin.android.mars.coach.business.main.timetable.utils.DataUtils;
import cn.callalin.android.mars.common.util.DialogHelperKt;
import cn.callalin.android.mars.common.util.MarsUtils;

import java.util.ArrayList;
import java.util.List;

public class BookingContainerPresenter extends BasePresenter2<BookingContainerView, BookingTimeListModel> {
    /**
     * Set true by a confirmed delete, a row submit or updateCourse; nothing here resets it.
     */
    private boolean edited;
    /**
     * The bound model's course list; merges and deletes change it in place, and renderCourses
     * builds rows from it.
     */
    private List<BookingCourseModel> bookingCourses;
    /**
     * Kept so each re-render can copy its kemu2TrainList onto every course.
     */
    private BookingTimeListModel timeListModel;

    public BookingContainerPresenter(BookingContainerView view) {
        super(view);
    }

    /**
     * When DataUtils.hasNoDuplicates returns false it shows a message dialog, logs an event and
     * fails. Otherwise, unless noValidateCourseCount is true, it fails with a toast when the
     * container has no rows; that count matches the course count because renderCourses adds one
     * view per course, so an empty list with the flag false returns false.
     */
    public boolean validateSubmit(boolean noValidateCourseCount) {
        if (!DataUtils.hasNoDuplicates(bookingCourses)) {
            DialogHelperKt.showMessageDialog(view.getContext(), "您设置的课程上课时间段存在冲突，请调整后保存", "温馨提示", "我知道了", false, null);
            MarsUtils.onEvent("约课设置-时间冲突弹窗呼出");
            return false;
        }
        if (!noValidateCourseCount) {
            if (view.getCourseContainer().getChildCount() < 1) {
                ToastUtils.showToast("必须设置至少一节课程");
                return false;
            }
        }
        return true;
    }

    public boolean isEdited() {
        return edited;
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a fresh list with one SubmitCourseData per course in list order; bind must have set
     * bookingCourses first.
     */
    public List<SubmitCourseData> getCourseList() {
        List<SubmitCourseData> datas = new ArrayList<>();
        for (BookingCourseModel item : bookingCourses) {
            datas.add(SubmitCourseData.from(item));
        }
        return datas;
    }

    @Override
    public void bind(BookingTimeListModel model) {
        if (model == null) {
            return;
        }
        // Both fields are set before renderCourses, which reads them.
        timeListModel = model;
        bookingCourses = model.getBookingCourseModelList();
        renderCourses();
        // The default course (08:00 to 09:00, train type 0, one booking) is only handed to
        // EditCourseActivity and is not added to bookingCourses here.
        view.getAddLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = CallalinConfig.getCurrentActivity();
                BookingCourseModel bookingCourseModel = new BookingCourseModel();
                bookingCourseModel.setStartTime("08:00");
                bookingCourseModel.setEndTime("09:00");
                bookingCourseModel.setTrainType(0);
                bookingCourseModel.setTrainTypeName("科三/科二");
                bookingCourseModel.setBookingNum(1);
                EditCourseActivity.start(activity, bookingCourseModel);
                MarsUtils.onEvent("新增培训时段-约课设置");
            }
        });
    }

    /**
     * Overwrites the time, train type and name, booking number, address and detail fields of each
     * course whose tag equals tag, keeping that item's own object; when none matches, the new
     * model is appended. For example, with tags A and B, an incoming B edits B in place while an
     * incoming C adds a third course. Because equals is called on tag, it must be non-null
     * whenever the list has items.
     */
    private void mergeCourse(String tag, BookingCourseModel model) {
        // 空数据直接添加
        if (CollectionUtils.isEmpty(bookingCourses)) {
            bookingCourses.add(model);
            return;
        }
        // 标签相同则更新已有课程，没有则添加
        boolean needAdd = true;
        for (BookingCourseModel item : bookingCourses) {
            if (tag.equals(item.getTag())) {
                // 用新数据覆盖已有课程
                needAdd = false;
                item.setStartTime(model.getStartTime());
                item.setEndTime(model.getEndTime());
                item.setTrainType(model.getTrainType());
                item.setTrainTypeName(model.getTrainTypeName());
                item.setBookingNum(model.getBookingNum());
                item.setTrainAddress(model.getTrainAddress());
                item.setTrainDetail(model.getTrainDetail());
                item.setTrainDetailDesc(model.getTrainDetailDesc());
            }
        }
        if (needAdd) {
            // 不重复，直接添加
            bookingCourses.add(model);
        }
    }

    /**
     * Each call drops all rows and builds new views and presenters, so the rows always match the
     * current list order and values; an empty list leaves the container empty.
     */
    private void renderCourses() {
        view.getCourseContainer().removeAllViews();
        // clear all children views
        if (CollectionUtils.isEmpty(bookingCourses)) {
            return;
        }
        for (final BookingCourseModel item : bookingCourses) {
            BookingTimeItemView bookingTimeItemView = BookingTimeItemView.newInstance(view.getCourseContainer());
            final BookingTimeItemPresenter bookingTimeItemPresenter = new BookingTimeItemPresenter(bookingTimeItemView);
            // Copied onto the course before bind so the row presenter sees the train list from the
            // bound model.
            item.setKemu2TrainList(timeListModel.getKemu2TrainList());
            bookingTimeItemPresenter.bind(item);
            // onItemChanged is handled as a delete that asks for confirmation first;
            // onItemSubmitted merges the row's edited course by its tag.
            bookingTimeItemPresenter.setListener(new BookingTimeItemPresenter.ItemChangedListener() {
                @Override
                public void onItemChanged(final BookingCourseModel course) {
                    MarsUtils.onEvent("约车模板设置-删除培训时段");
                    DialogHelperKt.showConfirmDialog(view.getContext(), "温馨提示", "您确定要删除本节课程吗？", "取消", "确定", true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Remove, re-mark, then re-render, so the rebuilt rows see whatever
                            // markDuplicateCourses set on the remaining models.
                            bookingCourses.remove(course);
                            DataUtils.markDuplicateCourses(bookingCourses);
                            renderCourses();
                            edited = true;
                            dialogInterface.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    }, null);
                }

                @Override
                public void onItemSubmitted(BookingCourseModel model) {
                    edited = true;
                    updateCourse(model.getTag(), model);
                }
            });
            view.getCourseContainer().addView(bookingTimeItemView);
        }
    }

    /**
     * Entry point for an edited or new course: it merges by tag, runs markDuplicateCourses over
     * the whole list, then rebuilds the rows in that order so rendering uses the marked models.
     */
    public void updateCourse(String tag, BookingCourseModel model) {
        mergeCourse(tag, model);
        DataUtils.markDuplicateCourses(bookingCourses);
        renderCourses();
        edited = true;
    }
}
