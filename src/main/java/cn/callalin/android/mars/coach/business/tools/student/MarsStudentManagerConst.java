/*
 * String constants for the student tools: two default avatar image addresses, and in the nested
 * Action class the broadcast action names for coach-binding changes and the sending, success and
 * failure states of a comment.
 */
package cn.callalin.android.mars.coach.business.tools.student;

public class MarsStudentManagerConst {

    public static final String DEFAULT_AVATAR_ORANGE = "http://avatar.cdn.example/default-avatar/niming_icon_chengse.png";

    public static final String DEFAULT_AVATAR_BLUE = "http://avatar.cdn.example/default-avatar/niming_icon_lanse.png";


    /**
     * 学员相关广播动作
     */
    public static final class Action {
        /**
         * Each value is a full intent action string, so a sender and its receiver must use exactly
         * the same text.
         */
        public final static String ACTION_BIND_COACH_CHANGED = "cn.callalin.android.mars.student.ACTION_BIND_COACH_CHANGED";
        public final static String ACTION_COMMENT_SEND_SUCCESS = "cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS";
        public final static String ACTION_COMMENT_SENDING = "cn.callalin.android.mars.student.ACTION_COMMENT_SENDING";
        public final static String ACTION_COMMENT_SEND_FAIL = "cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL";

    }

}
