/*
 * Builds and sends web-page shares for a coach and for a driving school. Each share carries a
 * title, a fixed description, a logo URL resized with "!80.80", an id and a mini-program path. The
 * coach share is assembled and sent at once. The school share first requests a share image through
 * HttpApiHelper, and only builds and sends its params once that request succeeds with a non-null
 * Image. Both pass their params to ShareManager with listeners that toast on success or show an
 * error message.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.utils

import android.webkit.URLUtil

import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.model.CoachDetailModel
import cn.callalin.android.mars.refactor.business.jiaxiao.model.Image
import cn.callalin.android.mars.refactor.business.jiaxiao.model.JiaXiaoDetail
import cn.callalin.android.mars.refactor.http.HttpApiHelper
import cn.callalin.android.mars.refactor.http.HttpCallback
import cn.callalin.android.mars.school.business.http.SchoolApi
import cn.callalin.android.share.callalin_share_sdk.data.WXProgramData
import cn.callalin.android.share.callalin_share_sdk.resource.ShareResource
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareManager.Params
import cn.callalin.android.share.refactor.ShareType

import com.alibaba.fastjson.JSONObject

import shareresult.ShareResult

import sharelistener.ShareListener

// ##share coach {=========================================

fun shareCoach(model: CoachDetailModel?) {
    // A null model ends the call silently, with no share and no toast.
    if (model == null) {
        return
    }
    // Strips every "教练" from the name and then appends it once, so "X教练" and "X" both give
    // "推荐X教练给你" instead of repeating the word.
    val coachName = "推荐" +
            (if (model.name.contains("教练")) model.name.replace("教练", "") else model.name) +
            "教练给你"

    val params = Params("jiakaobaodian-jlxqfx")
    val extData = JSONObject()
    extData.put("title", coachName)
    extData.put("description", "驾考宝典提供报名、练车、考试一站式服务，通过互联网方式提升学员学车效率和学车体验")

    var pic = model.avatar
    if (StringUtils.isNotEmpty(pic)) {
        // drop the image style suffix that follows "!"
        if (pic.contains("!")) {
            // Keeps only the text before the first "!", e.g. "a.jpg!200.200" splits into ["a.jpg",
            // "200.200"] and becomes "a.jpg"; a trailing "!" leaves an empty last piece that
            // dropLastWhile removes.
            pic = pic.split("!".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        }
    }
    // The same resized URL, e.g. "a.jpg!80.80", is used for both imageUrl and iconUrl below.
    val picUrl = "$pic!80.80"
    extData.put("imageUrl", picUrl)
    extData.put("iconUrl", picUrl)
    extData.put("coachId", model.coachId)

    params.setExtraData(extData)
    params.setShareType(ShareType.SHARE_WEBPAGE)
    val wxProgramData = WXProgramData()
    // The coachId goes into both the mini-program path and the web path, so the two point at the
    // same coach page.
    wxProgramData.setPath("pages/decoach/decoach?coachId=" + model.coachId)
    wxProgramData.setProgramId("YOUR_WX_MINI_PROGRAM_ID")
    wxProgramData.setWebPath("pages/decoach/decoach?coachId=" + model.coachId)
    params.setShareExtraData(wxProgramData)

    // Only the callbacks that bring a message show a toast; cancel, prepare and load-complete do
    // nothing.
    ShareManager.getInstance().share(params, object : ShareListener {
        override fun onSharePrepared(params: Params?) {}
        override fun onComplete(result: ShareResult?) {
            ToastUtils.showToast("分享成功")
        }

        override fun onLoadDataError(params: Params?, e: Throwable?) {
            if (e != null) {
                ToastUtils.showToast(e.message)
            }
        }

        override fun onCancel(result: ShareResult?) {}
        override fun onPrepareError(params: Params?, e: Throwable?) {
            if (e != null) {
                ToastUtils.showToast(e.message)
            }
        }

        // When the Throwable is null, a share error stays silent even though a code is passed.
        override fun onError(result: ShareResult?, code: Int, e: Throwable?) {
            if (e != null) {
                ToastUtils.showToast(e.message)
            }
        }

        override fun onLoadDataComplete(params: Params?) {}
    })
}

// ##share coach }=========================================


// ##share school {=========================================

fun shareSchool(jiaXiaoDetail: JiaXiaoDetail?) {
    // A null detail ends the call before any network request is made.
    if (jiaXiaoDetail == null) {
        return
    }

    // The value returned by request() is the one delivered to onSuccess, which is why onSuccess
    // casts it back to Image.
    HttpApiHelper.execute(object : HttpCallback<Any>() {
        override fun request(): Image {
            return fetchShareImage()
        }

        override fun onSuccess(o: Any?) {
            shareWithImage(o as Image?)
        }

        // Server-side errors show the message they return, while thrown exceptions show a fixed
        // text instead.
        override fun onError(code: Int, message: String?, response: ApiResponse?) {
            ToastUtils.showToast(message)
        }

        override fun onException(e: java.lang.Exception?) {
            ToastUtils.showToast("获取驾校图片失败")
        }

        fun fetchShareImage(): Image {
            val imageUrl = SchoolApi().getSchoolShareImage(jiaXiaoDetail.jiaxiaoId)
            return imageUrl
        }

        fun shareWithImage(image: Image?) {
            // A null Image means no share is sent and no message is shown.
            if (image != null) {
                var pic = jiaXiaoDetail.logo

                if (StringUtils.isNotEmpty(pic)) {
                    // drop the image style suffix that follows "!"
                    if (pic.contains("!")) {
                        pic = pic.split("!".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                    }
                }

                // The suffix is appended even when the logo was empty, so the URL is then just
                // "!80.80".
                pic += "!80.80"

                // The scene string differs from the coach share, and jiaxiaoId takes the place of
                // coachId in the extra data.
                val params = Params("jiakaobaodian-jxxqfx")
                val extData = JSONObject()
                val schoolName = "推荐" +
                        (if (jiaXiaoDetail.name.contains("驾校")) jiaXiaoDetail.name.replace("驾校", "") else jiaXiaoDetail.name) +
                        "驾校给你"

                extData.put("title", schoolName)
                extData.put("description", "驾考宝典提供报名、练车、考试一站式服务，通过互联网方式提升学员学车效率和学车体验")
                extData.put("imageUrl", pic)
                extData.put("iconUrl", pic)
                extData.put("jiaxiaoId", jiaXiaoDetail.jiaxiaoId)

                params.setExtraData(extData)
                params.setShareType(ShareType.SHARE_WEBPAGE)

                // imageLink
                val imageStr = image.url
                // Only an http or https address from the fetched Image is attached as the share
                // resource; otherwise the share goes out without it.
                if (URLUtil.isNetworkUrl(imageStr)) {
                    params.setShareResource(ShareResource.fromUrl(imageStr))
                }

                // wxminiProgram
                val data = WXProgramData()
                data.setPath("pages/dejiaxiao/dejiaxiao?jiaxiaoId=" + jiaXiaoDetail.jiaxiaoId)
                data.setProgramId("YOUR_WX_MINI_PROGRAM_ID")
                data.setWebPath("pages/dejiaxiao/dejiaxiao?jiaxiaoId=" + jiaXiaoDetail.jiaxiaoId)
                params.setShareExtraData(data)

                // doShare
                ShareManager.getInstance().share(params, object : ShareListener {
                    // These callbacks behave the same way as in the coach share.
                    override fun onSharePrepared(params: Params?) {}

                    override fun onComplete(result: ShareResult?) {
                        ToastUtils.showToast("分享成功")
                    }

                    override fun onLoadDataError(params: Params?, e: Throwable?) {
                        if (e != null) {
                            ToastUtils.showToast(e.message)
                        }
                    }

                    override fun onCancel(result: ShareResult?) {}

                    override fun onPrepareError(params: Params?, e: Throwable?) {
                        if (e != null) {
                            ToastUtils.showToast(e.message)
                        }
                    }

                    override fun onError(result: ShareResult?, code: Int, e: Throwable?) {
                        if (e != null) {
                            ToastUtils.showToast(e.message)
                        }
                    }

                    override fun onLoadDataComplete(params: Params?) {}
                })
            }
        }
    })
}

// ##share school }=========================================
