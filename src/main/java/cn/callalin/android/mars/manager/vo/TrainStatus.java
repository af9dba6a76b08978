package cn.callalin.android.mars.manager.vo;

/**
 * {Description: 带学状态}
 */
public enum TrainStatus {

    NONE,                   //不带学
    ING,                    //带学中
    /**
     * Training has ended but the student's review is still pending.
     */
    END_NEED_COMMENT;       //结束带学，等待用户评价

}
