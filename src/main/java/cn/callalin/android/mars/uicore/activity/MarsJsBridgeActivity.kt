/*
 * Shows an H5 page the way HTML5Activity does and, when created, also adds the JS bridge held by
 * the MarsBridgeManager singleton. The companion start method checks its inputs and launches this
 * activity with the HtmlExtra packed into the intent.
 */
package cn.callalin.android.mars.uicore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.webview.HTML5Activity
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.coach.bridge.MarsBridgeManager
import cn.callalin.android.mars.core.kt.launchActivity

/**
 * MarsJsBridgeActivity实际类似与HTML5Activity，具有扩展js桥接的作用
 */

class MarsJsBridgeActivity : HTML5Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bridgeManager = MarsBridgeManager.getInstance()

        // This runs after super.onCreate, once the base container has been created.
        addJsBridge(bridgeManager.getJsBridge())
    }

    companion object {
        /**
         * 启动h5容器
         *
         * @param context  启动界面
         * @param htmlExtra h5容器内部参数
         */
        fun start(context: Context?,
                  htmlExtra: HtmlExtra?) {

            // A null context or extra, or an empty originUrl below, makes start return silently
            // without launching anything.
            if (context == null || htmlExtra == null) {
                return
            }

            val url: String? = htmlExtra.originUrl
            if (StringUtils.isEmpty(url)) {
                return
            }

            val intent = Intent(context, MarsJsBridgeActivity::class.java)
            intent.putExtra("__core__extra_html__", htmlExtra)

            context.launchActivity(intent)
        }
    }
}
