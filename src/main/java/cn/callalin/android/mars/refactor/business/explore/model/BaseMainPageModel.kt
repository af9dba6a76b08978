/*
 * Declares the contract for main-page row models: each model carries a mutable ItemType, and the
 * enum lists the kinds of row that code building or rendering the page can switch on.
 */
package cn.callalin.android.mars.refactor.business.explore.model

import cn.callalin.android.ui.framework.mvp.BaseModel

interface BaseMainPageModel : BaseModel {
    /**
     * Declared as var, so any implementation must let the row kind be reassigned after the model
     * is created.
     */
    var itemType: ItemType

    /**
     * The order of the constants fixes their ordinal values, so adding or moving one changes the
     * ordinal of every constant after it.
     */
    enum class ItemType {
        /**
         * 顶部广告
         */
        TOP_AD,
        /**
         * 教学助手
         */
        TEACH_HELPER,

        /**
         * 语音助手
         */
        VOICE,

        /**
         * 管理报名课程的入口
         */
        MANAGE_REGISTER_COURSE,

        /**
         * 教练排行榜的入口
         */
        COACH_RANKING,

        /**
         * 学员管理
         */
        STUDENT_MANAGER,

        /**
         * 招生工具
         */
        RECRUIT_TOOLS,

        /**
         * 教学工具
         */
        TEACH_TOOLS,

        STUDENT_MANAGER_NO_STUDENT,

        /**
         * 微信公众号模块
         */
        WECHAT_ATRICLE,

        /**
         * 顶部新闻
         */
        TOP_NEWS,

        /**
         * 标题
         */
        TITLE,

        /**
         * 分割线
         */
        DIVIDER,

        ICON_POLL,

        /**
         * 招生模板
         */
        RECRUIT_STUDENT_TEMPLATE,

        /**
         * 询价排行榜
         */
        ASK_PRICE,

        HOME_RECRUIT_TRICK,

        HOME_COACH_COLLEGE_ENTRANCE,
        // 每日报告
        HOME_DAILY
    }

}
