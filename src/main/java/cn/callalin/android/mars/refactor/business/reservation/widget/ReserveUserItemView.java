/*
 * Shows one booked student as a row with avatar and name, plus SMS and phone buttons, and can add
 * a long-press flow that deletes that student's booking. Rows are built through inflate;
 * onFinishInflate caches the child views, so either bind method must run after inflation.
 * bindStudentWithCancel wires the buttons and the long press. The long press asks the server
 * whether cancelling is allowed, then shows a confirm dialog or a tip. Confirming runs
 * cancelCourse, whose success hands the student id and this row to the listener. formatDate builds
 * the date text used in the SMS.
 */
package cn.callalin.android.mars.refactor.business.reservation.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.reservation.OnReserveCancelListener;
import cn.callalin.android.mars.coach.business.main.timetable.http.api.CancelCourseApi;
import cn.callalin.android.mars.coach.business.main.timetable.http.data.CancelCourseData;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.mars.util.DialogHelper;
import cn.callalin.android.core.utils.PhoneUtils;
import cn.callalin.android.mars.common.util.MarsUtils;

/**
 * 预约练车中的学员信息条目
 */
public class ReserveUserItemView extends RelativeLayout {
    /**
     * The layout's root element must be this class, or the cast throws ClassCastException.
     */
    public static ReserveUserItemView inflate(Context context){
        return (ReserveUserItemView) ViewUtils.inflate(context, R.layout.mars__widget_reserve_user_item);
    }

    /**
     * These stay null until onFinishInflate runs, so a row made with a constructor alone, without
     * inflation, fails in either bind method.
     */
    private CallalinCircleImageView avatarView;
    private TextView name;
    private View chatView;
    private View callView;

    public ReserveUserItemView(Context context) {
        super(context);
    }

    public ReserveUserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReserveUserItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null student changes nothing, so listeners from an earlier bind on a reused row remain.
     * fromCoach picks the event names and turns the long press off. listener may be null.
     */
    public void bindStudentWithCancel(final String courseDate, final BookingCourseModel.BookingStudentModel student,
                                      final long courseId, final String startTime, final String address,
                                      final boolean fromCoach, final OnReserveCancelListener listener) {
        if (student != null) {
            MarsImageUtils.setAvatar(avatarView, student.getAvatar());
            name.setText(student.getName());
            chatView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Placeholder 1 is the logged-in coach's name, 2 is the date and start time
                    // from formatDate, and 3 is the address passed in.
                    String msgTemplate = "我是%1$s教练，你已经约课成功，请在%2$s到%3$s学习预约课程";
                    String formatDate = formatDate(courseDate, startTime);
                    String message = String.format(msgTemplate, MarsUserManager.getInstance().getUser().getName(), formatDate, address);
                    MarsUtils.sendSms(getContext(), student.getPhone(), message);
                    MarsUtils.onEvent(fromCoach ?
                            "B端预约学车-发短信"
                            : "预约练车-发短信");
                }
            });
            callView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneUtils.call(student.getPhone());
                    MarsUtils.onEvent(fromCoach ?
                            "B端预约练车-打电话"
                            : "预约练车-打电话");
                }
            });
            setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unconsumed, so coach-side rows get no
                    // cancel flow.
                    if (fromCoach) return false;
                    // The first request fetches whether this booking may be cancelled. A progress
                    // dialog reading "获取中..." covers the call, and the object that request returns
                    // reaches onSuccess.
                    HttpApiHelper.executeWithDialog(true, "获取中...", new HttpCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // The callback is a raw HttpCallback, so the result arrives as Object
                            // and must be the CancelCourseData that getCancelData returns.
                            handleCancelData((CancelCourseData) data);
                        }

                        @Override
                        public Object request() throws Exception {
                            return getCancelData();
                        }

                        public CancelCourseData getCancelData() throws Exception {
                            return new CancelCourseApi().getCancelCourseInfo(student.getStudentId(), courseId);
                        }

                        public void handleCancelData(CancelCourseData response) {
                            // When cancelling is allowed, the confirm dialog's first listener runs
                            // cancelCourse and then dismisses; the second listener only dismisses.
                            if (response.isCancel()) {
                                DialogHelper.INSTANCE.showConfirmDialog(getContext(), "温馨提示",
                                        String.format("您确认要删除学员的预约课程吗？删除后学员上课需要重新预约，请和学员沟通好再操作~", student.getName()),
                                        "保留", "删除", true,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                cancelCourse(student.getStudentId(), courseId, listener);
                                                dialog.dismiss();
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                            } else {
                                // When cancelling is refused, the server's message is shown in a
                                // plain tip and nothing is cancelled.
                                DialogHelper.INSTANCE.showTipsDialog(getContext(), response.getToastMessage(),
                                        "温馨提示", "我知道了", false);

                                MarsUtils.onEvent("约课设置-我知道了-取消约课弹窗");
                            }
                        }
                    });
                    // Consuming the long press stops a normal click from following it.
                    return true;
                }
            });
        }
    }

    /**
     * Same display and button wiring as bindStudentWithCancel, but always with the non-coach event
     * names. It leaves the long-press listener alone, so one set by an earlier
     * bindStudentWithCancel on the same row stays active.
     */
    public void bindStudent(final String courseDate, final BookingCourseModel.BookingStudentModel student,
                            final long courseId, final String startTime, final String address) {
        if (student != null) {
            MarsImageUtils.setAvatar(avatarView, student.getAvatar());
            name.setText(student.getName());
            chatView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String msgTemplate = "我是%1$s教练，你已经约课成功，请在%2$s到%3$s学习预约课程";
                    String formatDate = formatDate(courseDate, startTime);
                    String message = String.format(msgTemplate, MarsUserManager.getInstance().getUser().getName(), formatDate, address);
                    MarsUtils.sendSms(getContext(), student.getPhone(), message);
                    MarsUtils.onEvent("预约练车-发短信");
                }
            });
            callView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneUtils.call(student.getPhone());
                    MarsUtils.onEvent("预约练车-打电话");
                }
            });
        }
    }

    /**
     * Sends the coach's cancel request for this student and course under a "取消中..." dialog. Only a
     * true result notifies the listener; a false result only shows the failure toast.
     */
    private void cancelCourse(final long studentId, final long courseId, final OnReserveCancelListener listener) {
        HttpApiHelper.executeWithDialog(true, "取消中...", new HttpCallback<Boolean>() {
            @Override
            public Boolean request() throws Exception {
                return new CancelCourseApi().coachCancelStudentCourse(studentId, courseId);
            }

            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    if (listener != null){
                        // The row itself is passed along so the caller can locate and remove it.
                        listener.onReserveCancel(studentId, ReserveUserItemView.this);
                    }
                    ToastUtils.showToast("删除成功");
                } else {
                    ToastUtils.showToast("删除失败");
                }
            }
        });
    }

    /**
     * Turns a three-part dash date into 年/月/日 text with startTime appended. For example, parts a,
     * b and c give a年b月c日 followed by startTime. Any other shape is returned unchanged, without
     * startTime.
     */
    private String formatDate(String date, String startTime) {
        // A null or empty date becomes "". Splitting it yields one part, so "" is returned and
        // startTime is dropped.
        String tmp = StringUtils.isEmpty(date) ? "" : date;
        String[] formatSplit = tmp.split("-");
        if (formatSplit.length == 3) {
            tmp = formatSplit[0] + "年" + formatSplit[1] + "月" + formatSplit[2] + "日" + startTime;
        }
        return tmp;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The ids must exist in the inflated layout, or these fields stay null.
        avatarView = (CallalinCircleImageView) findViewById(R.id.avatar);
        name = (TextView) findViewById(R.id.name);
        chatView = findViewById(R.id.message);
        callView = findViewById(R.id.call);
    }

    /**
     * These getters expose the cached child views so callers can restyle them; they return null
     * before inflation finishes.
     */
    public CallalinCircleImageView getAvatar() {
        return avatarView;
    }

    public View getCall() {
        return callView;
    }

    public View getChat() {
        return chatView;
    }

    public TextView getName() {
        return name;
    }
}
