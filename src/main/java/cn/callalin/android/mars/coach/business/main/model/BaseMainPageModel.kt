package cn.callalin.android.mars.coach.business.main.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * Every main page row model reports one of these kinds through itemType, so one list can hold
 * mixed rows.
 */
interface BaseMainPageModel : BaseModel {
    enum class ItemType {
        DIVIDER,
        TOP_AD, // 首页顶部广告图
        ICON_POLL,
        HOME_PAGE_BIG_ENTRANCE,
        SCHOOL_BUS_ENTRANCE,
        MANAGE_REGISTER_COURSE,
        COACH_RANKING,
        HOME_DAILY,
        TITLE,
        WECHAT_ATRICLE, // 首页头条项
        TOP_NEWS, // 首页头条
        NEW_USER_ACTIVITIES,
        HOME_RECRUIT_TRICK,
        HOME_COACH_COLLEGE_ENTRANCE,
        MICRO_VIDEO,
        HONOUR,
        STUDENT_MANAGER,// 学员
        RECRUIT_TOOLS, //招生
        TEACH_TOOLS,// 教学
        COACH_USER_INFO,  // 教练 我
        RANKING_AND_VERIFICATION,  // 教练 我的页面 排行榜
        HOT_ENTRANCE,  // 教练 我的页面 我的码币
        ICON_CONTAINER,  // 教练 我的页面 导航
        BOTTOM_SHARE, // 我的页面 分享
        SCHOOL_USER_INFO,
        SCHOOL_MY_PAGE_ITEM,
        RECRUIT_STUDENT_TEMPLATE // 招生模板
    }

    /**
     * Mutable, so a model's row kind can be set or changed after it is constructed.
     */
    var itemType: ItemType
}
