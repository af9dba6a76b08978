/*
 * Shows the signed-in coach's card with a QR code image that serves either recommending or binding
 * students, chosen by the type argument. initContentView finishes the activity if there is no
 * coach user, picks the QR path from EXTRA_TYPE, and fills in the avatar, name and info. It loads
 * the QR image from the API host only when an account user is present. getShareView turns the
 * card's ScrollView into a Bitmap for the caller.
 */
package cn.callalin.android.mars.coach.business.tools.student.fragment

import api.ApiUrlBuilder
import image.ImageLoader
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import cn.callalin.android.account.AccountManager
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.core.api.MarsApiManager
import cn.callalin.android.mars.core.kt.captureScrollView
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment

/**
 * @Description 扫码添加学员
 */
class AddStudentByScanFragment: MarsNoneLoadFragment() {

    /**
     * Read from the arguments under EXTRA_TYPE; it stays null when there are no arguments, which
     * selects the bind path.
     */
    var type: String? = null

    companion object {
        const val EXTRA_TYPE = "extra|type"

        /**
         * These are relative paths that ApiUrlBuilder joins to MarsApiManager's host.
         */
        const val RECOMMEND_QCODE_URL = "/api/open/v3/admin/coach-student/recommend-qcode.htm"
        const val BIND_QCODE_URL = "/api/open/v3/admin/coach/bind-student-qcode.htm"
    }

    override fun getContentLayout(): Int {
        return 2131558894
    }

    override fun initContentView(contentView: View, bundle: Bundle?) {
        super.initContentView(contentView, bundle)
        val marsUser = MarsUserManager.getInstance().marsUser
        // Without a coach profile there is nothing to show, so the host activity is finished and
        // setup stops.
        if (marsUser == null){
            activity!!.finish()
            return
        }

        val arguments = arguments
        if (arguments != null){
            type = arguments.getString(EXTRA_TYPE)
        }

        // Only the exact string "recommend" selects the recommend path; null or any other value,
        // such as "bind", falls to BIND_QCODE_URL.
        val scanCodeString = when {
            "recommend" == type -> RECOMMEND_QCODE_URL
            else -> BIND_QCODE_URL
        }

        val qcodeView = contentView.findViewById<CallalinImageView>(2131365298)
        val avatarView = contentView.findViewById<CallalinImageView>(2131362067)
        val name = contentView.findViewById<TextView>(2131362618)
        val info = contentView.findViewById<TextView>(2131363812)
        MarsImageUtils.loadPlaceholderImage(avatarView, marsUser.avatar)
        name.text = marsUser.name
        // Teaching age and school name are joined with nothing between them.
        info.text = marsUser.teachAge.toString() + "" + marsUser.jiaxiaoName

        val accountManager = AccountManager.getInstance()
        // The QR image is requested only when AccountManager has a current user; otherwise the QR
        // view is left untouched.
        if (accountManager.getCurrentUser() != null){
            val scanCodeUrl = ApiUrlBuilder.buildFullUrl(MarsApiManager.getApiHost(), scanCodeString, "", null)
            ImageLoader.displayImage(qcodeView, scanCodeUrl, -1)
        }
    }

    fun getShareView(): Bitmap {
        // This works only after the content view has been created, since it looks up the
        // ScrollView from it.
        val scrollView: ScrollView = contentView.findViewById<ScrollView>(2131366026)
        return scrollView.captureScrollView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
