/*
 * Opens the app's H5 web pages, each from a companion method that Java can call statically through
 * @JvmStatic. Many methods hand a fixed URL to H5Launcher. A few build the URL with Uri.Builder or
 * StringBuilder first, adding the coach's name and ids from MarsUserManager and AccountManager.
 * Methods that take a nullable Context do nothing when it is null. The coach-share and recommend
 * pages need a logged-in user and start login instead, and the invite-students flow may first ask
 * the server whether a course template exists.
 */
package cn.callalin.android.mars.coach

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.support.v7.app.AlertDialog
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.jifen.lib.signin.mvp.model.SignInPageBottomModel
import cn.callalin.android.mars.coach.business.main.timetable.activity.BookingTemplateActivity
import cn.callalin.android.mars.coach.business.tools.student.contact.ContactHelper
import cn.callalin.android.mars.coach.business.welfare.http.HasCourseTemplateApi
import cn.callalin.android.mars.coach.business.welfare.mvp.model.HasCourseTemplateModel
import cn.callalin.android.mars.coach.common.activity.AutoRefreshH5Activity
import cn.callalin.android.mars.coach.common.contact.ContactH5Activity
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.http.HttpApiHelper
import cn.callalin.android.mars.core.http.HttpCallback
import com.alibaba.fastjson.JSON
import util.H5Launcher
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.core.activity.UrlRouter
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class H5PageLauncher {
    companion object {
        /**
         * Base share URL for the recommend page; openRecommend parses it and appends the coach's
         * name and id after its existing share parameters.
         */
        const val recommendUrl = "https://share.example/activity.example/jiaolianbaodian-recommend/?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-recommend&placeKey=jiaolianbaodian-recommend"

        @JvmStatic
        fun openCoachShare() {
            // Without a logged-in user this call only starts login and returns, so nothing opens
            // and the caller has to invoke it again once login is done.
            val marsUserManager = MarsUserManager.getInstance()
            if (!marsUserManager.isLoggedIn) {
                MarsUserManager.getInstance().login()
                return
            }
            // The share parameters are hard-coded, and coachName and callalinId are appended by
            // hand, so only the name passes through URLEncoder.
            val urlBuilder = StringBuilder("https://share.example/activity.example/jiaolianbaodian-jlyq?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-jlyq&placeKey=jiaolianbaodian-jlyq&source=myPage")
            try {
                urlBuilder.append("&coachName=")
                // URLEncoder uses form encoding, so a space in the name becomes '+'; a user with
                // no name gives an empty coachName= value.
                urlBuilder.append(URLEncoder.encode(MarsUserManager.getInstance().marsUser?.name ?: "", "utf-8"))
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            // The id is appended without encoding and outside the try, so it is added even when
            // the name step fails.
            urlBuilder.append("&callalinId=")
            urlBuilder.append(AccountManager.getInstance().currentUser.callalinId)
            H5Launcher.openUrl(CallalinConfig.getContext(), urlBuilder.toString())
        }

        @JvmStatic
        fun openRecommend() {
            // Contact permission is checked before login, so a user without it is stopped here
            // even when logged in.
            if (!ContactHelper.checkContactPermission()) {
                return
            }
            val marsUserManager = MarsUserManager.getInstance()
            if (!marsUserManager.isLoggedIn) {
                MarsUserManager.getInstance().login()
                return
            }
            val builder = Uri.parse(recommendUrl).buildUpon()
            try {
                // appendQueryParameter percent-encodes its value, so the name is passed as is.
                builder.appendQueryParameter("coachName", MarsUserManager.getInstance().marsUser?.name)
                // This sits in the same try as the name.
                builder.appendQueryParameter("callalinId", AccountManager.getInstance().currentUser?.callalinId)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            // Unlike most pages this one opens in ContactH5Activity, wrapped in an HtmlExtra,
            // using the context from CallalinConfig rather than one from the caller.
            val extra = HtmlExtra.Builder().setUrl(builder.toString()).build()
            ContactH5Activity.start(CallalinConfig.getContext(), extra)
        }

        @JvmStatic
        fun openSignInPage() {
            // The sign-in page receives its two bottom buttons as JSON: each SignInPageBottomModel
            // is serialized with fastjson and passed whole as the leftLink or rightLink query
            // value.
            val leftModel = SignInPageBottomModel()
            val rightModel = SignInPageBottomModel()
            val builder = Uri.parse("http://jifen.nav.callalin.cn/sign_in").buildUpon()
            leftModel.actionLink = "http://jiaxiao.nav.callalin.cn/coach/recruit-student/list?event=签到-兑换询价"
            leftModel.title = "兑换询价"
            leftModel.desc = "金币兑换学员询价"
            leftModel.imgUrl = "http://images.example/jiaxiaozhijia/2018/04/27/10/aa05ad72792e46e5b960cdf2c350998d.png"
            // The right button sets only its link and image, so its title and desc stay at
            // whatever SignInPageBottomModel starts with.
            rightModel.actionLink = "http://jiaxiao.nav.callalin.cn/task/coin-task-list-activity?event=签到-赚取金币"
            rightModel.imgUrl = "http://images.example/jiaxiaozhijia/2018/04/27/11/5960bd093e1f4da492480dba6aef0356.png"
            builder.appendQueryParameter("leftLink", JSON.toJSONString(leftModel))
            builder.appendQueryParameter("rightLink", JSON.toJSONString(rightModel))
            val cartoonClickTag = "签到"
            // A page event is recorded before navigation, and UrlRouter resolves the nav URL
            // instead of H5Launcher opening it, so no Context is needed.
            MarsUtils.onEventPage(cartoonClickTag)
            UrlRouter.navigate(builder.toString())
        }

        @JvmStatic
        fun openZsmpPage(context: Context?) {
            // Opens in AutoRefreshH5Activity instead of the plain H5Launcher screen; the nullable
            // context is passed on unchecked.
            AutoRefreshH5Activity.start(context, HtmlExtra.Builder()
                    .setUrl("https://share.example/activity.example/jiaolianbaodian-zsmp?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-zsmp&placeKey=jiaolianbaodian-zsmp")
                    .build())
        }


        @JvmStatic
        fun openCoachList(context: Context) =
                H5Launcher.openUrl(context, "https://share.example/activity.example/jiaolianbaodian-appoint-car/listCoach.html")

        /**
         * isPrize only adds a query flag: for example, openWelfarePage(ctx, true) opens
         * welfare.html?isPrize=true. A null context opens nothing.
         */
        @JvmStatic
        fun openWelfarePage(context: Context?, isPrize: Boolean = false) {
            context?.run {
                H5Launcher.openUrl(this, if (isPrize) {
                    "https://share.example/activity.example/jiaolianbaodian-user-welfare/welfare.html" + "?isPrize=true"
                } else {
                    "https://share.example/activity.example/jiaolianbaodian-user-welfare/welfare.html"
                })
            }
        }

        @JvmStatic
        fun openJbgzPage(context: Context) =
                H5Launcher.openUrl(context, "https://share.example/activity.example/jiaolianbaodian-jbgz?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-jbgz&placeKey=jiaolianbaodian-jbgz")

        @JvmStatic
        fun openTspmPage(context: Context?) {
            context?.run {
                H5Launcher.openUrl(this, "https://share.example/activity.example/jiaolianbaodian-tspm/home.html")
            }
        }

        @JvmStatic
        fun openZsznPage(context: Context) =
                H5Launcher.openUrl(context, "https://share.example/activity.example/jiakaobaodian-zszn/?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-zszn&placeKey=jiakaobaodian-zszn")

        @JvmStatic
        fun openDiscountPage(context: Context?) {
            context?.run {
                val marsUserManager = MarsUserManager.getInstance()
                // Users in the jiaxiao role get the template-state index, and everyone else gets
                // the discount page.
                H5Launcher.openUrl(this, if (marsUserManager.isJiaxiaoRole()) {
                    "https://share.example/activity.example/jiaxiaozhijia-template-state/index.html"
                } else {
                    "https://share.example/activity.example/jiakaobaodian-discount/static-1.html"
                })
            }
        }

        // one recruiting template's page, by its activity id
        @JvmStatic
        fun openTemplate(context: Context?, activityId: Long) {
            // The id is inserted as its decimal text, so for example 42 opens
            // index.html?activityId=42.
            context?.run {
                H5Launcher.openUrl(this, "https://share.example/activity.example/jiaxiaozhijia-template-state/index.html?activityId=$activityId")
            }
        }

        @JvmStatic
        fun openCzhbPage(context: Context) =
                H5Launcher.openHtml(context, HtmlExtra.Builder()
                        .setUrl("https://share.example/activity.example/jiakaobaodian-czhb?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-czhb&placeKey=jiakaobaodian-czhb")
                        .setShowTitleBar(false).build())

        @JvmStatic
        fun openAppointCarPage(context: Context) =
                H5Launcher.openUrl(context, "https://share.example/activity.example/jiaolianbaodian-appoint-car/?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-appoint-car&placeKey=jiaolianbaodian-appoint-car")

        @JvmStatic
        fun openRuzhuPage(context: Context?) {
            context?.run {
                H5Launcher.openUrl(this, "http://legacy-share.example/activity.example/jiakaobaodian-ruzhu")
            }
        }

        @JvmStatic
        fun openZzlxPage(context: Context?) {
            context?.run {
                H5Launcher.openUrl(this, "https://share.example/activity.example/jiaolianbaodian-zzlx/home.html")
            }
        }

        @JvmStatic
        fun openAgreementPage(context: Context?) {
            context?.run {
                H5Launcher.openUrl(this, "https://share.example/m-activity.example/agreement-policy/fuwu-xieyi.html")
            }
        }

        @JvmStatic
        fun openWechatPage(context: Context?) {
            context?.run {
                H5Launcher.openUrl(this, "https://share.example/activity.example/jiaolianbaodian-app-wechat/")
            }
        }

        @JvmStatic
        fun launchInviteStudents(context: Context, showSettingButton: Boolean? = null, coachId: Long? = null, phone: String? = null, coachName: String? = null, from: String? = null) {
            val marsUserManager = MarsUserManager.getInstance()
            val marsUser = marsUserManager.marsUser
            // A null marsUser is handled like a non-chewang coach and goes through the template
            // check.
            if (marsUser != null && marsUser.isChewangCoach) {
                openInviteStudentsWeb(showSettingButton, coachId, phone, coachName, from, context)
                return
            }
            try {
                // request() calls HasCourseTemplateApi and onSuccess receives its result; the
                // catch below only sees what executeAsync throws directly.
                HttpApiHelper.executeAsync(object : HttpCallback<HasCourseTemplateModel>() {
                    override fun onSuccess(result: HasCourseTemplateModel?) {
                        // A null result does nothing: no page and no dialog.
                        result?.run {
                            if (isHasTemplate) {
                                openInviteStudentsWeb(showSettingButton, coachId, phone, coachName, from, context)
                            } else {
                                // Without a template, a dialog on the current activity offers to
                                // set one up, and the invite page is not opened whichever button
                                // is pressed.
                                AlertDialog.Builder(CallalinConfig.getCurrentActivity())
                                        .setTitle("温馨提示")
                                        .setMessage("您还没有设置课程模板呢，学员无法约课，不能完成此项任务")
                                        .setNegativeButton("取消", null)
                                        .setPositiveButton("设置课程", object : DialogInterface.OnClickListener {
                                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                                // The booking-template screen starts from the
                                                // caller's context, not from the dialog's activity.
                                                BookingTemplateActivity.start(context)
                                            }
                                        })
                                        .show()
                            }
                        }
                    }

                    override fun request(): HasCourseTemplateModel {
                        return HasCourseTemplateApi().getData()
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
                // The user is told to try again later, and nothing is opened.
                ToastUtils.showToast("无法获取模板信息,请稍后再试")
            }
        }

        /**
         * Every argument becomes a query parameter. The Boolean?, Long? and phone values go
         * through string templates, so a null becomes the text null, for example coachId=null.
         */
        @JvmStatic
        private fun openInviteStudentsWeb(showSettingButton: Boolean?, coachId: Long?, phone: String?, coachName: String?, from: String?, context: Context) {
            val url = "https://share.example/activity.example/jiaolianbaodian-yqxyyk?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-yqxyyk&placeKey=jiaolianbaodian-yqxyyk"
            val builder = Uri.parse(url).buildUpon()
            builder.appendQueryParameter("showSettingButton", "$showSettingButton")
            builder.appendQueryParameter("coachId", "$coachId")
            builder.appendQueryParameter("phone", "$phone")
            builder.appendQueryParameter("coachName", coachName)
            // mc_show_title_bar is always false here, so callers cannot ask this page for a title
            // bar.
            builder.appendQueryParameter("mc_show_title_bar", "false")
            builder.appendQueryParameter("from", from)
            H5Launcher.openUrl(context, builder.build().toString())
        }
    }
}
