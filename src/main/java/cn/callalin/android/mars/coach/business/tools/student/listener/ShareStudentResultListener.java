/*
 * Callback that reports the channel a student was shared through.
 */
package cn.callalin.android.mars.coach.business.tools.student.listener;

/**
 * @功能:分享学员回调
 */
public interface ShareStudentResultListener {
    void onShareResult(String channel);
}
