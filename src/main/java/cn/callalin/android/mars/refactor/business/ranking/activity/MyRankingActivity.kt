/*
 * Hosts the ranking info fragment under a title bar and adds a share button on the right. The
 * button sends a webpage share whose serializable extra params carry the logged-in coach's id,
 * name and school name. The share callback reacts only to success, logging an analytics event
 * tagged with the platform name. start() gates entry: without a login it triggers login and does
 * not open the screen.
 */
package cn.callalin.android.mars.refactor.business.ranking.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.ranking.RankingLogHelper
import cn.callalin.android.mars.refactor.business.ranking.fragment.MyRankingInfoFragment
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType

import java.io.Serializable

import shareplatform.SharePlatform
import sharelistener.ShareListener

class MyRankingActivity : MarsBaseTitleActivity() {

    /**
     * Held as a field so the same listener is passed to every share call. Every outcome other than
     * success is ignored.
     */
    private val callback = object : ShareListener {
        override fun onShareCancel(platform: SharePlatform) {
        }

        override fun onShareSuccess(platform: SharePlatform) {
            MarsUtils.onEvent("分享成功-我的排名详情-" + platform.name)
        }

        override fun onShareError(platform: SharePlatform, errorCode: Int, throwable: Throwable) {
        }

        override fun onLoadDataStart(params: ShareManager.Params) {
        }

        override fun onLoadDataComplete(params: ShareManager.Params) {
        }

        override fun onLoadDataError(params: ShareManager.Params, throwable: Throwable) {
        }

        override fun onShareFailed(params: ShareManager.Params, e: Throwable) {
        }
    }

    override fun getTitleText(): String {
        return "我的排名详情"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // INVISIBLE hides the base activity's shadow view but, unlike GONE, keeps its space in the
        // layout.
        getShadowView().visibility = View.INVISIBLE
        fragment = MyRankingInfoFragment.getInstance()
        replaceFragment(fragment)

        val shareButton = ImageView(this)
        shareButton.setImageResource(R.drawable.jl_ic_paiming_fenxiang)
        shareButton.setColorFilter(resources.getColor(R.color.core__title_bar_icon_tint_color))
        // Padding of 15dp horizontally and 8dp vertically is converted to pixels, which enlarges
        // the clickable area around the icon.
        shareButton.setPadding(DimensionUtils.dip2px(15f), DimensionUtils.dip2px(8f), DimensionUtils.dip2px(15f), DimensionUtils.dip2px(8f))
        shareButton.setOnClickListener {
            RankingLogHelper.logMyRankingShare()
            // User fields are read through a nullable user at tap time, so a missing user leaves
            // name and schoolName null.
            val extraParams = ShareExtraParams()
            extraParams.ranking = "true"
            extraParams.vpg = "coach"
            // Yields "null" when no user is logged in
            extraParams.id = (MarsUserManager.getInstance().user?.coachId).toString()
            extraParams.name = MarsUserManager.getInstance().user?.name
            extraParams.schoolName = MarsUserManager.getInstance().user?.jiaxiaoName
            val params = ShareManager.Params("jiaxiaozhijia-weijiaxiao")
            params.setShareType(ShareType.SHARE_WEBPAGE)
            params.setExtraParams(extraParams)
            ShareManager.getInstance().share(params, callback)
        }
        titleView.addRightView(shareButton, null)
    }

    /**
     * Plain string holder passed to the share params. Every field is nullable and stays unset
     * until the click handler fills it.
     */
    private class ShareExtraParams : Serializable {
        var ranking: String? = null
        var id: String? = null // 教练的id
        var schoolName: String? = null
        var name: String? = null
        var vpg: String? = null
    }

    companion object {
        fun start(context: Context) {
            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
            } else {
                val intent = Intent(context, MyRankingActivity::class.java)
                // A context that is not an activity has no task to launch into, so NEW_TASK is
                // required there. The analytics event is logged only after the activity has been
                // started.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
                MarsUtils.onEvent("页面-我的排名详情")
            }
        }
    }
}
