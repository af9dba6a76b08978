/*
 * Builds fixed entries for the "mine" page: a flat default icon row and two titled sections. Each
 * entry pairs a drawable, a label, a navigation URL and a Category. Every call creates new lists
 * and items, and list order is the order of the add calls. Only the invite-coach service entry
 * reads runtime state, through MarsVariableCollection.
 */
package cn.callalin.android.mars.coach.business.mine

import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.MarsVariableCollection
import cn.callalin.android.mars.coach.business.mine.mvp.model.IconTitleContainerModel
import cn.callalin.android.mars.coach.business.my.mvp.model.MyPageIconItemModel

class MyPageDefaultDataUtils {

    companion object {

        /**
         * These two labels match the labels of the first two items that buildOtherSection creates.
         */
        val menuTitles: List<String> = listOf("意见反馈", "设置")

        /**
         * Returns a new list of four ICON-category items. The two invite entries share their
         * targets with the matching SERVICE items but use different drawables.
         */
        fun getDefaultIconItems(): List<MyPageIconItemModel> {
            val list = ArrayList<MyPageIconItemModel>()

            list.add(MyPageIconItemModel(
                R.drawable.jlbd_ic_wode_wdjb,
                "我的金币",
                "http://jiaxiao.nav.callalin.cn/coach/userCenter/myGold",
                MyPageIconItemModel.Category.ICON))
            list.add(MyPageIconItemModel(
                R.drawable.jlbd_ic_wode_xydp,
                "学员点评",
                "http://jiaxiao.nav.callalin.cn/coach/comment/list",
                MyPageIconItemModel.Category.ICON))
            list.add(MyPageIconItemModel(
                R.drawable.jlbd_ic_wode_yqjl2,
                "邀请教练",
                "http://jiaxiao.nav.callalin.cn/mars/invite-coach",
                MyPageIconItemModel.Category.ICON))
            list.add(MyPageIconItemModel(
                R.drawable.jlbd_ic_wode_yqxy2,
                "推荐学员",
                "http://jiaxiao.nav.callalin.cn/mars/invite-student",
                MyPageIconItemModel.Category.ICON))

            return list
        }

        /**
         * Returns the section of eleven SERVICE-category items, wrapped in an
         * IconTitleContainerModel with its section title. To add or reorder entries, edit the add
         * calls, because their order becomes the list order.
         */
        fun buildServiceSection(): IconTitleContainerModel {
            val iconItems = ArrayList<MyPageIconItemModel>()
            iconItems.add(MyPageIconItemModel(
                R.drawable.jl_ic_wode_jichu,
                "基础信息",
                "http://jiaxiao.nav.callalin.cn/coach-setting/basic-info",
                MyPageIconItemModel.Category.SERVICE))
            iconItems.add(MyPageIconItemModel(
                R.drawable.jl_ic_wode_banxing,
                "班型信息",
                "http://jiaxiao.nav.callalin.cn/coach/class-type-info",
                MyPageIconItemModel.Category.SERVICE))
            iconItems.add(MyPageIconItemModel(
                R.drawable.jl_ic_wode_xlcxx,
                "训练场信息",
                "http://jiaxiao.nav.callalin.cn/coach-setting/train-field-info",
                MyPageIconItemModel.Category.SERVICE))
            iconItems.add(MyPageIconItemModel(
                R.drawable.jl_ic_wode_peilian,
                "陪练服务",
                "http://jiaxiao.nav.callalin.cn/coach-setting/sparring-service",
                MyPageIconItemModel.Category.SERVICE))
            iconItems.add(MyPageIconItemModel(
                R.drawable.jl_ic_wode_qianbao,
                "我的钱包",
                "http://wallet.nav.callalin.cn/wallet/my-wallet/view",
                MyPageIconItemModel.Category.SERVICE))
            iconItems.add(MyPageIconItemModel(
                R.drawable.jl_ic_wode_liwu,
                "我的礼物",
                "http://jiaxiao.nav.callalin.cn/my_gift",
                MyPageIconItemModel.Category.SERVICE))
            iconItems.add(MyPageIconItemModel(
                R.drawable.jl_ic_wode_shequ,
                "我的社区",
                "http://saturn.nav.callalin.cn/user/topicList",
                MyPageIconItemModel.Category.SERVICE))
            iconItems.add(MyPageIconItemModel(
                R.drawable.jl_ic_wode_qunfa,
                "群发短信",
                "http://jiaxiao.nav.callalin.cn/send_message",
                MyPageIconItemModel.Category.SERVICE))
            // Only this item uses the five-argument form. Its extra flag is
            // !MarsVariableCollection.hasInvitedCoach(), read once when the section is built. A
            // section that was returned earlier keeps the old value until buildServiceSection is
            // called again.
            iconItems.add(MyPageIconItemModel(
                R.drawable.jl_ic_wode_jiaolian,
                "邀请教练",
                "http://jiaxiao.nav.callalin.cn/mars/invite-coach",
                MyPageIconItemModel.Category.SERVICE, !MarsVariableCollection.hasInvitedCoach()))
            iconItems.add(MyPageIconItemModel(
                R.drawable.jl_ic_wode_xueyuan,
                "推荐学员",
                "http://jiaxiao.nav.callalin.cn/mars/invite-student",
                MyPageIconItemModel.Category.SERVICE))
            iconItems.add(MyPageIconItemModel(
                R.drawable.jl_ic_wode_ksap,
                "考试安排",
                "http://jiaxiao.nav.callalin.cn/home/exam-plan",
                MyPageIconItemModel.Category.SERVICE))

            return IconTitleContainerModel("教练服务", iconItems)
        }

        /**
         * Returns the three OTHER-category items. The first two carry the same labels as
         * menuTitles, so a label changed here would no longer match that list.
         */
        fun buildOtherSection(): IconTitleContainerModel {
            val iconItems = ArrayList<MyPageIconItemModel>()

            iconItems.add(MyPageIconItemModel(
                    R.drawable.jl_ic_wode_yijian,
                    "意见反馈",
                    "http://jiaxiao.nav.callalin.cn/feedback",
                    MyPageIconItemModel.Category.OTHER))

            iconItems.add(MyPageIconItemModel(
                    R.drawable.jl_ic_wode_shezhi,
                    "设置",
                    "http://jiaxiao.nav.callalin.cn/setting",
                    MyPageIconItemModel.Category.OTHER))

            iconItems.add(MyPageIconItemModel(
                R.drawable.jl_ic_wode_tianjiavx,
                "添加微信客服号",
                "http://jiaxiao.nav.callalin.cn/add_wechat_service",
                MyPageIconItemModel.Category.OTHER))

            return IconTitleContainerModel("其他", iconItems)
        }
    }
}
