/*
 * Builds the school's "me" page as a flat list of row models. fetchData refreshes the cached user
 * and reads the wallet balance and the school's verification state. It then creates one item model
 * per entry with icon, name, action URL and, for two of them, a description derived from those
 * reads. convertToModels turns that page model into the ordered list with dividers. createLoadTask
 * ties loading to a fragment-scoped cache.
 */
package cn.callalin.android.mars.school.business.me.fragment

import cn.callalin.android.core.utils.Logger

import android.os.Bundle

import cache.CacheUtils

import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.fragment.home.BaseMainPageFragment
import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel
import cn.callalin.android.mars.coach.business.main.mvp.model.DividerModel
import cn.callalin.android.mars.coach.business.main.utils.DefaultDataUtils
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.school.business.me.mvp.model.SchoolMyPageItemModel
import cn.callalin.android.mars.school.business.me.mvp.model.SchoolMyPageModel
import cn.callalin.android.mars.school.business.me.mvp.model.SchoolUserInfoModel
import cn.callalin.android.mars.school.business.verify.http.JiaXiaoInfoApi

import wallet.Wallet

/**
 * 驾校
 */
class SchoolMyFragment : BaseMainPageFragment<SchoolMyPageModel>() {

    /**
     * Used only in createLoadTask: the first constant is the fragment type, and joined with
     * ALL_TYPE it forms the cache key.
     */
    companion object {
        const val RECRUIT_STUDENT_FRAGMENT_TYPE = "recruit_student_fragment"
        const val ALL_TYPE = "all"
    }

    /**
     * Produces eleven rows in fixed order, with three dividers separating the user, school and
     * money groups from settings. A null model yields an empty list.
     */
    override fun convertToModels(model: SchoolMyPageModel?): List<BaseMainPageModel> {
        val baseMainPageModels = arrayListOf<BaseMainPageModel>()
        model?.let {
            baseMainPageModels.add(it.userInfoModel)
            baseMainPageModels.add(DividerModel())
            baseMainPageModels.add(it.schoolInfoModel)
            baseMainPageModels.add(it.recruitInfoModel)
            baseMainPageModels.add(DividerModel())
            baseMainPageModels.add(it.myWalletModel)
            baseMainPageModels.add(it.youhuiquanModel)
            baseMainPageModels.add(it.studentInsuranceModel)
            baseMainPageModels.add(it.recruitActivityModel)
            baseMainPageModels.add(DividerModel())
            baseMainPageModels.add(it.settingModel)
        }
        return baseMainPageModels
    }

    override fun initArguments(args: Bundle?) {}

    override fun buildModels(): List<BaseMainPageModel> {
        return DefaultDataUtils.getSchoolMyPageModelList()
    }

    /**
     * The cache is scoped to this fragment and keyed by the type constant joined with ALL_TYPE.
     */
    override fun createLoadTask(): LoadAllTask {
        return LoadAllTask(CacheUtils.getCacheOfFragment(this), RECRUIT_STUDENT_FRAGMENT_TYPE, CacheUtils.joinKeys(RECRUIT_STUDENT_FRAGMENT_TYPE, ALL_TYPE))
    }

    /**
     * Calls run one after another. A failed wallet or school lookup is logged and replaced by a
     * default instead of aborting the page; the user refresh has no such guard.
     */
    override fun fetchData(): SchoolMyPageModel? {
        val model = SchoolMyPageModel()

        MarsUserManager.getInstance().refreshMarsUser()

        // A failed wallet read yields 0F, so the wallet row then shows "0.0元" rather than an empty
        // description.
        val balance: Float = try {
            Wallet.getWalletInfoForSync().account
        } catch (e: Exception) {
            Logger.d(SchoolMyFragment::class.java.name, e.message)
            0F
        }

        // Any failure, including a null info object hitting !!, counts as verified, so the recruit
        // row then shows no "未完善" marker.
        val isVerify = try {
            JiaXiaoInfoApi().jiaxiaoInfo!!.isVerified
        } catch (e: Exception) {
            Logger.d(SchoolMyFragment::class.java.name, e.message)
            true
        }

        model.userInfoModel = SchoolUserInfoModel()
        model.schoolInfoModel = SchoolMyPageItemModel().apply {
            resId = R.drawable.mars_school_school_my_page_driver_info
            name = "驾校基本信息"
            actionUrl = "http://jiaxiao.nav.callalin.cn/school/info/update"
        }
        model.recruitInfoModel = SchoolMyPageItemModel().apply {
            resId = R.drawable.mars_school_school_my_page_recruit_info
            name = "展示信息管理"
            actionUrl = "http://jiaxiao.nav.callalin.cn/school/recruit-display-info"
            desc = if (isVerify) "" else "未完善"
        }
        model.myWalletModel = SchoolMyPageItemModel().apply {
            resId = R.drawable.mars_school_school_my_page_wallet
            name = "我的钱包"
            actionUrl = "http://wallet.nav.example/wallet/my-wallet/view"
            // Negative balances leave the description empty; a balance of 12.5 shows "12.5元".
            desc = if (balance >= 0) "${balance}元" else ""
        }
        model.youhuiquanModel = SchoolMyPageItemModel().apply {
            resId = R.drawable.mars_school_coupon_icon
            name = "我的优惠券"
            actionUrl = "https://jiaxiao.nav.callalin.cn/inquiry/discount"
        }
        model.studentInsuranceModel = SchoolMyPageItemModel().apply {
            resId = R.drawable.mars_school_school_my_page_student_insurance
            name = "学员保险"
            actionUrl = "https://share.example/activity/studentInsurance/"
        }
        model.recruitActivityModel = SchoolMyPageItemModel().apply {
            resId = R.drawable.mars_school_school_my_page_recruit_activity
            name = "招生活动"
            actionUrl = "http://jiaxiao.nav.callalin.cn/coach/recruit-student-activity"
        }
        model.settingModel = SchoolMyPageItemModel().apply {
            resId = R.drawable.mars_school_school_my_page_setting
            name = "设置"
            actionUrl = "http://jiaxiao.nav.callalin.cn/setting"
        }
        return model
    }
}
