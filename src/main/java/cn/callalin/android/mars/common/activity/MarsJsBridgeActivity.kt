/*
 * Opens an HTML5 page with the common bridge from MarsBridgeManager attached for page scripts.
 * start puts the HtmlExtra into the intent under the "__core__extra_html__" key, and onCreate adds
 * the bridge once the base setup has run.
 */
package cn.callalin.android.mars.common.activity

import cn.callalin.android.core.utils.StringUtils
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.core.webview.HTML5Activity
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.coach.bridge.MarsBridgeManager
import cn.callalin.android.mars.core.kt.startActivitySafely

class MarsJsBridgeActivity : HTML5Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bridge is added only after super.onCreate returns, and again each time the activity
        // is created.
        MarsBridgeManager.getInstance().commonBridge.let {
            addJsBridge(it)
        }
    }

    companion object {
        fun start(context: Context?, extra: HtmlExtra?) {
            // A null context, a null extra or an empty originUrl returns silently and launches
            // nothing.
            if (context == null || extra == null || StringUtils.isEmpty(extra.originUrl)) {
                return
            }
            val intent = Intent(context, MarsJsBridgeActivity::class.java).apply {
                putExtra("__core__extra_html__", extra)
            }
            context.startActivitySafely(intent)
        }
    }
}
