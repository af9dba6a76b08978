package cn.callalin.android.mars.coach.business.tools.comment.model;

/**
 * Stored by ordinal, so keep the order: NONE 0, SENDING 1, SEND_FAIL 2.
 */
public enum CommentSendStatus {
    NONE, // 无

    SENDING, // 正在发送

    SEND_FAIL // 发送失败

}
