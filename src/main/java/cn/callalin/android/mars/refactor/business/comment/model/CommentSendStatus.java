/*
 * Send states of a pending comment, which CommentSendPost stores as ordinals.
 */
package cn.callalin.android.mars.refactor.business.comment.model;

public enum CommentSendStatus {
    // 当前状态为无
    NONE,
    // 仍在发送中
    SENDING,
    // 发送失败
    SEND_FAIL
}
