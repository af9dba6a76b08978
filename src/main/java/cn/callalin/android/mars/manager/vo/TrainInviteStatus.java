package cn.callalin.android.mars.manager.vo;

/**
 * Description: 邀请状态
 */
public enum TrainInviteStatus {

    /**
     * NONE marks no invitation; the remaining constants are invitation outcomes.
     */
    NONE,       //无邀请
    ACCEPT,     //接受
    REFUSE,     //拒绝
    TIMEOUT     //超时

}
