/*
 * Shares web pages and images through the shared ShareManager and reports each outcome to the user
 * as a toast. The per-channel helpers all funnel into shareUrl, which supplies a fixed title and
 * content. From there shareUrlWithContent fills ShareManager.Params and passes them, with a
 * callback, to the manager's default controller. shareImage instead wraps a network image as a
 * share resource and shows a channel panel limited to QQ, QQ Zone and Sina. A completed web page
 * share also opens the student invite popup, while a completed image share only shows a toast.
 */
package cn.callalin.android.mars.util

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.jifen.JifenDialogUtils
import cn.callalin.android.share.callalin_share_sdk.resource.ShareResourceFactory
import cn.callalin.android.share.refactor.ShareChannel
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType
import cn.callalin.android.share.refactor.view.ShareChannelPanel
import cn.sharesdk.framework.Platform
import share.ShareController

import java.util.HashMap

/**
 * The class holds no state; every entry point lives in its companion object.
 */
class ShareUtils {

    companion object {

        /**
         * Each of these wrappers only picks a channel and delegates to shareUrl with the default
         * texts.
         */
        fun shareToWeixin(url: String) {
            val channel = ShareChannel.WEIXIN
            shareUrl(url, channel)
        }

        fun shareToWeixinMoment(url: String) {
            val channel = ShareChannel.WEIXIN_MOMENT
            shareUrl(url, channel)
        }

        fun shareToQq(url: String) {
            val channel = ShareChannel.QQ
            shareUrl(url, channel)
        }

        fun shareToQqZone(url: String) {
            val channel = ShareChannel.QQ_ZONE
            shareUrl(url, channel)
        }

        fun shareToSina(url: String) {
            val channel = ShareChannel.SINA
            shareUrl(url, channel)
        }

        fun shareUrl(url: String, shareChannel: ShareChannel) {
            // These two texts are the same ones shareUrlWithContent falls back to for QQ and
            // WEIXIN.
            shareUrlWithContent(url, shareChannel, "大家可以向我预约练车啦！", "名额有限，先到先得！直接app约车更方便啦~")
        }

        /**
         * An empty title or content is not set on the params, except on QQ and WEIXIN, which get
         * the default strings instead. For example, an empty title on WEIXIN_MOMENT leaves the
         * title unset, while on QQ it becomes the default title.
         */
        fun shareUrlWithContent(url: String, shareChannel: ShareChannel, title: String, content: String) {
            val manager = ShareManager.getInstance()
            // The default controller is used with the channel already set in params, so no channel
            // panel is shown on this path.
            val controller = manager.shareDefaultController
            val params = ShareManager.Params()
            params.run {
                setShareType(ShareType.SHARE_WEBPAGE)
                setShareUrl(url)
                setShareChannel(shareChannel)
                if (title.length > 0) {
                    setShareTitle(title)
                }
                if (content.length > 0) {
                    setShareContent(content)
                }
                // These checks run after the non-empty checks, so they only fill gaps and never
                // overwrite a caller's text.
                if ((shareChannel == ShareChannel.QQ || shareChannel == ShareChannel.WEIXIN)
                        && title.length == 0) {
                    setShareTitle("大家可以向我预约练车啦！")
                }
                if ((shareChannel == ShareChannel.QQ || shareChannel == ShareChannel.WEIXIN)
                        && content.length == 0) {
                    setShareContent("名额有限，先到先得！直接app约车更方便啦~")
                }
            }
            // onBeforeShare and onLoadDataComplete do nothing; every other outcome shows a toast.
            controller.share(params, object : ShareController.ShareCallback {
                override fun onBeforeShare(params: ShareManager.Params?) {
                }

                override fun onLoadDataComplete(params: ShareManager.Params?) {
                }

                override fun onNotInstall(params: ShareManager.Params?, e: Throwable) {
                    ToastUtils.showToast(StringUtils.getString(R.string.share_not_install))
                }

                // A successful share also opens the student invite popup, using the context from
                // CallalinConfig because no activity is held here.
                override fun onComplete(platform: Platform, action: Int, values: HashMap<String, Any>?) {
                    ToastUtils.showToast(StringUtils.getString(R.string.share_completed))
                    JifenDialogUtils.showStudentInvitePopup(CallalinConfig.getContext())
                }

                override fun onError(platform: Platform, action: Int, throwable: Throwable) {
                    ToastUtils.showToast(StringUtils.getString(R.string.share_failed))
                }

                override fun onCancel(platform: Platform, action: Int) {
                    ToastUtils.showToast(StringUtils.getString(R.string.share_canceled))
                }

                // With a network connection, the loader's own exception message is shown as the
                // toast; without one, a generic load-failure string is shown instead.
                override fun onLoadDataError(params: ShareManager.Params?, e: Throwable) {
                    if (NetworkUtils.isNetworkConnected()) {
                        ToastUtils.showToast(e.message)
                    } else {
                        ToastUtils.showToast(StringUtils.getString(R.string.share_load_failed))
                    }
                }

            })
        }

        fun shareImage(imageUrl: String) {
            val params = ShareManager.Params("jiaxiaozhijia-gift")
            // The image is referenced by URL and loaded over the network, which is why
            // onLoadDataError can fire.
            val resource = ShareResourceFactory.createNetResource(imageUrl)
            params.setShareResource(resource)
            params.setShareType(ShareType.SHARE_IMAGE)

            // The panel lets the user pick only QQ, QQ Zone or Sina; WeChat channels are not
            // offered.
            val panel = ShareChannelPanel().apply {
                setShareChannels(ShareChannel.QQ, ShareChannel.QQ_ZONE, ShareChannel.SINA)
            }

            // These callbacks extend ShareCallbackAdapter rather than ShareCallback, and onError
            // accepts a null platform. Unlike the web page path, a completed share shows only the
            // toast.
            ShareManager.getInstance().share(panel, params, object : ShareController.ShareCallbackAdapter() {
                override fun onBeforeShare(params: ShareManager.Params?) {
                }

                override fun onLoadDataComplete(params: ShareManager.Params?) {
                }

                override fun onNotInstall(params: ShareManager.Params?, e: Throwable) {
                    ToastUtils.showToast(StringUtils.getString(R.string.share_not_install))
                }

                override fun onComplete(platform: Platform, action: Int, values: HashMap<String, Any>?) {
                    ToastUtils.showToast(StringUtils.getString(R.string.share_completed))
                }

                override fun onError(platform: Platform?, action: Int, throwable: Throwable) {
                    ToastUtils.showToast(StringUtils.getString(R.string.share_failed))
                }

                override fun onCancel(platform: Platform, action: Int) {
                    ToastUtils.showToast(StringUtils.getString(R.string.share_canceled))
                }

                override fun onLoadDataError(params: ShareManager.Params?, e: Throwable) {
                    if (NetworkUtils.isNetworkConnected()) {
                        ToastUtils.showToast(e.message)
                    } else {
                        ToastUtils.showToast(StringUtils.getString(R.string.share_load_failed))
                    }
                }

            })
        }
    }

}
