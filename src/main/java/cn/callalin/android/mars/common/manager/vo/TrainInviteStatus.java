package cn.callalin.android.mars.common.manager.vo;

/**
 * 约训的状态
 */
public enum TrainInviteStatus {
    // 初始状态
    NONE,

    // 学员接受
    ACCEPT,

    // 学员拒绝
    REFUSE,

    // 超时未处理
    TIMEOUT,
}
