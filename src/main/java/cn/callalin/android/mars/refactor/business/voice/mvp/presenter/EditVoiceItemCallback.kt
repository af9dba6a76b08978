/*
 * Reacts to share results for voice items, and only a completed share does anything: it shows a
 * success toast and records an event through MarsUtils.onEvent. Parameter loading, parameter
 * errors, share errors and cancellation are all ignored. EditVoiceItemPresenter passes this
 * callback to ShareManager.share.
 */
package cn.callalin.android.mars.refactor.business.voice.mvp.presenter

import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.share.refactor.ShareManager

import shareplatform.SharePlatform

import sharecallback.ShareCallback

class EditVoiceItemCallback : ShareCallback {
    override fun onShareParamsError(params: ShareManager.Params, e: Throwable) {
    }

    override fun onLoadParamsStart(params: ShareManager.Params) {
    }

    /**
     * Only this callback gives the user any feedback; failures and cancels pass silently.
     */
    override fun onShareComplete(platform: SharePlatform) {
        ToastUtils.showToast("分享成功")
        MarsUtils.onEvent("灯光语音-分享成功-灯光语音")
    }

    override fun onShareError(platform: SharePlatform, i: Int, throwable: Throwable) {
    }

    override fun onShareCancel(platform: SharePlatform) {
    }

    override fun onLoadParamsComplete(params: ShareManager.Params) {
    }

    override fun onLoadParamsError(params: ShareManager.Params, e: Throwable) {
    }
}
