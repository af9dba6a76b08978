/*
 * Callback reporting that the booking with this id was cancelled.
 */
package cn.callalin.android.mars.coach.business.main.timetable;

/**
 * 取消预约事件
 */
public interface OnReserveCancelListener {
    void onCancel(long bookingId);
}
