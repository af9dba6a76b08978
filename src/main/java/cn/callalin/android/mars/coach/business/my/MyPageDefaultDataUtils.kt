/*
 * Builds the fixed entries for the personal page. Each entry is a MyPageIconItemModel holding a
 * drawable, a title, a link and a category. Entries are grouped into a titled "教练服务" service
 * container, a bare ICON list and a titled "其他" container. The builders create new lists on every
 * call, so callers can change what they get without affecting later calls. The only entry that
 * depends on outside state is the invite-coach item, which reads MarsVariableCollection when the
 * list is built. The alias members at the end expose the same data under other JVM names.
 */
package cn.callalin.android.mars.coach.business.my

import cn.callalin.android.mars.coach.MarsVariableCollection
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.my.mvp.model.IconTitleContainerModel
import cn.callalin.android.mars.coach.business.my.mvp.model.MyPageIconItemModel

class MyPageDefaultDataUtils {

    companion object {
        /**
         * These match the titles of the feedback and settings entries in getOtherContainer and the
         * mini-program entry in getServiceContainer. They are not derived from those entries, so
         * renaming an entry does not update this list.
         */
        private val defaultTitles = listOf("意见反馈", "设置", "招生小程序")

        /**
         * Items are appended in a fixed order and all carry Category.SERVICE. The list keeps that
         * insertion order when it is handed to the container.
         */
        fun getServiceContainer(): IconTitleContainerModel {
            val items = arrayListOf<MyPageIconItemModel>()
            items.add(MyPageIconItemModel(R.drawable.mars_my_info_basic, "基础信息",
                    "http://jiaxiao.nav.callalin.cn/coach-setting/basic-info", MyPageIconItemModel.Category.SERVICE))
            items.add(MyPageIconItemModel(R.drawable.mars_my_info_class_type, "班型信息",
                    "http://jiaxiao.nav.callalin.cn/coach/class-type-info", MyPageIconItemModel.Category.SERVICE))
            items.add(MyPageIconItemModel(R.drawable.mars_my_info_train_field, "训练场信息",
                    "http://jiaxiao.nav.callalin.cn/coach-setting/train-field-info", MyPageIconItemModel.Category.SERVICE))
            items.add(MyPageIconItemModel(R.drawable.mars_my_info_baomingdian, "报名点信息",
                    "http://jiaxiao.nav.callalin.cn/coach-setting/baomingdian-info", MyPageIconItemModel.Category.SERVICE))
            items.add(MyPageIconItemModel(R.drawable.mars_my_info_sparring_service, "陪练服务",
                    "http://jiaxiao.nav.callalin.cn/coach-setting/sparring-service", MyPageIconItemModel.Category.SERVICE))
            items.add(MyPageIconItemModel(R.drawable.mars_my_info_wallet, "我的钱包",
                    "http://wallet.nav.callalin.cn/wallet/my-wallet/view", MyPageIconItemModel.Category.SERVICE))
            items.add(MyPageIconItemModel(R.drawable.mars_my_info_gift, "我的礼物",
                    "http://jiaxiao.nav.callalin.cn/my_gift", MyPageIconItemModel.Category.SERVICE))
            items.add(MyPageIconItemModel(R.drawable.mars_my_info_community, "我的社区",
                    "http://saturn.nav.callalin.cn/user/topicList", MyPageIconItemModel.Category.SERVICE))
            items.add(MyPageIconItemModel(R.drawable.mars_my_info_send_message, "群发短信",
                    "http://jiaxiao.nav.callalin.cn/send_message", MyPageIconItemModel.Category.SERVICE))
            // The fifth argument is the negation of MarsVariableCollection.isClickedInvitedCoach
            // as read at this call. Once that flag is true, newly built containers pass false
            // here, while containers built earlier keep the value they captured.
            items.add(MyPageIconItemModel(R.drawable.mars_my_info_invite_coach, "邀请教练",
                    "http://jiaxiao.nav.callalin.cn/mars/invite-coach", MyPageIconItemModel.Category.SERVICE, !MarsVariableCollection.isClickedInvitedCoach))
            items.add(MyPageIconItemModel(R.drawable.mars_my_info_recommend_student, "推荐学员",
                    "http://jiaxiao.nav.callalin.cn/mars/invite-student", MyPageIconItemModel.Category.SERVICE))
            items.add(MyPageIconItemModel(R.drawable.mars_my_info_exam_plan, "考试安排",
                    "http://jiaxiao.nav.callalin.cn/home/exam-plan", MyPageIconItemModel.Category.SERVICE))
            items.add(MyPageIconItemModel(R.drawable.mars_my_info_zhaosheng_xcx, "招生小程序",
                    "https://jiaxiao.nav.callalin.cn/wx-mini-program?name=MINI_PROGRAM_ID&path=pages/index/index?fromApp=true", MyPageIconItemModel.Category.SERVICE))
            return IconTitleContainerModel("教练服务", items)
        }

        /**
         * This is a computed getter with no backing field, so every read builds a new four-item
         * ICON list. These items are returned bare, without an IconTitleContainerModel wrapper.
         */
        val iconItems: List<MyPageIconItemModel>
            get() {
                val items = arrayListOf<MyPageIconItemModel>()
                items.add(MyPageIconItemModel(R.drawable.mars_my_info_gold, "我的金币",
                        "http://jiaxiao.nav.callalin.cn/coach/userCenter/myGold", MyPageIconItemModel.Category.ICON))
                items.add(MyPageIconItemModel(R.drawable.mars_my_info_comment, "学员点评",
                        "http://jiaxiao.nav.callalin.cn/coach/comment/list", MyPageIconItemModel.Category.ICON))
                items.add(MyPageIconItemModel(R.drawable.mars_my_info_invite_student, "推荐学员",
                        "https://landing.example/campaign.example/jiaolianbaodian-recommend/?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-recommend&placeKey=jiaolianbaodian-recommend", MyPageIconItemModel.Category.ICON))
                items.add(MyPageIconItemModel(R.drawable.mars_my_page_discount, "优惠券", "https://jiaxiao.nav.callalin.cn/inquiry/discount", MyPageIconItemModel.Category.ICON))
                return items
            }

        /**
         * Builds the three OTHER entries under the "其他" title. Its first two titles are the ones
         * repeated in defaultTitles.
         */
        fun getOtherContainer(): IconTitleContainerModel {
            val items = arrayListOf<MyPageIconItemModel>()
            items.add(MyPageIconItemModel(R.drawable.mars_my_info_feedback, "意见反馈",
                    "http://jiaxiao.nav.callalin.cn/feedback",
                    MyPageIconItemModel.Category.OTHER))
            items.add(MyPageIconItemModel(R.drawable.mars_my_info_setting, "设置",
                    "http://jiaxiao.nav.callalin.cn/setting", MyPageIconItemModel.Category.OTHER))
            items.add(MyPageIconItemModel(R.drawable.mars_my_info_service, "添加微信客服号",
                    "http://jiaxiao.nav.callalin.cn/add_wechat_service", MyPageIconItemModel.Category.OTHER))
            return IconTitleContainerModel("其他", items)
        }

        // The same lists, under the names the main page's callers use.
        val serviceContainer: IconTitleContainerModel
            /**
             * Without the rename, this getter would compile to getServiceContainer(), which
             * clashes with the function of the same JVM signature. Kotlin callers still use the
             * property name.
             */
            @JvmName("serviceContainerModel") get() = getServiceContainer()
        /**
         * Gets the same rename as serviceContainer, because otherwise its getter would collide
         * with getOtherContainer().
         */
        val otherContainer: IconTitleContainerModel
            @JvmName("otherContainerModel") get() = getOtherContainer()

        /**
         * The iconItems property already compiles to a getter named getIconItems(), so this
         * function needs a different JVM name to avoid a clash.
         */
        @JvmName("iconItemList")
        fun getIconItems(): List<MyPageIconItemModel> = iconItems

        /**
         * Unlike the builders above, this returns the same list instance on every read.
         */
        val titles: List<String>
            get() = defaultTitles
    }
}
