/*
 * Share helpers built on ShareManager. shareLink, shareGiftImage and shareBitmap(Bitmap?) open a
 * ShareDialogFragment for the user to pick a channel, while shareWebpage and shareImage send
 * straight to a given channel through the shared controller. Results come back through
 * ShareCallback2 objects: the gift and channel image shares turn each outcome into a toast, and
 * the dialog bitmap share only logs success. Several functions are plain forwards to shareWebpage,
 * shareLink or shareGiftImage. A null bitmap or a null channel makes the share do nothing.
 */
package cn.callalin.android.mars.common.util

import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils

import android.graphics.Bitmap

import app.share.dialog.ShareDialogFragment

import cn.callalin.android.mars.R
import cn.callalin.android.share.refactor.ShareChannel
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType

import target.ShareTarget

import cn.callalin.android.share.callalin_share_sdk.resource.ShareResource
import resource.ShareResourceFactory

import sharecallback.ShareCallback
import sharecallback.ShareCallback2

/**
 * 分享
 *
 * @param shareUrl
 * @param shareTitle
 * @param shareContent
 */
fun shareLink(shareUrl: String, shareTitle: String, shareContent: String) {
    // No share type or callback is set here, unlike the image shares below.
    val params = ShareManager.Params()
    params.setShareTitle(shareTitle)
    params.setShareContent(shareContent)
    params.setShareUrl(shareUrl)
    val shareDialog = ShareDialogFragment()
    ShareManager.getInstance().shareViaFragment(shareDialog, params)
}

fun shareUrl(url: String, title: String, content: String) = shareLink(url, title, content)

fun shareGiftImage(imageUrl: String) {
    // The string given to Params is passed as is; the other shares here use the no-argument
    // Params.
    val params = ShareManager.Params("jiaxiaozhijia-gift")
    val shareResource = ShareResourceFactory.createNetResource(imageUrl)
    params.setShareResource(shareResource)
    params.setShareType(ShareType.SHARE_IMAGE)

    val shareDialog = ShareDialogFragment()
    // These three channels are disabled in the picker for the gift image only.
    shareDialog.setDisabledChannels(ShareChannel.QQ, ShareChannel.QQ_ZONE, ShareChannel.SINA)

    ShareManager.getInstance().shareViaFragmentWithCallback(shareDialog, params, object : ShareCallback2() {
        override fun onTargetError(shareTarget: ShareTarget?, code: Int, cause: Throwable) {
            ToastUtils.showToast(StringUtils.getString(2131755773))
        }

        override fun onShareError(params: ShareManager.Params?, cause: Throwable) {
            ToastUtils.showToast(StringUtils.getString(R.string.mars__gift_share_fail))
        }

        override fun onCancel(target: ShareTarget?) {
            ToastUtils.showToast(StringUtils.getString(R.string.mars__gift_share_cancel))
        }

        override fun onSuccess(target: ShareTarget?) {
            ToastUtils.showToast(StringUtils.getString(R.string.mars__gift_share_success))
        }

        override fun onFailure(params: ShareManager.Params?, cause: Throwable) {
            // With a network, the failure's own message is shown; without one, the generic
            // no-network text is shown.
            if (NetworkUtils.isNetworkAvailable()) {
                ToastUtils.showToast(cause.message)
            } else {
                ToastUtils.showToast(StringUtils.getString(R.string.mars__common_toast_empty_network_fail))
            }
        }
        // onStart and onComplete do nothing, so the user sees only the outcome toasts above.
        override fun onStart(params: ShareManager.Params?) {}

        override fun onComplete(params: ShareManager.Params?) {

        }
    })
}


fun shareWebpage(url: String, shareChannel: ShareChannel, title: String, content: String, callback: ShareCallback?) {
    val shareController = ShareManager.getInstance().shareController
    val shareParams = ShareManager.Params()
    shareParams.setShareType(ShareType.SHARE_WEBPAGE)
    shareParams.setShareUrl(url)
    shareParams.setShareChannel(shareChannel)
    // An empty title or content is left unset rather than set to an empty string.
    if (title.isNotEmpty()) {
        shareParams.setShareTitle(title)
    }
    if (content.isNotEmpty()) {
        shareParams.setShareContent(content)
    }

    // Only for QQ and WEIXIN is an empty title or content filled with fixed booking text. For
    // example, an empty title on WEIXIN gets the default title, while on another channel it stays
    // unset.
    if (shareChannel == ShareChannel.QQ || shareChannel == ShareChannel.WEIXIN) {
        if (title.isEmpty()) {
            shareParams.setShareTitle("大家可以向我预约练车啦！")
        }
        if (content.isEmpty()) {
            shareParams.setShareContent("名额有限，先到先得！直接app约车更方便啦~")
        }
    }
    // Sent straight to the channel with no picker; callback may be null.
    shareController.share(shareParams, callback)
}

/** The article page's share: a web page to the channel chosen. */
fun shareArticle(url: String, shareChannel: ShareChannel, title: String, content: String, callback: ShareCallback?) =
        shareWebpage(url, shareChannel, title, content, callback)

/** The booking share's form of shareWebpage. */
fun share(url: String, shareChannel: ShareChannel, title: String, content: String, callback: ShareCallback?) =
        shareWebpage(url, shareChannel, title, content, callback)

/** The gift link's share: the gift image, as shareGiftImage shares it. */
fun shareImage(imageUrl: String) = shareGiftImage(imageUrl)

/**
 * The JvmName keeps this extension apart from shareBitmap(Bitmap?), since both compile to the same
 * Java signature.
 */
@JvmName("shareBitmapOf")
fun Bitmap?.shareBitmap() = shareBitmap(this)

/** The bitmap straight to one channel; a null bitmap shares nothing. */
fun shareBitmap(bitmap: Bitmap?, shareChannel: ShareChannel?) {
    if (bitmap != null) {
        // The unchecked cast fits the bitmap resource to shareImage's ShareResource<Any>
        // parameter.
        @Suppress("UNCHECKED_CAST")
        shareImage(ShareResourceFactory.createBitmapResource(bitmap) as ShareResource<Any>, shareChannel)
    }
}

/**
 * Opens the picker with no channel disabled and only logs an event on success; other outcomes keep
 * the base callback's handling.
 */
fun shareBitmap(bitmap: Bitmap?) {
    if (bitmap == null) {
        return
    }
    val params = ShareManager.Params()
    val shareResource = ShareResourceFactory.createBitmapResource(bitmap)
    params.setShareType(ShareType.SHARE_IMAGE)
    params.setShareResource(shareResource)

    val shareDialog = ShareDialogFragment()

    val shareManager = ShareManager.getInstance()
    shareManager.shareViaFragmentWithCallback(shareDialog, params, object : ShareCallback2() {
        override fun onSuccess(target: ShareTarget?) {
            // The base class handling runs first, then the success event is logged.
            super.onSuccess(target)
            MarsUtils.onEvent("我的荣誉页-教学标兵-成功分享")
        }
    })
}


/**
 * 分享图片(制定分享渠道)
 * @param shareResource
 * @param shareChannel 分享渠道
 */
fun shareImage(shareResource: ShareResource<Any>?, shareChannel: ShareChannel?) {
    // A null channel stops here; a null shareResource is still passed on.
    if (shareChannel == null) { return }
    val shareParams = ShareManager.Params()
    shareParams.setShareResource(shareResource)
    shareParams.setShareType(ShareType.SHARE_IMAGE)
    shareParams.setShareChannel(shareChannel)

    val shareDialog = ShareDialogFragment()
    val shareChannels = arrayOf<ShareChannel>(ShareChannel.SINA)
    shareDialog.setDisabledChannels(*shareChannels)

    val shareManager = ShareManager.getInstance()
    val shareController = shareManager.shareController

    // Sent directly to shareChannel through the controller, with the same outcome toasts as
    // shareGiftImage.
    shareController.share(shareParams, object : ShareCallback2() {
        override fun onTargetError(shareTarget: ShareTarget?, code: Int, cause: Throwable) {
            ToastUtils.showToast(StringUtils.getString(2131755773))
        }

        override fun onShareError(params: ShareManager.Params?, cause: Throwable) {
            ToastUtils.showToast(StringUtils.getString(R.string.mars__gift_share_fail))
        }
        override fun onCancel(target: ShareTarget?) {
            ToastUtils.showToast(StringUtils.getString(R.string.mars__gift_share_cancel))
        }

        override fun onSuccess(target: ShareTarget?) {
            ToastUtils.showToast(StringUtils.getString(R.string.mars__gift_share_success))
        }

        // Same rule as the gift share: the failure's own message with a network, the no-network
        // text without one.
        override fun onFailure(params: ShareManager.Params?, cause: Throwable) {
            if (NetworkUtils.isNetworkAvailable()) {
                ToastUtils.showToast(cause.message)
            } else {
                ToastUtils.showToast(StringUtils.getString(R.string.mars__common_toast_empty_network_fail))
            }
        }

        override fun onStart(params: ShareManager.Params?) {}

        override fun onComplete(params: ShareManager.Params?) {

        }
    })

}
