/*
 * Builds the fixed default content for several list screens. Each public function in the companion
 * returns a newly allocated grid or ordered list made of hard-coded titles, link strings and
 * drawable resources. Grid builders fill a BogusGridWithTitleModel with MainPageIconModel entries,
 * and the page-level builders stack those grids with DividerModel, TopAdModel and other row models
 * in display order. Only the course management grid and the my-page header rows read live state,
 * from MarsUserManager and VerifyStatusManager at call time. Nothing is cached, and the functions
 * need no particular call order.
 */
package cn.callalin.android.mars.coach.business.main.utils

import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel
import cn.callalin.android.mars.coach.business.main.model.BogusGridWithTitleModel
import cn.callalin.android.mars.coach.business.main.model.HomePageBigEntranceModel
import cn.callalin.android.mars.coach.business.main.mvp.model.CommonUseEntranceModel
import cn.callalin.android.mars.coach.business.main.mvp.model.DividerModel
import cn.callalin.android.mars.coach.business.main.mvp.model.MainPageIconModel
import cn.callalin.android.mars.coach.business.main.mvp.model.MarsUserAdaptModel
import cn.callalin.android.mars.coach.business.main.mvp.model.MyPageBottomShareModel
import cn.callalin.android.mars.coach.business.main.mvp.model.RankingAdaptModel
import cn.callalin.android.mars.coach.business.main.mvp.model.TopAdModel
import cn.callalin.android.mars.coach.business.my.MyPageDefaultDataUtils
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.core.util.VersionRecord
import cn.callalin.android.mars.school.business.me.mvp.model.SchoolMyPageItemModel
import cn.callalin.android.mars.school.business.me.mvp.model.SchoolUserInfoModel

/**
 * 默认数据的配置
 */

class DefaultDataUtils {

    companion object {


        /**
         * Ten entries in insertion order, twice the columnsNum of 5. Several titles and links
         * repeat entries in getRecruitToolsModel and getStudentManagerModel, so a changed link has
         * to be edited in each copy.
         */
        fun createIconGridModel(): BogusGridWithTitleModel {
            val model = BogusGridWithTitleModel()
            model.columnsNum = 5
            model.itemType = BaseMainPageModel.ItemType.ICON_POLL // 一些图标
            val modelList = mutableListOf<MainPageIconModel>()
            modelList.add(MainPageIconModel("招生活动", "http://jiaxiao.nav.callalin.cn/coach/recruit-student-activity", R.drawable.mars_ic_coach_home_activity))
            modelList.add(MainPageIconModel("微名片", "http://jiaxiao.nav.callalin.cn/coach/micro-driver-school/view", R.drawable.mars_ic_coach_home_wm))
            modelList.add(MainPageIconModel("招生海报", "http://jiaxiao.nav.callalin.cn/coach/recruit-student-template", R.drawable.mars_ic_coach_home_hb))
            modelList.add(MainPageIconModel("教练头条", "http://jiaxiao.nav.callalin.cn/coach-top-news", R.drawable.mars_ic_coach_home_tt))
            modelList.add(MainPageIconModel("教练排行", "http://jiaxiao.nav.callalin.cn/coach/ranking", R.drawable.mars_ic_coach_home_rank))

            // The sign-in entry is the only one here whose link comes from a helper, because its
            // query string carries two embedded JSON objects; see getSignInUrl.
            modelList.add(MainPageIconModel("签到", getSignInUrl(), R.drawable.mars_ic_coach_home_sign))
            modelList.add(MainPageIconModel("管理学员", "http://jiaxiao.nav.callalin.cn/student/manage-student", R.drawable.mars_ic_coach_home_manage))
            modelList.add(MainPageIconModel("学员点评", "http://jiaxiao.nav.callalin.cn/coach/comment/list", R.drawable.mars_ic_coach_home_comment))
            modelList.add(MainPageIconModel("推荐学员", "http://jiaxiao.nav.callalin.cn/mars/invite-student", R.drawable.mars_ic_coach_home_tc))
            modelList.add(MainPageIconModel("查看全部", "http://jiaxiao.nav.callalin.cn/coach/main/all-tools", R.drawable.mars_ic_coach_home_view_all))

            model.modelList = modelList

            return model
        }

        /**
         * Builds the two-slot banner. The left and right slots are separate
         * HomePageBigEntranceItemModel instances, each with its own title, description, drawable
         * and link, and neither depends on user state.
         */
        fun createBigEntranceModel(): HomePageBigEntranceModel {
            val model = HomePageBigEntranceModel()
            // 学员询价
            val priceModel = HomePageBigEntranceModel.HomePageBigEntranceItemModel()
            priceModel.entranceTitle = "学员询价"
            priceModel.entranceDesc = "免费获取意向学员"
            priceModel.entranceImageSrc = R.drawable.mars_ic_student_price
            priceModel.entranceUrl = "http://jiaxiao.nav.callalin.cn/coach/recruit-student/list"
            model.leftEntranceModel = priceModel

            // 语音播报
            val voiceModel = HomePageBigEntranceModel.HomePageBigEntranceItemModel()
            voiceModel.entranceTitle = "语音播报"
            voiceModel.entranceDesc = "免费路考仪"
            voiceModel.entranceImageSrc = R.drawable.mars_ic_voice_report
            voiceModel.entranceUrl = "http://jiaxiao.nav.callalin.cn/home/voice_entry"
            model.rightEntranceModel = voiceModel
            return model
        }


        /**
         * Home section in fixed order: icon grid, two-slot entrance, course management grid, then
         * a closing DividerModel. Because createCourseManageModel runs here, the content depends
         * on the user who is logged in when this is called.
         */
        fun getHomeEntranceModelList(): List<BaseMainPageModel> {
            val list = mutableListOf<BaseMainPageModel>()
            list.add(createIconGridModel())
            list.add(createBigEntranceModel())

            list.add(createCourseManageModel())

            list.add(DividerModel())

            return list
        }

        /**
         * Builds the course management grid. Its entries use the overload whose fourth argument is
         * a description string, and each passes an empty link. The item count depends on the
         * current user. With no user, or a user whose isChewangCoach is false, the grid gets four
         * entries (我的课表, 约课确认, 帮学员约课, 约车邀请) and rightText is set. With such a coach it gets only
         * the first and last entries, and rightText keeps whatever default the model has.
         */
        fun createCourseManageModel(): BogusGridWithTitleModel {
            val model = BogusGridWithTitleModel()
            model.itemType = BaseMainPageModel.ItemType.MANAGE_REGISTER_COURSE
            model.title = "约课管理"
            model.subTitle = "一键设置课程，学员在线约课"
            model.showNewTag = true
            val mList = mutableListOf<MainPageIconModel>()
            mList.add(MainPageIconModel("我的课表", "", R.drawable.mars_ic_course_my_table, "约课信息随时查看"))
            // Read once per call and not observed, so only calling again after login or logout
            // updates the grid.
            val marsUser = MarsUserManager.getInstance().marsUser
            if (marsUser == null || !marsUser.isChewangCoach) {
                // 车旺教练不显示课程设置、约课确认和帮学员约课入口
                model.rightText = "课程设置"
                mList.add(MainPageIconModel("约课确认", "", R.drawable.mars_ic_course_check, "学员约车随时确认"))
                mList.add(MainPageIconModel("帮学员约课", "", R.drawable.mars_ic_course_help, "替学员安排练车时间"))
            }
            // Added after the conditional block, so it stays last in both cases.
            mList.add(MainPageIconModel("约车邀请", "", R.drawable.mars_ic_course_book_car, "邀请学员来约课学车"))
            model.modelList = mList
            return model
        }

        // ---------------------===============------------------ 招生工具 ---------------------===============------------------
        fun getRecruitToolsModel(): BogusGridWithTitleModel {
            // Twelve entries. Three of them (招生素材, 微名片, 颁发奖状) pass the negation of
            // VersionRecord.isExpired, called with a version string and 30, as their Boolean
            // argument, so that flag follows whatever isExpired reports. 教练学院 and 新学员须知 pass true
            // unconditionally, and the rest use the three-argument overload.
            val model = BogusGridWithTitleModel()
            model.title = "招生工具"
            model.subTitle = "招生方式多，一手全掌握"
            model.itemType = BaseMainPageModel.ItemType.RECRUIT_TOOLS
            val mList = mutableListOf<MainPageIconModel>()
            mList.add(MainPageIconModel("学员询价", "http://jiaxiao.nav.callalin.cn/coach/recruit-student/list", R.drawable.mars_ic_tool_price))
            mList.add(MainPageIconModel("招生素材", "", R.drawable.mars_ic_tool_materials, !VersionRecord.isExpired("7.4.8", 30)))
            mList.add(MainPageIconModel("招生海报", "http://jiaxiao.nav.callalin.cn/coach/recruit-student-template", R.drawable.mars_ic_tool_hb))
            mList.add(MainPageIconModel("微名片", "http://jiaxiao.nav.callalin.cn/coach/micro-driver-school/view", R.drawable.mars_ic_tool_about_mine, !VersionRecord.isExpired("7.4.6", 30)))
            mList.add(MainPageIconModel("招生活动", "http://jiaxiao.nav.callalin.cn/coach/recruit-student-activity", R.drawable.mars_ic_tool_recruit_activity))
            mList.add(MainPageIconModel("招生指南", "http://jiaxiao.nav.callalin.cn/home/recruit-guide", R.drawable.mars_ic_tool_strategy))
            mList.add(MainPageIconModel("陪练服务", "http://jiaxiao.nav.callalin.cn/coach-setting/sparring-service", R.drawable.mars_ic_tool_pr_coach))
            mList.add(MainPageIconModel("音乐相册", "https://share.partner.example/activity.partner.example/jiaolianbaodian-yyxc/?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-yyxc&placeKey=jiaolianbaodian-yyxc", R.drawable.mars_ic_music_album))
            mList.add(MainPageIconModel("招生日报", "http://jiaxiao.nav.callalin.cn/ask-price/daily", R.drawable.mars_ic_gen_xiao))
            mList.add(MainPageIconModel("教练学院", "https://share.partner.example/activity.partner.example/jiaolianbaodian-appoint-car/listCoach.html", R.drawable.mars_ic_gudeguanfang, true))
            mList.add(MainPageIconModel("新学员须知", "https://share.partner.example/activity.partner.example/jiakaobaodian-zljk/", R.drawable.mars_ic_new_student_to_know, true))
            mList.add(MainPageIconModel("颁发奖状", "http://jiaxiao.nav.callalin.cn/coach/brige?url=https://share.partner.example/activity.partner.example/jiaolianbaodian-diploma-strut/", R.drawable.mars_ic_award_certificate, !VersionRecord.isExpired("7.4.6", 30)))
            model.modelList = mList
            return model
        }

        // ---------------------===============------------------ 教学工具 ---------------------===============------------------
        fun getTeachToolsModel(): BogusGridWithTitleModel {
            // Seven entries built purely from constants. The first two share one link path and
            // differ only in the subject query value, 2 or 3.
            val model = BogusGridWithTitleModel()
            model.title = "教学工具"
            model.subTitle = "多维度辅助教学，方便更实用"
            model.itemType = BaseMainPageModel.ItemType.TEACH_TOOLS
            val mList = mutableListOf<MainPageIconModel>()
            mList.add(MainPageIconModel("科二语音", "http://jiaxiao.nav.callalin.cn/home/voice_entry?subject=2", R.drawable.mars_ic_voice_test_k2))
            mList.add(MainPageIconModel("科三语音", "http://jiaxiao.nav.callalin.cn/home/voice_entry?subject=3", R.drawable.mars_ic_voice_test_k3))
            mList.add(MainPageIconModel("灯光语音", "http://jiaxiao.nav.callalin.cn/home/voice-light", R.drawable.mars_ic_voice_test_light))
            mList.add(MainPageIconModel("教学大纲", "http://jiaxiao.nav.callalin.cn/teaching-programme", R.drawable.mars_ic_teaching_outline))
            mList.add(MainPageIconModel("教学视频", "http://jiaxiao.nav.callalin.cn/home/tech_video", R.drawable.mars_ic_teaching_video))
            mList.add(MainPageIconModel("预约练车", "http://jiaxiao.nav.callalin.cn/home/book-course", R.drawable.mars_ic_book_cars))
            mList.add(MainPageIconModel("驾考讲堂", "http://short.vendor.example/6SDPK", R.drawable.mars_ic_jiakaojiangtang))
            model.modelList = mList
            return model
        }

        // ---------------------===============------------------ 学员管理 ---------------------===============------------------
        fun getStudentManagerModel(): BogusGridWithTitleModel {
            // Eight entries. Only the last one, 授课统计, passes a flag computed from
            // VersionRecord.isExpired; the others use the three-argument overload.
            val model = BogusGridWithTitleModel()
            model.title = "学员管理"
            model.subTitle = "分科目记录学员状态，管理更简单"
            model.itemType = BaseMainPageModel.ItemType.STUDENT_MANAGER
            val mList: MutableList<MainPageIconModel> = mutableListOf()
            mList.add(MainPageIconModel("管理学员", "http://jiaxiao.nav.callalin.cn/student/manage-student", R.drawable.mars_ic_student_manager))
            mList.add(MainPageIconModel("添加学员", "http://jiaxiao.nav.callalin.cn/coach/bind-student", R.drawable.mars_ic_add_student))
            mList.add(MainPageIconModel("推荐学员", "http://jiaxiao.nav.callalin.cn/mars/invite-student", R.drawable.mars_ic_student_invite))
            mList.add(MainPageIconModel("学员点评", "http://jiaxiao.nav.callalin.cn/coach/comment/list", R.drawable.mars_ic_student_comment))
            mList.add(MainPageIconModel("群发短信", "http://jiaxiao.nav.callalin.cn/send_message", R.drawable.mars_ic_group_smses))
            mList.add(MainPageIconModel("考试安排", "http://jiaxiao.nav.callalin.cn/home/exam-plan", R.drawable.mars_ic_exam_arrangement))
            mList.add(MainPageIconModel("模考成绩", "http://jiaxiao.nav.callalin.cn/home/exam-achievement", R.drawable.mars_ic_mocker_result))
            mList.add(MainPageIconModel("授课统计", "http://jiaxiao.nav.callalin.cn/coach/class-hour-statistics", R.drawable.mars_ic_course_statistics, !VersionRecord.isExpired("7.4.4", 30)))
            model.modelList = mList
            return model
        }

        // the teaching page's two grids, the ones TeachPageModel holds
        @JvmStatic
        fun getTeachDefaultData(): MutableList<BaseMainPageModel> = mutableListOf(getTeachToolsModel(), getStudentManagerModel())

        /**
         * Main page order is a TopAdModel first, then the student management, recruit tools and
         * teach tools grids, each followed by its own DividerModel, so the list always ends with a
         * divider. Every call allocates new grids, so editing one returned list never affects
         * another.
         */
        fun getMainPageModelList(): MutableList<BaseMainPageModel> {
            val list = mutableListOf<BaseMainPageModel>()
            // The constructor argument is passed as given; getMyPageModelList passes 302 instead
            // for its own ad row.
            list.add(TopAdModel(140))
            list.add(getStudentManagerModel())
            list.add(DividerModel())
            list.add(getRecruitToolsModel())
            list.add(DividerModel())
            list.add(getTeachToolsModel())
            list.add(DividerModel())
            return list
        }

        /**
         * Declared nullable, but the only path returns the list built here, ten rows in the order
         * shown. The common-use icons and the service and other sections come from
         * MyPageDefaultDataUtils, so their content is defined there and not in this file.
         */
        fun getMyPageModelList(): MutableList<BaseMainPageModel>? {
            val modelList: MutableList<BaseMainPageModel> = mutableListOf()
            modelList.add(MarsUserAdaptModel().apply {
                marsUser = MarsUserManager.getInstance().marsUser
                // The verification status is fetched once for this row and again for the ranking
                // row below. Each row stores what its own read returned, and the header row also
                // takes the current user, which may be null.
                verifyStatus = VerifyStatusManager.getInstance().currentStatus
            })
            // 排行
            modelList.add(RankingAdaptModel().apply {
                verifyStatus = VerifyStatusManager.getInstance().currentStatus
            })
            // 常用功能
            modelList.add(CommonUseEntranceModel().apply {
                // Each call asks MyPageDefaultDataUtils for the icon items again rather than
                // reusing an earlier result from this file.
                itemList = MyPageDefaultDataUtils.getIconItems()
            })
            // 顶部广告
            modelList.add(TopAdModel(302))
            // 分隔线
            modelList.add(DividerModel())
            // 服务
            modelList.add(MyPageDefaultDataUtils.getServiceContainer())
            // 分割线
            modelList.add(DividerModel())
            // 其他
            modelList.add(MyPageDefaultDataUtils.getOtherContainer())
            // 分割线
            modelList.add(DividerModel())
            // 底部分享
            modelList.add(MyPageBottomShareModel())

            return modelList
        }

        /**
         * School variant of the my page, with ten rows: user info, then three groups of item rows
         * separated by DividerModel. The content is fixed and does not depend on the user. The
         * return type is ArrayList rather than MutableList, so callers may use ArrayList-specific
         * members. The 招生活动 row links to the same address as the coach home icon grid.
         */
        fun getSchoolMyPageModelList(): ArrayList<BaseMainPageModel> {
            val modelList = arrayListOf<BaseMainPageModel>()

            // 用户信息
            modelList.add(SchoolUserInfoModel())

            // 分割线
            modelList.add(DividerModel())

            // 驾校基本信息
            modelList.add(SchoolMyPageItemModel().apply {
                // Each item row sets three fields through apply: the drawable resId, the display
                // name and the actionUrl. The SchoolUserInfoModel and DividerModel rows are
                // constructed empty here.
                resId = R.drawable.mars_ic_me_school_info
                name = "驾校基本信息"
                actionUrl = "http://jiaxiao.nav.callalin.cn/school/info/update"
            })

            // 招生展示信息
            modelList.add(SchoolMyPageItemModel().apply {
                resId = R.drawable.mars_ic_me_recruit_display
                name = "展示信息管理"
                actionUrl = "http://jiaxiao.nav.callalin.cn/school/recruit-display-info"
            })

            // 分割线
            modelList.add(DividerModel())

            // 我的钱包
            modelList.add(SchoolMyPageItemModel().apply {
                resId = R.drawable.mars_ic_me_vip
                name = "我的钱包"
                // This link uses a different host from most other entries in this file, so changes
                // to the shared link prefix used elsewhere do not reach it.
                actionUrl = "http://wallet.nav.vendor.example/wallet/my-wallet/view"
            })

            // 学员保险
            modelList.add(SchoolMyPageItemModel().apply {
                resId = R.drawable.mars_ic_me_insurance_record
                name = "学员保险"
                actionUrl = "https://share.partner.example/activity.partner.example/jiaolianbaodian-studentInsurance/"
            })

            // 招生活动
            modelList.add(SchoolMyPageItemModel().apply {
                resId = R.drawable.mars_ic_me_recruit_activity
                name = "招生活动"
                actionUrl = "http://jiaxiao.nav.callalin.cn/coach/recruit-student-activity"
            })

            // 分割线
            modelList.add(DividerModel())

            // 设置
            modelList.add(SchoolMyPageItemModel().apply {
                resId = R.drawable.mars_ic_me_settings
                name = "设置"
                actionUrl = "http://jiaxiao.nav.callalin.cn/setting"
            })

            // Unlike getMainPageModelList, the list ends with a content row rather than a divider,
            // and dividers appear only between groups.
            return modelList
        }

        /**
         * Private and used only by createIconGridModel. It returns the same constant string on
         * every call. The leftLink and rightLink query values are inline JSON objects. The left
         * object has actionLink, desc, imgUrl and title, while the right object has only
         * actionLink and imgUrl, and each inner actionLink carries its own event query value.
         */
        private fun getSignInUrl(): String {
            // 左侧：金币兑换学员询价；右侧：赚取金币
            return "http://jifen.nav.callalin.cn/sign_in?leftLink={\"actionLink\":\"http://jiaxiao.nav.callalin.cn/coach/recruit-student/list?event=签到-兑换询价\",\"desc\":\"金币兑换学员询价\",\"imgUrl\":\"http://images.vendor.example/assets/2018/04/27/10/aa05ad72792e46e5b960cdf2c350998d.png\",\"title\":\"兑换询价\"}&rightLink={\"actionLink\":\"http://jiaxiao.nav.callalin.cn/task/coin-task-list-activity?event=签到-赚取金币\",\"imgUrl\":\"http://images.vendor.example/assets/2018/04/27/11/5960bd093e1f4da492480dba6aef0356.png\"}"
        }
    }

}
