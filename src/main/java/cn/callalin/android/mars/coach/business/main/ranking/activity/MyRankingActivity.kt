/*
 * Shows the signed-in coach's ranking details in a titled screen that hosts a ranking fragment and
 * adds a share button to the title bar. Entry goes through the companion start method, which
 * requires login first. Tapping the share button logs the tap, packs the current coach's details
 * into serializable extra parameters and passes them to the share manager, whose callback records
 * a success event naming the platform.
 */
package cn.callalin.android.mars.coach.business.main.ranking.activity

import cn.callalin.android.core.utils.DensityUtils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import cn.callalin.android.mars.coach.business.main.ranking.RankingLogHelper
import cn.callalin.android.mars.coach.business.main.ranking.fragment.MyRankingInfoFragment
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType

import java.io.Serializable

import target.ShareTarget
import sharecallback.ShareCallback2
import cn.callalin.android.mars.R

class MyRankingActivity : MarsBaseTitleActivity() {

    companion object {

        /**
         * A logged-out user is sent to login and nothing else happens, so neither the screen nor
         * the page event fires. With a null context the page event is still recorded even though
         * no screen opens.
         */
        @JvmStatic
        fun start(context: Context?) {
            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
                return
            }
            if (context != null) {
                context.startActivitySafely(Intent(context, MyRankingActivity::class.java))
            }
            MarsUtils.onEventPage("我的排名详情")
        }
    }

    /**
     * Serialized as the share's extra parameters. Every field is a string, so the ranking flag and
     * the coach id are stored as text.
     */
    private class ShareExtraParams : Serializable {
        var id: String? = null//教练Id
        var name: String? = null//教练姓名
        var vpg: String? = null//投票页面标志
        var ranking: String? = null//排名页面目前固定为true
        var schoolName: String? = null//驾校名
    }

    private val callback = object : ShareCallback2() {
        override fun onShareSuccess(platform: ShareTarget) {
            MarsUtils.onEvent("分享成功-我的排名详情-" + platform.getName())
        }
    }

    override fun getTitleText(): String {
        return "我的排名详情"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = MyRankingInfoFragment.newInstance()
        setContentFragment(fragment)

        // 右上角分享
        val shareImage = ImageView(this)
        shareImage.setImageResource(R.drawable.mars__ic_upload)
        shareImage.setColorFilter(resources.getColor(R.color.mars__c2))
        // Horizontal padding of 15dp and vertical padding of 8dp enlarge the tap area around the
        // icon; dip2px converts them to pixels for the current density.
        shareImage.setPadding(
                DensityUtils.dip2px(15f),
                DensityUtils.dip2px(8f),
                DensityUtils.dip2px(15f),
                DensityUtils.dip2px(8f))
        // The user manager is read on each tap, so a changed login or profile shows up in the next
        // share.
        shareImage.setOnClickListener({
            RankingLogHelper.logMyRankingShare()
            val extraParams = ShareExtraParams()
            extraParams.ranking = "true"
            extraParams.vpg = "coach"
            extraParams.id = MarsUserManager.getInstance().marsUser?.coachId.toString()
            extraParams.name = MarsUserManager.getInstance().marsUser?.name
            extraParams.schoolName = MarsUserManager.getInstance().marsUser?.jiaxiaoName
            val params = ShareManager.Params("jiaxiaozhijia-weijiaxiao")
            params.shareType = ShareType.SHARE_WEBPAGE
            params.extraParameterJson = extraParams
            ShareManager.getInstance().shareWithCallback(params, callback)
        })
        titleView.addRightView(shareImage, null)
    }
}
