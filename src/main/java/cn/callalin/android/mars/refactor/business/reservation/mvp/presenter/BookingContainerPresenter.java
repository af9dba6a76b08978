/*
 * Manages the editable list of training time slots on the booking settings screen. bindTimeList
 * takes the course list from a BookingTimeListModel and builds one BookingTimeItemView per course,
 * each with its own BookingTimeItemPresenter. Deletes confirmed in a dialog, and edits arriving
 * through updateCourse, change that shared list, re-mark duplicates through DataUtils and rebuild
 * every item view. The screen then calls validateCourses and getCourseList to save, and reads
 * isCourseChanged. Every method that touches courseList needs bindTimeList to have run with a
 * non-null model first.
 */
package cn.callalin.android.mars.refactor.business.reservation.mvp.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.refactor.business.reservation.activity.EditCourseActivity;
import cn.callalin.android.mars.refactor.business.reservation.http.data.SubmitCourseData;
import cn.callalin.android.mars.refactor.business.reservation.model.BookingCourseModel;
import cn.callalin.android.mars.refactor.business.reservation.mvp.model.BookingTimeListModel;
import cn.callalin.android.mars.refactor.business.reservation.mvp.view.BookingContainerView;
import cn.callalin.android.mars.refactor.business.reservation.mvp.view.BookingTimeItemView;
import cn.callalin.android.mars.refactor.business.reservation.utils.DataUtils;
import cn.callalin.android.mars.util.DialogHelper;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class BookingContainerPresenter extends BasePresenter {
    /**
     * Kept so that each rebuild can attach its kemu2 train list to the courses.
     */
    private BookingTimeListModel timeListModel;
    /**
     * The same list object the model holds, so removals and additions here also change the model's
     * list.
     */
    private List<BookingCourseModel> courseList;
    /**
     * Set by deletes and edits and never cleared, so it reports whether any change happened since
     * binding.
     */
    private boolean courseChanged;

    public BookingContainerPresenter(BookingContainerView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel model) {
        bindTimeList((BookingTimeListModel) model);
    }

    public void bindTimeList(BookingTimeListModel timeListModel) {
        if (timeListModel != null) {
            // A null model skips all of this, which leaves both list fields null and the add
            // button without a listener.
            this.timeListModel = timeListModel;
            courseList = timeListModel.getBookingCourseModelList();

            refreshCourseViews();

            ((BookingContainerView) view).getAddLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add button opens the course editor with a default course from 08:00 to
                    // 09:00, train type 0 and one booking; it does not touch courseList itself, so
                    // the new course only joins the list when it reaches updateCourse.
                    Activity activity = CallalinConfig.getCurrentActivity();
                    BookingCourseModel model = new BookingCourseModel();
                    model.setStartTime("08:00");
                    model.setEndTime("09:00");
                    model.setTrainType(0);
                    model.setTrainTypeName("科三/科二");
                    model.setBookingNum(1);
                    EditCourseActivity.start(activity, model);
                    MarsUtils.onEvent("新增培训时段-约课设置");
                }
            });
        }
    }

    public void hide() {
        ((BookingContainerView) view).setVisibility(View.GONE);
    }

    public void show() {
        ((BookingContainerView) view).setVisibility(View.VISIBLE);
    }

    public boolean isCourseChanged() {
        return courseChanged;
    }

    /**
     * Throws away every child view and rebuilds them from courseList, which creates a new item
     * presenter for each course on every refresh; an empty or null list leaves the container
     * empty.
     */
    private void refreshCourseViews() {
        ((BookingContainerView) view).getCourseContainer().removeAllViews();
        if (!CollectionUtils.isEmpty(courseList)) {
            for (final BookingCourseModel model : courseList) {
                BookingTimeItemView itemView = BookingTimeItemView.inflate(((BookingContainerView) view).getCourseContainer());
                BookingTimeItemPresenter itemPresenter = new BookingTimeItemPresenter(itemView);
                // Puts the shared kemu2 list on the course before showCourse, so each item can
                // show those training options.
                model.setKemu2TrainList(timeListModel.getKemu2TrainList());
                itemPresenter.showCourse(model);
                itemPresenter.setItemChangedListener(new BookingTimeItemPresenter.ItemChangedListener() {
                    @Override
                    public void onDeleteRequested(final BookingCourseModel course) {
                        MarsUtils.onEvent("约车模板设置-删除培训时段");
                        DialogHelper.instance.showConfirmDialog(((BookingContainerView) view).getContext(),
                                "温馨提示", "您确定要删除本节课程吗？",
                                "取消", "确定", true, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes the course by equality, then marks duplicates again
                                // because removing one slot can end a conflict that other slots
                                // were marked with.
                                courseList.remove(course);
                                DataUtils.markDuplicates(courseList);
                                refreshCourseViews();
                                courseChanged = true;
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onItemChanged(BookingCourseModel model) {
                        courseChanged = true;
                        // Passes the course's tag so that mergeCourse can find the entry to
                        // update; updateCourse also rebuilds every item view, including the one
                        // that sent this event.
                        updateCourse(model.getTag(), model);
                    }
                });
                ((BookingContainerView) view).getCourseContainer().addView(itemView);
            }
        }
    }

    /**
     * Marking runs after the merge and before refreshCourseViews, so the rebuild reads the courses
     * after they have been marked; it also sets courseChanged, whatever the caller did.
     */
    public void updateCourse(String tag, BookingCourseModel model) {
        mergeCourse(tag, model);
        DataUtils.markDuplicates(courseList);
        refreshCourseViews();
        courseChanged = true;
    }

    /**
     * Converts each course in list order; an empty list gives an empty result.
     */
    public List<SubmitCourseData> getCourseList() {
        List<SubmitCourseData> list = new ArrayList<SubmitCourseData>();
        for (BookingCourseModel model : courseList) {
            list.add(SubmitCourseData.from(model));
        }
        return list;
    }

    /**
     * The conflict check runs first and is not skipped by emptyAllowed, so a conflicting pair
     * fails even when an empty list would be accepted. For example, with emptyAllowed false and no
     * courses, the conflict check passes and the child-view count of 0 then shows the toast and
     * returns false.
     */
    public boolean validateCourses(boolean emptyAllowed) {
        if (!DataUtils.hasNoDuplicates(courseList)) {
            DialogHelper.instance.showTipsDialog(((BookingContainerView) view).getContext(),
                    "您设置的课程上课时间段存在冲突，请调整后保存",
                    "温馨提示", "我知道了", false);
            MarsUtils.onEvent("约课设置-时间冲突弹窗呼出");
            return false;
        }

        if (emptyAllowed) {
            return true;
        }

        // Counts the views on screen rather than courseList; after a refresh they match, because
        // each course gets one view.
        if (((BookingContainerView) view).getCourseContainer().getChildCount() < 1) {
            ToastUtils.showToast("必须设置至少一节课程");
            return false;
        }
        return true;
    }

    // Copies the values into the course with the same tag, or appends the course if none has it
    private void mergeCourse(String mark, BookingCourseModel model) {
        // An empty list needs no tag search, so the course is simply added.
        if (CollectionUtils.isEmpty(courseList)) {
            courseList.add(model);
        } else {
            boolean needAdd = true;
            for (BookingCourseModel item : courseList) {
                // The tag is compared with mark.equals, so mark must not be null. The loop does
                // not stop at the first match, so every course sharing the tag gets the copy. Only
                // the eight fields below are copied; the item keeps its own tag and kemu2 list.
                if (mark.equals(item.getTag())) {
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
            // For example, with tags A and B in the list, a course tagged B updates the existing B
            // entry, while one tagged C is added at the end.
            if (needAdd) {
                courseList.add(model);
            }
        }
    }
}
