/*
 * Builds share parameters for a coach page or a driving-school page, hands them to ShareManager
 * and reports the outcome through toasts. shareCoach builds everything at once from the model it
 * is given. shareSchool first fetches a share image asynchronously and only builds and shares once
 * that request succeeds. Both strip a label word from the name for the title, cut any '!' suffix
 * off the image URL and append "!80.80", and point the mini-program data at a page keyed by the
 * record's id.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.utils

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils

import android.webkit.URLUtil

import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model.CoachDetailModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.Image
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoDetail
import cn.callalin.android.mars.core.http.HttpApiHelper
import cn.callalin.android.mars.core.http.HttpCallback
import cn.callalin.android.mars.school.business.http.SchoolApi
import cn.callalin.android.share.callalin_share_sdk.data.WXProgramData
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType

import com.alibaba.fastjson.JSONObject

import target.ShareTarget

import resource.SplashAd

import sharecallback.ShareCallback2

/**
 * A null model ends the call with no share and no toast.
 */
fun shareCoach(model: CoachDetailModel?) {
    if (model == null) {
        return
    }
    val params = ShareManager.Params("jiakaobaodian-jlxqfx")
    val json = JSONObject()
    // replace removes every occurrence of "教练", so a name like "A教练" becomes "A" and the title
    // reads "推荐A教练给你" without the word appearing twice.
    val name = if (model.name.contains("教练")) model.name.replace("教练", "") else model.name
    json.put("title", "推荐" + name + "教练给你")
    json.put("description", "驾考宝典提供报名、练车、考试一站式服务，通过互联网方式提升学员学车效率和学车体验")
    var avatar = model.avatar
    if (StringUtils.isNotEmpty(avatar)) {
        // Example: "a.jpg!200.200" trims to "a.jpg", and s becomes "a.jpg!80.80". An empty avatar
        // skips the trimming and gets the suffix as it is.
        if (avatar.contains("!")) {
            // keep only the part before the first '!'
            val list = avatar.split("!")
            // dropLastWhile removes trailing empty pieces, as in "a.jpg!" splitting into ["a.jpg",
            // ""]. Index 0 is still the text before the first '!'.
            avatar = list.dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        }
    }
    // The same resized URL is used for both the image and the icon.
    val s = "$avatar!80.80"
    json.put("imageUrl", s)
    json.put("iconUrl", s)
    json.put("coachId", model.coachId)
    params.extraParameterJson = json
    params.shareType = ShareType.SHARE_WEBPAGE
    val data = WXProgramData()
    // webUrl and path carry the same page path, with the coach id as a query parameter.
    data.webUrl = "pages/decoach/decoach?coachId=" + model.coachId
    data.id  = "YOUR_MINI_PROGRAM_ID"
    data.path = "pages/decoach/decoach?coachId=" + model.coachId
    params.setWxProgramData(data)
    // Only the success callback and the three error callbacks act. An error with a null throwable
    // shows nothing.
    ShareManager.getInstance().shareWithCallback(params, object : ShareCallback2() {
        override fun onPrepare(params: ShareManager.Params?) {

        }

        override fun onPrepared(params: ShareManager.Params?) {

        }

        override fun onShareStart(shareTarget: ShareTarget?) {

        }

        override fun onShareSuccess(shareTarget: ShareTarget?) {
            ToastUtils.showToast("分享成功")
        }

        override fun onPrepareError(prepare: ShareManager.Params?, throwable: Throwable?) {
            throwable?.let { ToastUtils.showToast(it.message) }
        }

        override fun onShareError(shareTarget: ShareTarget?, task: Int, throwable: Throwable?) {
            throwable?.let { ToastUtils.showToast(it.message) }
        }

        override fun onParamsError(params: ShareManager.Params?, throwable: Throwable?) {
            throwable?.let { ToastUtils.showToast(it.message) }
        }
    })


}

fun shareSchool(jiaXiaoDetail: JiaXiaoDetail?) {
    if (jiaXiaoDetail == null) {
        return
    }
    // The share waits for the image request. request() makes the call, and the result arrives in
    // onSuccess or in one of the two error callbacks, each of which shows a toast.
    HttpApiHelper.executeAsync(object : HttpCallback<Image>(){
        override fun onRequestError(errorCode: Int, s: String?, response: ApiResponse?) {
            ToastUtils.showToast(s)
        }

        override fun onSuccess(img: Image?) {
            // A null image ends the flow silently, with no share and no toast.
            if (img == null) {
                return
            }
            var logo = jiaXiaoDetail.logo
            if (StringUtils.isNotEmpty(logo)) {
                if (logo.contains("!")) {
                    // keep only the part before the first '!'
                    val list = logo.split("!")
                    logo = list.dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                }
            }
            val s = "$logo!80.80"
            val params = ShareManager.Params("jiakaobaodian-jxxqfx")
            val json = JSONObject()
            // Same label stripping as for coaches: "A驾校" gives the title "推荐A驾校给你".
            val name = if (jiaXiaoDetail.name.contains("驾校")) jiaXiaoDetail.name.replace("驾校", "") else jiaXiaoDetail.name
            json.put("title", "推荐" + name + "驾校给你")
            json.put("description", "驾考宝典提供报名、练车、考试一站式服务，通过互联网方式提升学员学车效率和学车体验")
            json.put("imageUrl", s)
            json.put("iconUrl", s)
            json.put("jiaxiaoId", jiaXiaoDetail.jiaxiaoId)
            params.extraParameterJson = json
            params.shareType = ShareType.SHARE_WEBPAGE
            // The fetched image is attached as the share resource only when its url is a network
            // address. Otherwise the share still goes ahead, just without it.
            if (URLUtil.isNetworkUrl(img.url)) {
                val splashAd = SplashAd.fromUrl(img.url)
                params.setShareResource(splashAd)
            }
            val data = WXProgramData()
            data.webUrl = "pages/dejiaxiao/dejiaxiao?jiaxiaoId=" + jiaXiaoDetail.jiaxiaoId
            data.id = "YOUR_MINI_PROGRAM_ID"
            data.path = "pages/dejiaxiao/dejiaxiao?jiaxiaoId=" + jiaXiaoDetail.jiaxiaoId
            params.setWxProgramData(data)
            ShareManager.getInstance().shareWithCallback(params, object : ShareCallback2() {
                override fun onPrepare(params: ShareManager.Params?) {

                }

                override fun onPrepared(params: ShareManager.Params?) {

                }

                override fun onShareStart(shareTarget: ShareTarget?) {

                }

                override fun onShareSuccess(shareTarget: ShareTarget?) {
                    ToastUtils.showToast("分享成功")
                }

                override fun onPrepareError(prepare: ShareManager.Params?, throwable: Throwable?) {
                    throwable?.let { ToastUtils.showToast(it.message) }
                }

                override fun onShareError(shareTarget: ShareTarget?, task: Int, throwable: Throwable?) {
                    throwable?.let { ToastUtils.showToast(it.message) }
                }

                override fun onParamsError(params: ShareManager.Params?, throwable: Throwable?) {
                    throwable?.let { ToastUtils.showToast(it.message) }
                }
            })
        }

        override fun request(): Image {
            // Requests the share image for this school's id. The returned Image is what onSuccess
            // receives.
            return SchoolApi().getShareImage(jiaXiaoDetail.jiaxiaoId)
        }

        override fun onRequestException(e: java.lang.Exception?) {
            // Shows a fixed message rather than the exception's text.
            ToastUtils.showToast("获取驾校图片失败")
        }

    })


}
