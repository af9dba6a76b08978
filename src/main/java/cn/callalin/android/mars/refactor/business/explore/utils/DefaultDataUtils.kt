/*
 * Builds fixed lists of page models for two explore screens: a tools page of titled icon grids
 * with an ad on top, and a recruiting-and-course page. Every member is a computed property, so
 * each read creates new model objects and new lists, and nothing is cached or shared between
 * calls. Each grid card is a BogusGridWithTitleModel tagged with an ItemType and filled with
 * MainPageIconModel entries, each holding a label, a link string and a drawable, plus an optional
 * flag or text. Two getters read user state when they are accessed: the invite link and the course
 * card. Results can therefore differ between calls if login or the user changes.
 */
package cn.callalin.android.mars.refactor.business.explore.utils

import cn.callalin.android.account.AccountManager
import cn.callalin.android.mars.AdvertId
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.explore.model.BaseMainPageModel
import cn.callalin.android.mars.refactor.business.explore.model.BaseMainPageModel.ItemType
import cn.callalin.android.mars.refactor.business.explore.model.BogusGridWithTitleModel
import cn.callalin.android.mars.refactor.business.explore.model.VoiceContainerModel
import cn.callalin.android.mars.refactor.business.explore.mvp.model.DividerModel
import cn.callalin.android.mars.refactor.business.explore.mvp.model.MainPageIconModel
import cn.callalin.android.mars.refactor.business.explore.mvp.model.TopAdModel
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager

import java.net.URLEncoder

/**
 * Holds no fields of its own; all state it reads comes from MarsUserManager, AccountManager and
 * AdvertId at the moment a getter runs.
 */
object DefaultDataUtils {

    /**
     * 获取工具页的数据源，内容固定
     */
    val mainPageModels: MutableList<BaseMainPageModel>
        get() {
            val dataList = ArrayList<BaseMainPageModel>()

            /** 学员管理  */
            val multiStudentModel = BogusGridWithTitleModel()
            multiStudentModel.setTitle("学员管理")
            multiStudentModel.setSubTitle("分科目记录学员状态，管理更简单")
            multiStudentModel.setItemType(ItemType.STUDENT_MANAGER)
            val studentItemList = ArrayList<MainPageIconModel>()
            studentItemList.add(MainPageIconModel("管理学员", "http://router.vendor.example/student/manage-student", R.drawable.jlbd_ic_gongju_xygl))
            studentItemList.add(MainPageIconModel("添加学员", "http://router.vendor.example/coach/bind-student", R.drawable.jlbd_ic_gongju_tjxy))
            // inviteUrl is evaluated while this list is built, so a logged-out user still gets
            // this entry, but with an empty link string.
            studentItemList.add(MainPageIconModel("邀请学员", inviteUrl, R.drawable.jlbd_ic_gongju_yqxy))
            studentItemList.add(MainPageIconModel("学员点评", "http://router.vendor.example/coach/comment/list", R.drawable.jlbd_ic_gongju_xydp))
            studentItemList.add(MainPageIconModel("群发短信", "http://router.vendor.example/send_message", R.drawable.jlbd_ic_gongju_dxqf))
            multiStudentModel.setModelList(studentItemList)

            /** 招生工具  */
            val multiEnrollmentModel = BogusGridWithTitleModel()
            multiEnrollmentModel.setTitle("招生工具")
            multiEnrollmentModel.setSubTitle("招生方式多，一手全掌握")
            multiEnrollmentModel.setItemType(ItemType.RECRUIT_TOOLS)
            val enrollmentList = ArrayList<MainPageIconModel>()
            enrollmentList.add(MainPageIconModel("学员询价", "http://router.vendor.example/coach/recruit-student/list", R.drawable.jlbd_ic_gongju_xyxj))
            enrollmentList.add(MainPageIconModel("招生海报", "http://router.vendor.example/coach/recruit-student-template", R.drawable.jlbd_ic_gongju_zshb))
            enrollmentList.add(MainPageIconModel("招生名片", "http://router.vendor.example/coach/micro-driver-school/view", R.drawable.jlbd_ic_gongju_zsmp))
            enrollmentList.add(MainPageIconModel("招生活动", "http://router.vendor.example/coach/recruit-student-activity", R.drawable.jlbd_ic_gongju_zshd))
            enrollmentList.add(MainPageIconModel("招生指南", "http://router.vendor.example/home/recruit-guide", R.drawable.jlbd_ic_gongju_zszn))
            enrollmentList.add(MainPageIconModel("陪练服务", "http://router.vendor.example/coach-setting/sparring-service", R.drawable.jlbd_ic_gongju_plfw))
            // Only the last three enrollment entries use the four-argument constructor with true
            // as the last argument; the other six use the three-argument form.
            enrollmentList.add(MainPageIconModel("音乐相册", "http://links.vendor.example/events.vendor.example/jiaolianbaodian-yyxc/?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-yyxc&placeKey=jiaolianbaodian-yyxc", R.drawable.jlbd_ic_gongju_yyxc, true))
            enrollmentList.add(MainPageIconModel("招生日报", "http://router.vendor.example/ask-price/daily", R.drawable.jlbd_ic_gongju_zsrb, true))
            enrollmentList.add(MainPageIconModel("教练学院", "http://links.vendor.example/events.vendor.example/jiaolianbaodian-appoint-car/listCoach.html", R.drawable.jlbd_ic_gongju_zsxy, true))
            // This grid ends up with nine entries and the student grid with five. Any change to
            // either count changes how many icons the card gets.
            multiEnrollmentModel.setModelList(enrollmentList)

            /** 教学工具  */
            val multiTeachModel = BogusGridWithTitleModel()
            multiTeachModel.setTitle("教学工具")
            multiTeachModel.setSubTitle("多维度辅助教学，方便更实用")
            multiTeachModel.setItemType(ItemType.TEACH_TOOLS)
            val teachList = ArrayList<MainPageIconModel>()
            // The two voice entries share one route and differ only in the subject query value, 2
            // here and 3 on the next line.
            teachList.add(MainPageIconModel("科二语音", "http://router.vendor.example/home/voice_entry?subject=2", R.drawable.jlbd_ic_gongju_keyy))
            teachList.add(MainPageIconModel("科三语音", "http://router.vendor.example/home/voice_entry?subject=3", R.drawable.jlbd_ic_gongju_ksyy))
            teachList.add(MainPageIconModel("灯光语音", "http://router.vendor.example/home/voice-light", R.drawable.jlbd_ic_gongju_dgyy))
            teachList.add(MainPageIconModel("考试安排", "http://router.vendor.example/home/exam-plan", R.drawable.jlbd_ic_gongju_ksap))
            teachList.add(MainPageIconModel("模考成绩", "http://router.vendor.example/home/exam-achievement", R.drawable.jlbd_ic_gongju_mkcj))
            teachList.add(MainPageIconModel("教学大纲", "http://router.vendor.example/teaching-programme", R.drawable.jlbd_ic_gongju_jxdg))
            teachList.add(MainPageIconModel("教学视频", "http://router.vendor.example/home/tech_video", R.drawable.jlbd_ic_gongju_jxsp))
            teachList.add(MainPageIconModel("预约练车", "http://router.vendor.example/home/book-course", R.drawable.jlbd_ic_gongju_yylc))
            multiTeachModel.setModelList(teachList)

            // Items are appended in display order: ad, student grid, divider, enrollment grid,
            // divider, teaching grid, divider, so the list always has seven items.
            // AdvertId.getCodeB() is called again on every read of mainPageModels.
            dataList.add(TopAdModel(AdvertId.getCodeB()))
            dataList.add(multiStudentModel)
            dataList.add(DividerModel())
            dataList.add(multiEnrollmentModel)
            dataList.add(DividerModel())
            dataList.add(multiTeachModel)
            dataList.add(DividerModel())
            return dataList
        }

    /**
     * 获取 “招生和约课” 的数据源
     */
    val recruitAndCourseModels: MutableList<BaseMainPageModel>
        get() {
            // Produces five items: poll grid, voice container, divider, course card, divider.
            // Because recruitPollModel and courseManageModel are getters, each call here builds
            // fresh cards, including a new read of the current user.
            val dataList = ArrayList<BaseMainPageModel>()

            dataList.add(recruitPollModel)
            dataList.add(VoiceContainerModel())
            dataList.add(DividerModel())
            dataList.add(courseManageModel)
            dataList.add(DividerModel())
            return dataList
        }

    /**
     * 约课管理 card
     */
    val courseManageModel: BogusGridWithTitleModel
        get() {
            val courseManageModel = BogusGridWithTitleModel()
            courseManageModel.setItemType(ItemType.MANAGE_REGISTER_COURSE)
            courseManageModel.setTitle("约课管理")
            courseManageModel.setSubTitle("一键设置课程，学员在线约课")
            // Unlike the tools-page grids, this card sets the new-tag flag. Its item type is set
            // before the title, but nothing in the shown code depends on that order.
            courseManageModel.setShowNewTag(true)

            val courseList = ArrayList<MainPageIconModel>()
            // Course entries pass an empty string as the link and use the four-argument form whose
            // last argument is a descriptive text rather than a flag.
            courseList.add(MainPageIconModel("我的约课", "", R.drawable.jl_ic_jx_yueke_wode, "约课信息随时查看"))
            // The user is read at call time and may be null. A null user takes the same branch as
            // a non-Chewang coach, so both extra entries appear and the list has four items. Only
            // when user.isChewangCoach is true does it shrink to two: the first and the last
            // entries.
            val user = MarsUserManager.getInstance().user
            // 车旺约课没有审核
            if (user == null || !user.isChewangCoach) {
                courseList.add(MainPageIconModel("约课确认", "", R.drawable.jl_ic_jx_yueke_kecheng, "首次约车学员确认"))
                courseList.add(MainPageIconModel("帮学员约课", "", R.drawable.jl_ic_jx_yueke_bangxueyuan, "替学员安排练车时间"))
            }
            courseList.add(MainPageIconModel("约车邀请", "", R.drawable.jl_ic_jx_yueke_yaoqing, "邀请学员来约课学车"))
            courseManageModel.setModelList(courseList)

            return courseManageModel
        }

    /**
     * 招生推广模块
     */
    val recruitPollModel: BogusGridWithTitleModel
        get() {
            // This card sets only an item type and a list. No title or subtitle is set, unlike the
            // other grids in this object.
            val quickEntryModel = BogusGridWithTitleModel()
            quickEntryModel.setItemType(ItemType.ICON_POLL)

            val actionList = ArrayList<MainPageIconModel>()
            actionList.add(MainPageIconModel("学员询价", "http://router.vendor.example/coach/recruit-student/list", R.drawable.jl_ic_zhaosheng_xunjia))
            actionList.add(MainPageIconModel("招生海报", "http://router.vendor.example/home/recruit-template", R.drawable.jl_ic_zhaosheng_moban))
            actionList.add(MainPageIconModel("招生名片", "http://router.vendor.example/coach/micro-driver-school/view", R.drawable.jl_ic_zhaosheng_mingpian))
            actionList.add(MainPageIconModel("预约练车", "http://router.vendor.example/home/book-course", R.drawable.jl_ic_shouye_yylc))
            // The link passes two query parameters, leftLink and rightLink, whose values are JSON
            // objects written inline, each with an actionLink and an imgUrl.
            actionList.add(MainPageIconModel("签到", "http://points.vendor.example/sign_in?leftLink={\"actionLink\":\"http://router.vendor.example/coach/recruit-student/list?event=签到-兑换询价\",\"desc\":\"金币兑换学员询价\",\"imgUrl\":\"http://media.vendor.example/jiaxiaozhijia/2018/04/27/10/aa05ad72792e46e5b960cdf2c350998d.png\",\"title\":\"兑换询价\"}&rightLink={\"actionLink\":\"http://router.vendor.example/task/coin-task-list-activity?event=签到-赚取金币\",\"imgUrl\":\"http://media.vendor.example/jiaxiaozhijia/2018/04/27/11/5960bd093e1f4da492480dba6aef0356.png\"}", R.drawable.jl_ic_zhaosheng_qiandao))
            actionList.add(MainPageIconModel("教练排行", "http://router.vendor.example/coach/ranking", R.drawable.jl_ic_zhaosheng_paihang))
            actionList.add(MainPageIconModel("教练头条", "http://router.vendor.example/coach-top-news", R.drawable.jl_ic_shouye_jltt))
            // Same route as the first student-grid entry on the tools page, but with a different
            // drawable. Changing one route does not change the other.
            actionList.add(MainPageIconModel("管理学员", "http://router.vendor.example/student/manage-student", R.drawable.jl_ic_shouye_xygl))
            quickEntryModel.setModelList(actionList)
            return quickEntryModel
        }

    /**
     * 邀请学员的链接，未登录时为空
     */
    private val inviteUrl: String
        get() {
            // Starting from an empty builder is what makes the logged-out result an empty string,
            // since nothing is appended outside the login check.
            val sb = StringBuilder("")
            // This checks login through MarsUserManager, but the callalinId below comes from
            // AccountManager.
            if (MarsUserManager.getInstance().isLoggedIn) {
                sb.append("http://links.vendor.example/events.vendor.example/jiaolianbaodian-xyyq?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-xyyq&placeKey=jiaolianbaodian-xyyq")
                try {
                    // The "&coachName=" key is appended before encode runs. If encoding throws,
                    // for example on a null name, the key stays in the link with no value.
                    // Building then continues and callalinId is still added.
                    sb.append("&coachName=").append(URLEncoder.encode(MarsUserManager.getInstance()?.user?.name, "utf-8"))
                } catch (e: Exception) {
                    // Encoding failures are only printed, so this getter does not throw from the
                    // encode step, and the lists that use it still build.
                    e.printStackTrace()
                }

                sb.append("&callalinId=").append(AccountManager.getInstance().currentUser.callalinId)
            }
            // The result is "" when logged out, otherwise the base link plus the coachName and
            // callalinId parameters.
            return sb.toString()
        }
}
