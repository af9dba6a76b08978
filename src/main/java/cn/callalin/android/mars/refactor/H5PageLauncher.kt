/*
 * Opens in-app web pages. Most methods pass a fixed share URL to WebViewUtils.openUrl, one starts
 * AutoRefreshH5Activity with an HtmlExtra, and the sign-in method routes through UrlRouter. The
 * object holds no state, and each call builds its URL and returns. launchInviteStudents is the
 * only method that branches: for users who are not Chewang coaches it first fetches a
 * HasCourseTemplateModel through HttpApiHelper. It opens the invite page only when a template
 * exists; otherwise it shows a dialog leading to BookingTemplateActivity.
 */
package cn.callalin.android.mars.refactor

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.support.v7.app.AlertDialog

import cn.callalin.android.core.activity.UrlRouter
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.core.utils.WebViewUtils
import cn.callalin.android.jifen.lib.signin.mvp.model.SignInPageBottomModel
import cn.callalin.android.mars.refactor.business.reservation.activity.BookingTemplateActivity
import cn.callalin.android.mars.refactor.business.welfare.http.HasCourseTemplateApi
import cn.callalin.android.mars.refactor.business.welfare.mvp.model.HasCourseTemplateModel
import cn.callalin.android.mars.refactor.common.activity.AutoRefreshH5Activity
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.http.HttpApiHelper
import cn.callalin.android.mars.refactor.http.HttpCallback
import cn.callalin.android.mars.util.MarsUtils

import com.alibaba.fastjson.JSON

object H5PageLauncher {

    fun openDiscountActivity(context: Context, activityId: Long) {
        // Unlike the other pages, this one goes through AutoRefreshH5Activity; activityId is
        // appended as decimal text, so 42 ends the query with activityId=42.
        AutoRefreshH5Activity.start(
            context,
            HtmlExtra.Builder()
                .setUrl(
                    "http://share.example/activity/jiakaobaodian-discount?" +
                            "shareProduct=jiakaobaodian&shareKey=jiakaobaodian-discount&placeKey=jiakaobaodian-discount&" +
                            "activityId=" + activityId.toString()
                )
                .build()
        )
    }

    /**
     * Static HTML page, opened with no share query parameters.
     */
    fun openDiscountStaticPage(context: Context) {
        WebViewUtils.openUrl(
            context,
            "http://share.example/activity/jiakaobaodian-discount/static-1.html"
        )
    }

    /**
     * As in the other share URLs here, shareKey and placeKey repeat the path's final segment and
     * shareProduct repeats its prefix.
     */
    fun openCzhbPage(context: Context) {
        WebViewUtils.openUrl(
            context, "http://share.example/activity/jiakaobaodian-czhb?" +
                    "shareProduct=jiakaobaodian&shareKey=jiakaobaodian-czhb&placeKey=jiakaobaodian-czhb"
        )
    }

    fun openZsznPage(context: Context) {
        // The path ends with a slash before the query, unlike the page above.
        WebViewUtils.openUrl(
            context, "http://share.example/activity/jiakaobaodian-zszn/?" +
                    "shareProduct=jiakaobaodian&shareKey=jiakaobaodian-zszn&placeKey=jiakaobaodian-zszn"
        )
    }

    fun openJbgzPage(context: Context) {
        WebViewUtils.openUrl(
            context,
            "http://share.example/activity/jiaolianbaodian-jbgz?" +
                    "shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-jbgz&placeKey=jiaolianbaodian-jbgz"
        )
    }

    fun openZsmpPage(context: Context) {
        WebViewUtils.openUrl(
            context,
            "http://share.example/activity/jiaolianbaodian-zsmp?" +
                    "shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-zsmp&placeKey=jiaolianbaodian-zsmp"
        )
    }

    /**
     * The nullable arguments reach openInviteStudentsPage unchanged on both branches, and the page
     * is never opened when the check reports no template.
     */
    fun launchInviteStudents(
        context: Context,
        showSettingButton: Boolean?,
        coachId: Long?,
        phone: String?,
        coachName: String?,
        from: String?
    ) {
        // A null user has no coach flag to read, so it takes the template-check path.
        val user = MarsUserManager.getInstance().user
        // Chewang coaches open the page directly; others must have a course template first
        if (user == null || !user.isChewangCoach) {
            try {
                // request() supplies the template fetch and onSuccess handles the returned model.
                HttpApiHelper.execute(object : HttpCallback<HasCourseTemplateModel>() {
                    override fun onSuccess(responseData: HasCourseTemplateModel) {
                        if (responseData.isHasTemplate) {
                            openInviteStudentsPage(showSettingButton, coachId, phone, coachName, from, context)
                        } else {
                            // The dialog attaches to CallalinConfig's current activity rather than
                            // the passed context, but its positive button launches
                            // BookingTemplateActivity with the passed context; the negative button
                            // has no listener and only dismisses.
                            AlertDialog.Builder(CallalinConfig.getCurrentActivity())
                                .setTitle("温馨提示")
                                .setMessage("您还没有设置课程模板呢，学员无法约课，不能完成此项任务")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("设置课程", DialogInterface.OnClickListener { di, i -> BookingTemplateActivity.launch(context) })
                                .show()

                        }
                    }

                    @Throws(Exception::class)
                    override fun request(): HasCourseTemplateModel {
                        // Declared with @Throws so a failing fetch can propagate; a new Api object
                        // is created for each request.
                        return HasCourseTemplateApi().data
                    }
                })
            } catch (e: Exception) {
                // This catch sees only exceptions that escape the execute call itself; it prints
                // the stack trace and shows a try-again-later toast.
                e.printStackTrace()
                ToastUtils.showToast("无法获取模板信息,请稍后再试")
            }
        } else {
            openInviteStudentsPage(showSettingButton, coachId, phone, coachName, from, context)
        }
    }

    fun openListCoachPage(context: Context) {
        WebViewUtils.openUrl(context, "http://share.example/activity/jiaolianbaodian-appoint-car/listCoach.html")
    }

    fun openAppointCarPage(context: Context) {
        WebViewUtils.openUrl(
            context, "http://share.example/activity/jiaolianbaodian-appoint-car/?shareProduct=" +
                    "jiaolianbaodian&shareKey=jiaolianbaodian-appoint-car&placeKey=jiaolianbaodian-appoint-car"
        )
    }

    fun openSignInPage() {
        // Builds the sign-in route URL with two bottom-link descriptions, each serialized to JSON
        // by fastjson and appended as a query parameter.
        val leftLink = SignInPageBottomModel()
        val rightLink  = SignInPageBottomModel()
        val builder = Uri.parse("http://jifen.nav.callalin.cn/sign_in").buildUpon()
        leftLink.actionLink = "http://jiaxiao.nav.callalin.cn/coach/recruit-student/list?event=签到-兑换询价"
        leftLink.title = "兑换询价"
        leftLink.desc = "金币兑换学员询价"
        leftLink.imgUrl = "http://image.example/jiaxiaozhijia/2018/04/27/10/aa05ad72792e46e5b960cdf2c350998d.png"

        // Only the right link's action and image are set; its title and desc keep whatever
        // SignInPageBottomModel starts with.
        rightLink .actionLink = "http://jiaxiao.nav.callalin.cn/task/coin-task-list-activity?event=签到-赚取金币"
        rightLink .imgUrl = "http://image.example/jiaxiaozhijia/2018/04/27/11/5960bd093e1f4da492480dba6aef0356.png"
        // appendQueryParameter percent-encodes the JSON text, so braces and quotes are carried
        // inside the URL.
        builder.appendQueryParameter("leftLink", JSON.toJSONString(leftLink))
        builder.appendQueryParameter("rightLink", JSON.toJSONString(rightLink))
        // The analytics event is sent before navigating.
        MarsUtils.onEvent("页面-签到")
        UrlRouter.navigate(builder.toString())
    }

    private fun openInviteStudentsPage(
        showSettingButton: Boolean?,
        coachId: Long?,
        phone: String?,
        coachName: String?,
        from: String?,
        context: Context
    ) {

        val uri =
            Uri.parse("http://share.example/activity/jiaolianbaodian-yqxyyk?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-yqxyyk&placeKey=jiaolianbaodian-yqxyyk")
        val builder = uri.buildUpon()
        // Nullable values become text through Kotlin's toString, so null becomes the literal text
        // null: coachId null gives coachId=null, and showSettingButton true gives
        // showSettingButton=true.
        builder.appendQueryParameter("showSettingButton", showSettingButton.toString())
        builder.appendQueryParameter("coachId", coachId.toString())
        builder.appendQueryParameter("phone", phone.toString())
        // coachName and from are passed without toString, so the nullable strings themselves are
        // handed to the builder.
        builder.appendQueryParameter("coachName", coachName)
        builder.appendQueryParameter("from", from)
        WebViewUtils.openUrl(context, builder.build().toString())
    }
}
