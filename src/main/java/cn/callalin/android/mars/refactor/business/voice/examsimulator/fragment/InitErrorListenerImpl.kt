/*
 * Shows a toast when the speech player fails to initialize, and is passed to TextReader.create as
 * its init-error listener.
 */
package cn.callalin.android.mars.refactor.business.voice.examsimulator.fragment

import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.refactor.business.voice.utils.TextReader

internal object InitErrorListenerImpl : TextReader.InitErrorListener {
    override fun onInitError() {
        ToastUtils.showToast("语音播放器初始化错误")
    }
}
